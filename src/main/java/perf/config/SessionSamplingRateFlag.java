/*
 * Subclass of a_2, constructed with 0, that supplies two fixed keys for the session sampling
 * percentage: Y returns the qualified name and b0 the short setting name.
 */
package perf.config;

public final class SessionSamplingRateFlag extends android.support.v4.media.a_2 {
    public static SessionSamplingRateFlag instance;

    public SessionSamplingRateFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override // android.support.v4.media.a_2
    public final String b0() {
        return "sessions_sampling_percentage";
    }
}
