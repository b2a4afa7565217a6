package unnamed;

import android.app.Activity;

public class ComponentFactory {
    public final Activity activity;

    public ComponentFactory(Activity activity, int screen) {
        this.activity = activity;
    }
}
