/*
 * Holds references to the concept screen's root, next and previous buttons and web view; getRoot
 * returns the root view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public class LearnConceptBinding {
    public View root;
    public View nextButton;
    public View prevButton;
    public WebView webView;

    public LearnConceptBinding(View root, View nextButton, View prevButton, WebView webView, View zoneButtons, int layout) {
        this.root = root;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.webView = webView;
    }

    public View getRoot() {
        return root;
    }
}
