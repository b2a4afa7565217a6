/*
 * Starts a chooser to share plain text, formatted from share_text with the activity's current
 * title as its argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.obvono.learningtools.hschemistry.R;

public class ShareHelper {
    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getTitle()));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.action_share)));
    }
}
