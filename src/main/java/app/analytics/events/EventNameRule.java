/*
 * Exposes a static shared instance of an AnalyticsTracker subclass that declares nothing else.
 */
package app.analytics.events;

import app.analytics.AnalyticsTracker;

public final class EventNameRule extends AnalyticsTracker {
    public static final EventNameRule INSTANCE=new EventNameRule();
}
