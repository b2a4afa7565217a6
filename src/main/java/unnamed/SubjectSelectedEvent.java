package unnamed;

import com.obvono.common.data.ProblemSubject;

/** A subject picked on the selection screen; null when it was left without a pick. */
public class SubjectSelectedEvent {
    public final ProblemSubject subject;

    public SubjectSelectedEvent(ProblemSubject subject) {
        this.subject = subject;
    }
}
