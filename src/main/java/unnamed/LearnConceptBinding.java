package unnamed;

import android.view.View;

public class LearnConceptBinding {
    public View root;
    public View nextButton;
    public View prevButton;
    public View webView;

    public LearnConceptBinding(View root, View nextButton, View prevButton, View webView, View zoneButtons, int layout) {
        this.root = root;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.webView = webView;
    }

    public View getRoot() {
        return root;
    }
}
