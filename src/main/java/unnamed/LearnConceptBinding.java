package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obvono.common.ui.view.SvgImageView;

public class LearnConceptBinding {
    public final RelativeLayout root;
    public final SvgImageView nextButton;
    public final SvgImageView prevButton;
    public final WebView webView;

    public LearnConceptBinding(RelativeLayout root, SvgImageView nextButton, SvgImageView prevButton, WebView webView, RelativeLayout zoneButtons, int layout) {
        this.root = root;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.webView = webView;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
