/*
 * Loads subject nodes and question text through the repository, caches results in LRU caches, and
 * notifies the registered page listeners. Each cache builds a missing entry during get, through
 * its create override.
 */
package unnamed;

import com.obvono.common.data.ProblemQuestion;
import com.obvono.common.data.SubjectNode;

import java.util.ArrayList;
import java.util.List;

public class ConceptPresenter {
    public QuestionRepository repository;
    public final List<PageChangeListener> listeners = new ArrayList<>();
    /**
     * Keeps up to 8 nodes; a miss loads the node and its question ids from the database, and a
     * null result is not stored.
     */
    public final SimpleCache subjectNodeCache = new SimpleCache(8) {
        @Override
        protected Object create(Object subjectNodeId) {
            return repository.loadNode((Long) subjectNodeId);
        }
    };
    /**
     * Maps ids to new question objects; repeated gets of a cached id return the same object.
     */
    public final SimpleCache questionCache = new SimpleCache(32) {
        @Override
        protected Object create(Object id) {
            return new ProblemQuestion((Long) id);
        }
    };
    /**
     * Keys are WHERE clauses, and each value is the list of matching question rows; up to 32
     * clauses are kept.
     */
    public final SimpleCache questionQueryCache = new SimpleCache(32) {
        @Override
        protected Object create(Object where) {
            return repository.rows("SELECT question FROM ProblemQuestion WHERE " + where);
        }
    };

    public ConceptPresenter(QuestionRepository repository) {
        this.repository = repository;
    }

    public void loadSubjectNode(long subjectNodeId) {
        // Evicting first forces a fresh database load instead of returning a cached node.
        subjectNodeCache.remove(subjectNodeId);
        SubjectNode node = (SubjectNode) subjectNodeCache.get(subjectNodeId);
        // Listeners get the node even when it is null because no row matched the id.
        for (PageChangeListener listener : listeners) {
            listener.onSubjectNodeLoaded(node);
        }
    }
}
