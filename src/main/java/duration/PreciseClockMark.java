/*
 * Marks a point on the System.nanoTime clock and measures time since it. Elapsed time is
 * recomputed on every call, so elapsedMillis, equality with other TimeMark kinds and toString all
 * depend on when they run.
 */
package duration;

public final class PreciseClockMark extends TimeMark {
    public final long startNanos;

    public PreciseClockMark(long startNanos) {
        super();
        this.startNanos = startNanos;
    }

    @Override
    public final NanosDuration elapsed() {
        // startNanos must come from System.nanoTime, whose values mean something only as
        // differences. A start later than now yields a negative count.
        long nanos = System.nanoTime() - startNanos;
        return new NanosDuration(nanos);
    }

    @Override
    public final long elapsedMillis() {
        // Integer division truncates toward zero: 2_999_999 ns gives 2 ms, and -1_500_000 ns gives
        // -1 ms.
        return elapsed().getWholeNanoseconds() / 1_000_000L;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof PreciseClockMark) {
            PreciseClockMark that = (PreciseClockMark) o;
            return this.startNanos == that.startNanos;
        }

        // Any other TimeMark counts as equal only if both report the same whole milliseconds at
        // the moment of the call.
        if (o instanceof TimeMark) {
            TimeMark that = (TimeMark) o;
            return this.elapsedMillis() == that.elapsedMillis();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(startNanos);
    }

    @Override
    public final String toString() {
        NanosDuration elapsed = elapsed();
        // A negative elapsed time means the mark lies ahead of now, so the sign is flipped for
        // display.
        return elapsed.compareTo(Duration.zero) >= 0
                ? "PreciseClockMark(" + elapsed + " ago)"
                : "PreciseClockMark(" + new NanosDuration(-elapsed.nanos) + " in the future)";
    }
}
