/*
 * Carries the activity that dependency graph construction reads resources from.
 */
package unnamed;

import android.app.Activity;

public class ComponentFactory {
    public Activity activity;

    public ComponentFactory(Activity activity, int screen) {
        this.activity = activity;
    }
}
