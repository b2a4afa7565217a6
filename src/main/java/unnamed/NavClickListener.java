/*
 * Button handler that moves the concept activity one question forward or back.
 */
package unnamed;

import android.view.View;

import com.obvono.learningtools.ui.activity.LearnConceptActivity;

/** 0 next, 1 previous question. */
public class NavClickListener implements View.OnClickListener {
    public LearnConceptActivity activity;
    public int direction;

    public NavClickListener(LearnConceptActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        // Direction 0 goes forward; every other value goes back.
        if (direction == 0) {
            activity.showNextQuestion();
        } else {
            activity.showPreviousQuestion();
        }
    }
}
