package unnamed;

import com.obvono.common.analytics.AnalyticsEvent;

/** Stand-in for the outside analytics service: it logs each event it is sent. */
public class AnalyticsTracker {
    public void sendEvent(AnalyticsEvent event) {
        AppLogger.logger.debug("analytics: %s", event);
    }
}
