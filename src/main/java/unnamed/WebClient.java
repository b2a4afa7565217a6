/*
 * Calls the activity's showContent once the web view finishes a page; AppTest relies on this to
 * hide the concept screen's progress dialog.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvono.learningtools.ui.activity.SwipeActivity;

public class WebClient extends WebViewClient {
    public SwipeActivity activity;

    public WebClient(SwipeActivity activity, int screen) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.showContent();
    }
}
