/*
 * Web chrome client that sends each page console message to the debug log.
 */
package unnamed;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class ChromeClient extends WebChromeClient {
    public ChromeClient(Activity activity, int screen) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        AppLogger.logger.debug("console: %s", message.message());
        // Returning true marks the message as handled, so WebView does not log it itself.
        return true;
    }
}
