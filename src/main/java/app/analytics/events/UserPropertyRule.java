/*
 * Exposes a static shared instance of an AnalyticsTracker subclass that declares nothing else.
 */
package app.analytics.events;

import app.analytics.AnalyticsTracker;

public final class UserPropertyRule extends AnalyticsTracker {
    public static final UserPropertyRule INSTANCE=new UserPropertyRule();
}
