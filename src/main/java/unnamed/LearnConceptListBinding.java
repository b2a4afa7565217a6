package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

public class LearnConceptListBinding {
    public final DrawerLayout root;
    public final Button selectButton;
    public final LinearLayout noSubjectLayout;
    public final TextView selectSubjectText;

    public LearnConceptListBinding(DrawerLayout root, Button selectButton, LinearLayout noSubjectLayout, TextView selectSubjectText, int layout) {
        this.root = root;
        this.selectButton = selectButton;
        this.noSubjectLayout = noSubjectLayout;
        this.selectSubjectText = selectSubjectText;
    }
}
