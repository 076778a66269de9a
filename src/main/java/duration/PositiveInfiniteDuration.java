/*
 * Represents a duration of positive infinity as a stateless subclass of InfiniteDuration. Every
 * accessor returns a shared static constant rather than instance state, so all instances answer
 * the same way. Fractional units report Double.POSITIVE_INFINITY. The one long-valued accessor
 * reports Long.MAX_VALUE, because a long has no infinity. SIGNUM records the sign as 1.
 */
package duration;

public final class PositiveInfiniteDuration extends InfiniteDuration {
    public PositiveInfiniteDuration() {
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
     * A long has no infinity, so this returns Long.MAX_VALUE, the largest long. Arithmetic on it
     * can wrap: adding 1 gives Long.MIN_VALUE.
     */
    @Override
    public final long getWholeNanoseconds() {
        return wholeNanoseconds;
    }

    /**
     * Sign of this duration; the negative counterpart uses -1.
     */
    public static final int SIGNUM = 1;
    public static final double days = Double.POSITIVE_INFINITY;
    public static final double hours = Double.POSITIVE_INFINITY;
    public static final double minutes = Double.POSITIVE_INFINITY;
    public static final double seconds = Double.POSITIVE_INFINITY;
    public static final double milliseconds = Double.POSITIVE_INFINITY;
    public static final double microseconds = Double.POSITIVE_INFINITY;
    public static final double nanoseconds = Double.POSITIVE_INFINITY;
    public static final double inWholeSeconds = Double.POSITIVE_INFINITY;
    public static final double inWholeMilliseconds = Double.POSITIVE_INFINITY;
    public static final long wholeNanoseconds = Long.MAX_VALUE;

    static {
        // An instance is created once at class load and not kept.
        new PositiveInfiniteDuration();
    }

    @Override
    public final String toString() {
        // Prints the bare word INFINITE, not the Duration(NEGATIVE_INFINITE) style of the negative
        // class.
        return "INFINITE";
    }
}
