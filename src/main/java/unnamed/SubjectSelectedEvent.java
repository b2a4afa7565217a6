/*
 * Carries a chosen ProblemSubject in its public field and has no behaviour of its own.
 */
package unnamed;

import com.obvono.common.data.ProblemSubject;

public class SubjectSelectedEvent {
    public ProblemSubject subject;

    public SubjectSelectedEvent(ProblemSubject subject) {
        this.subject = subject;
    }
}
