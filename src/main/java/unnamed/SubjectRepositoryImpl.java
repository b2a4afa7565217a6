/*
 * Looks up subjects and their concepts through a QuestionRepository and pushes each loaded concept
 * list to the registered SubjectChangeListeners. Listeners must be added before fetchConcepts
 * runs, since it delivers its result at once and does not keep it.
 */
package unnamed;

import com.obvono.common.data.ProblemSubject;
import com.obvono.common.data.SubjectNode;
import com.obvono.learningtools.LearningToolsApplication;

import java.util.ArrayList;
import java.util.List;

public class SubjectRepositoryImpl implements SubjectRepository {
    public QuestionRepository repository;
    public final List<SubjectChangeListener> listeners = new ArrayList<>();

    public SubjectRepositoryImpl(QuestionRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns 0 when no subject has been chosen yet.
     */
    public long getLastSubjectId() {
        ProblemSubject last = LearningToolsApplication.getLastProblemSubject();
        return last == null ? 0 : last.getProblemSubjectId();
    }

    public ProblemSubject findSubject(long problemSubjectId) {
        List<String[]> rows = repository.rows("SELECT subject FROM ProblemSubject WHERE problemSubjectId = ?", String.valueOf(problemSubjectId));
        // Returns null when the id has no row; otherwise the name comes from the first column of
        // the first row.
        return rows.isEmpty() ? null : new ProblemSubject(problemSubjectId, rows.get(0)[0]);
    }

    public void fetchConcepts(ProblemSubject subject) {
        List<SubjectNode> concepts = repository.nodes("problemSubjectId = ?", String.valueOf(subject.getProblemSubjectId()));
        // Each listener is called on the caller's thread, in the order it was added.
        for (SubjectChangeListener listener : listeners) {
            listener.onConceptsLoaded(concepts);
        }
    }

    public void addListener(SubjectChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SubjectChangeListener listener) {
        listeners.remove(listener);
    }
}
