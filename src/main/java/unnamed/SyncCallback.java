/*
 * Routes the end of a sync back to the screen that asked for it: an error goes to onSyncFailed,
 * and success reloads that screen's data.
 */
package unnamed;

import com.obvono.learningtools.ui.activity.LearnConceptActivity;
import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;
import com.obvono.learningtools.ui.activity.SwipeActivity;

/** After a sync: 2 reloads the concept screen's concept, 3 the list's concepts. */
public class SyncCallback {
    public SwipeActivity activity;
    public int screen;

    public SyncCallback(SwipeActivity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public void onSyncFinished(Throwable error) {
        if (error != null) {
            activity.onSyncFailed(error);
        } else if (screen == 2) {
            LearnConceptActivity concept = (LearnConceptActivity) activity;
            concept.questionStore.loadSubjectNode(concept.subjectNode.getSubjectNodeId());
        } else {
            // The refetch goes through SubjectRepositoryImpl, whose listeners then refill the
            // list.
            LearnConceptListDrawerActivity list = (LearnConceptListDrawerActivity) activity;
            ((SubjectRepositoryImpl) list.subjectRepository).fetchConcepts(list.currentSubject);
        }
    }
}
