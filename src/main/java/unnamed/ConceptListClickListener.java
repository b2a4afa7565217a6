/*
 * Click handler for the concept list's buttons; the button code passed at construction picks the
 * action.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvono.learningtools.hschemistry.R;
import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

/** 0 find a tutor, 1 call, 2 select a subject. */
public class ConceptListClickListener implements View.OnClickListener {
    public LearnConceptListDrawerActivity activity;
    public int button;

    public ConceptListClickListener(LearnConceptListDrawerActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (button == 0) {
            // Opens the tutor page, from a resource URL, in whatever app handles viewing it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.tutor_url))));
        } else if (button == 1) {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.nspRepository.phoneNumber)));
        } else {
            // Any code other than 0 or 1 lands here and opens subject selection.
            activity.openSubjectSelection();
        }
    }
}
