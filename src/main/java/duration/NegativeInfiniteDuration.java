/*
 * Represents a duration of negative infinity as a stateless subclass of InfiniteDuration. Every
 * accessor returns a shared static constant rather than instance state, so all instances answer
 * the same way. Fractional units report Double.NEGATIVE_INFINITY. The one long-valued accessor
 * reports Long.MIN_VALUE, because a long has no infinity. SIGNUM records the sign as -1.
 */
package duration;

public final class NegativeInfiniteDuration extends InfiniteDuration {
    public NegativeInfiniteDuration() {
        super();
    }

    @Override
    public final double getDays() {
        return days;
    }

    @Override
    public final double getHours() {
        return hours;
    }

    @Override
    public final double getMinutes() {
        return minutes;
    }

    @Override
    public final double getSeconds() {
        return seconds;
    }

    @Override
    public final double getMilliseconds() {
        return milliseconds;
    }

    @Override
    public final double getMicroseconds() {
        return microseconds;
    }

    @Override
    public final double getNanoseconds() {
        return nanoseconds;
    }

    @Override
    public final double getInWholeSeconds() {
        return inWholeSeconds;
    }

    @Override
    public final double getInWholeMilliseconds() {
        return inWholeMilliseconds;
    }

    /**
     * A long has no infinity, so this returns Long.MIN_VALUE, the most negative long. Arithmetic
     * on it can wrap: subtracting 1 gives Long.MAX_VALUE.
     */
    @Override
    public final long getWholeNanoseconds() {
        return wholeNanoseconds;
    }

    /**
     * Sign of this duration; the positive counterpart uses 1.
     */
    public static final int SIGNUM = -1;
    public static final double days = Double.NEGATIVE_INFINITY;
    public static final double hours = Double.NEGATIVE_INFINITY;
    public static final double minutes = Double.NEGATIVE_INFINITY;
    public static final double seconds = Double.NEGATIVE_INFINITY;
    public static final double milliseconds = Double.NEGATIVE_INFINITY;
    public static final double microseconds = Double.NEGATIVE_INFINITY;
    public static final double nanoseconds = Double.NEGATIVE_INFINITY;
    public static final double inWholeSeconds = Double.NEGATIVE_INFINITY;
    public static final double inWholeMilliseconds = Double.NEGATIVE_INFINITY;
    public static final long wholeNanoseconds = Long.MIN_VALUE;

    static {
        // An instance is created once at class load and not kept.
        new NegativeInfiniteDuration();
    }

    @Override
    public final String toString() {
        // Fixed text that reads no field. The positive class prints the bare word INFINITE
        // instead, so the two forms differ.
        return "Duration(NEGATIVE_INFINITE)";
    }
}
