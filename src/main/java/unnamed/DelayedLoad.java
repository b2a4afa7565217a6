/*
 * Runnable that, when run, looks up the activity's current subject by its problem subject id and
 * then loads that activity's concepts, in that order.
 */
package unnamed;

import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

public class DelayedLoad implements Runnable {
    public LearnConceptListDrawerActivity activity;

    public DelayedLoad(LearnConceptListDrawerActivity activity, int screen) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentSubject = ((SubjectRepositoryImpl) activity.subjectRepository).findSubject(activity.problemSubjectId);
        LearnConceptListDrawerActivity.loadConcepts(activity);
    }
}
