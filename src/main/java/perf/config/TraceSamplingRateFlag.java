/*
 * Subclass of a_2, constructed with 0, whose Y override returns the qualified key for the trace
 * sampling rate.
 */
package perf.config;

public final class TraceSamplingRateFlag extends android.support.v4.media.a_2 {
    public static TraceSamplingRateFlag instance;

    public TraceSamplingRateFlag() {
        super(0);
    }

    @Override // android.support.v4.media.a_2
    public final String Y() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
