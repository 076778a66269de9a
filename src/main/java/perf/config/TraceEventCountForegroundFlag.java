/*
 * Subclass of a_2, constructed with 0, whose Y override returns the qualified key for the
 * foreground trace event count.
 */
package perf.config;

public final class TraceEventCountForegroundFlag extends android.support.v4.media.a_2 {
    public static TraceEventCountForegroundFlag instance;

    public TraceEventCountForegroundFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
