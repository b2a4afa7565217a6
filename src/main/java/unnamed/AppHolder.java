/*
 * Process-wide holder of the app component; component stays null until the application's onCreate
 * assigns it.
 */
package unnamed;

public class AppHolder {
    public static final AppHolder holder = new AppHolder();
    public AppComponent component;

    public static AppHolder instance() {
        return holder;
    }

    public AppComponent component() {
        return component;
    }
}
