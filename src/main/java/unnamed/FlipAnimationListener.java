/*
 * When the flip animation ends, moves the web view back to its resting horizontal position and
 * then loads the activity's current question.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obvono.learningtools.ui.activity.LearnConceptActivity;

public class FlipAnimationListener extends AnimatorListenerAdapter {
    public LearnConceptActivity activity;

    public FlipAnimationListener(LearnConceptActivity activity, int screen) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the offset left by the animation so the next question appears unshifted.
        activity.viewBinding.webView.setTranslationX(0);
        LearnConceptActivity.loadCurrentQuestion(activity);
    }
}
