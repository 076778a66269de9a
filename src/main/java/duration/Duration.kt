/*
 * Models a length of time that can be read in many units, while ordering, equality and hashing
 * depend only on wholeNanoseconds. Subclasses supply the double-valued unit views. Adding produces
 * a NanosDuration from the summed nanoseconds, unless the other operand is an InfiniteDuration,
 * which is returned unchanged. toString picks a display unit and formats the value with
 * LayoutUtil.format.
 */
package duration

import app.util.LayoutUtil

abstract class Duration : Comparable<Duration> {
    abstract val days: Double
    abstract val hours: Double
    abstract val microseconds: Double
    abstract val milliseconds: Double
    abstract val minutes: Double
    abstract val months: Double
    abstract val wholeNanoseconds: Long
    abstract val seconds: Double
    abstract val weeks: Double
    abstract val years: Double

    /**
     * This method, equals and hashCode are final, so every subclass orders and compares by
     * nanoseconds alone.
     */
    final override fun compareTo(other: Duration): Int {
        return this.wholeNanoseconds.compareTo(other.wholeNanoseconds)
    }

    final override fun equals(other: Any?): Boolean {
        return other is Duration && wholeNanoseconds == other.wholeNanoseconds
    }

    final override fun hashCode(): Int {
        // toInt keeps the low 32 bits, so equal durations always hash alike.
        return wholeNanoseconds.toInt()
    }

    open operator fun plus(other: Duration): Duration {
        if (other is InfiniteDuration) return other
        return NanosDuration(other.wholeNanoseconds + wholeNanoseconds)
    }

    // Uses the largest unit whose value exceeds one
    override fun toString(): String {
        // For exactly one day, days is 1.0 and fails the strict test, so the hours branch shows
        // 24.
        return when {
            years > 1.0 -> "${LayoutUtil.format(years)} years"
            months > 1.0 -> "${LayoutUtil.format(months)} months"
            weeks > 1.0 -> "${LayoutUtil.format(weeks)} weeks"
            days > 1.0 -> "${LayoutUtil.format(days)} days"
            hours > 1.0 -> "${LayoutUtil.format(hours)} hours"
            minutes > 1.0 -> "${LayoutUtil.format(minutes)} minutes"
            seconds > 1.0 -> "${LayoutUtil.format(seconds)} seconds"
            milliseconds > 1.0 -> "${LayoutUtil.format(milliseconds)} milliseconds"
            microseconds > 1.0 -> "${LayoutUtil.format(microseconds)} microseconds"
            else -> "$wholeNanoseconds nanoseconds"
        }
    }

    companion object {
        /**
         * Exposed as a static field to Java callers.
         */
        @JvmField
        val ZERO: NanosDuration = NanosDuration(0L)
    }
}
