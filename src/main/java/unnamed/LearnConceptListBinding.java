package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

public class LearnConceptListBinding {
    public final DrawerLayout root;
    public final View selectButton;
    public final View noSubjectLayout;
    public final TextView selectSubjectText;

    public LearnConceptListBinding(DrawerLayout root, View selectButton, View noSubjectLayout, TextView selectSubjectText, int layout) {
        this.root = root;
        this.selectButton = selectButton;
        this.noSubjectLayout = noSubjectLayout;
        this.selectSubjectText = selectSubjectText;
    }
}
