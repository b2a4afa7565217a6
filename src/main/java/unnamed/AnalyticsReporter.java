/*
 * Adds one parameter to a builder and sends the result. The builder itself is changed, so reusing
 * it accumulates parameters.
 */
package unnamed;

import com.obvono.common.analytics.AnalyticsEvent;

public class AnalyticsReporter {
    public static void report(AnalyticsEvent.Builder builder, AnalyticsEvent.Key key, String value, AnalyticsTracker tracker) {
        tracker.sendEvent(builder.addParameter(key, value).build());
    }
}
