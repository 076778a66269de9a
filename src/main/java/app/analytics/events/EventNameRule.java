package app.analytics.events;

import com.google.android.gms.internal.measurement.d0_2;

/**
 * Declares no members of its own; callers share INSTANCE.
 */
public final class EventNameRule extends d0_2 {
    public static final EventNameRule INSTANCE=new EventNameRule();
}
