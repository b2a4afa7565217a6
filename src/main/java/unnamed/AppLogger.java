/*
 * Writes debug messages to logcat under one tag, after String.format with the given arguments.
 */
package unnamed;

import android.util.Log;

public class AppLogger {
    public static final AppLogger logger = new AppLogger();

    public void debug(String format, Object... args) {
        Log.d("LearningTools", String.format(format, args));
    }
}
