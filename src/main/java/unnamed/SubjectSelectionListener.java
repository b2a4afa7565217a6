/*
 * A SubjectSelectionCallback for the list activity, built with the screen argument fixed at 4.
 */
package unnamed;

import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

public class SubjectSelectionListener extends SubjectSelectionCallback {
    public SubjectSelectionListener(LearnConceptListDrawerActivity activity) {
        super(activity, 4);
    }
}
