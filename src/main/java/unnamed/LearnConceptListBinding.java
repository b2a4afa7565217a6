/*
 * Holds references to the concept list screen's drawer root, select button, no-subject layout and
 * select-subject text view, all passed in at construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

public class LearnConceptListBinding {
    public DrawerLayout root;
    public View selectButton;
    public View noSubjectLayout;
    public TextView selectSubjectText;

    public LearnConceptListBinding(DrawerLayout root, View selectButton, View noSubjectLayout, TextView selectSubjectText, int layout) {
        this.root = root;
        this.selectButton = selectButton;
        this.noSubjectLayout = noSubjectLayout;
        this.selectSubjectText = selectSubjectText;
    }
}
