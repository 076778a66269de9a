/*
 * Subclass of a_2, built with 0, whose Y and b0 overrides return the qualified and short keys for
 * the foreground memory capture frequency of sessions, in milliseconds.
 */
package perf.config;

public final class SessionsMemoryForegroundFrequencyFlag extends android.support.v4.media.a_2 {
    public static SessionsMemoryForegroundFrequencyFlag instance;

    public SessionsMemoryForegroundFrequencyFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyForegroundMs";
    }

    @Override // android.support.v4.media.a_2
    public final String b0() {
        return "sessions_memory_capture_frequency_fg_ms";
    }
}
