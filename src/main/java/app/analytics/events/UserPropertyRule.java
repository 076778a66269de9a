package app.analytics.events;

import com.google.android.gms.internal.measurement.d0_2;

/**
 * Declares no members of its own; callers share INSTANCE.
 */
public final class UserPropertyRule extends d0_2 {
    public static final UserPropertyRule INSTANCE=new UserPropertyRule();
}
