/*
 * Exposes a static shared instance of an AnalyticsTracker subclass that declares nothing else.
 */
package app.analytics.events;

import app.analytics.AnalyticsTracker;

public final class ItemRule extends AnalyticsTracker {
    public static final ItemRule INSTANCE=new ItemRule();
}
