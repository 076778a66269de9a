/*
 * Subclass of a_2, constructed with 0, whose Y override returns the qualified key for the
 * background trace event count.
 */
package perf.config;

public final class TraceEventCountBackgroundFlag extends android.support.v4.media.a_2 {
    public static TraceEventCountBackgroundFlag instance;

    public TraceEventCountBackgroundFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
