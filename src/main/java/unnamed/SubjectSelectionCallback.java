/*
 * Turns a subject picked in a selector into a call on the list activity's static onSubjectSelected
 * handler, passing along the activity it was built with.
 */
package unnamed;

import com.obvono.common.data.ProblemSubject;
import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

public class SubjectSelectionCallback {
    public LearnConceptListDrawerActivity activity;

    public SubjectSelectionCallback(LearnConceptListDrawerActivity activity, int screen) {
        this.activity = activity;
    }

    public void onSubjectSelected(ProblemSubject subject) {
        LearnConceptListDrawerActivity.onSubjectSelected(activity, subject);
    }
}
