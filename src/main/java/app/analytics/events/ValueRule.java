/*
 * Exposes a static shared instance of an AnalyticsTracker subclass that declares nothing else.
 */
package app.analytics.events;

import app.analytics.AnalyticsTracker;

public final class ValueRule extends AnalyticsTracker {
    public static final ValueRule INSTANCE=new ValueRule();
}
