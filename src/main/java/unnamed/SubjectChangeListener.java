/*
 * Passes concepts loaded by SubjectRepositoryImpl to the list activity: its fragment gets the list
 * first, then the activity switches to its content.
 */
package unnamed;

import com.obvono.common.data.SubjectNode;
import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

import java.util.List;

public class SubjectChangeListener {
    public LearnConceptListDrawerActivity activity;

    public SubjectChangeListener(LearnConceptListDrawerActivity activity, int screen) {
        this.activity = activity;
    }

    public void onConceptsLoaded(List<SubjectNode> concepts) {
        activity.subjectFragment.show(concepts);
        activity.showContent();
    }
}
