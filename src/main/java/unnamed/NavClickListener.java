package unnamed;

import android.view.View;

import com.obvono.learningtools.ui.activity.LearnConceptActivity;

/** The concept screen's arrows: 0 next, 1 previous; a press is never a swipe. */
public class NavClickListener implements View.OnClickListener {
    public final LearnConceptActivity activity;
    public final int direction;

    public NavClickListener(LearnConceptActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        activity.swiped = false;
        if (direction == 0) {
            activity.showNextQuestion();
        } else {
            activity.showPreviousQuestion();
        }
    }
}
