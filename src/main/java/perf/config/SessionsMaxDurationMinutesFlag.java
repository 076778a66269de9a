/*
 * Subclass of a_2, built with 0, giving two fixed keys for the maximum session length in minutes:
 * the qualified name from Y and the short setting name from b0.
 */
package perf.config;

public final class SessionsMaxDurationMinutesFlag extends android.support.v4.media.a_2 {
    public static SessionsMaxDurationMinutesFlag instance;

    public SessionsMaxDurationMinutesFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    @Override // android.support.v4.media.a_2
    public final String b0() {
        return "sessions_max_length_minutes";
    }
}
