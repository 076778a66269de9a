/*
 * Stores a nanosecond count and derives each larger unit lazily from the next smaller one. Reading
 * days evaluates and caches hours, minutes, seconds, milliseconds and microseconds on the way.
 */
package duration

class NanosDuration(override val wholeNanoseconds: Long) : Duration() {
    override val days: Double get() = daysLazy
    override val hours: Double get() = hoursLazy
    override val microseconds: Double get() = microsecondsLazy
    override val milliseconds: Double get() = millisecondsLazy
    override val minutes: Double get() = minutesLazy
    override val months: Double get() = monthsLazy
    override val seconds: Double get() = secondsLazy
    override val weeks: Double get() = weeksLazy
    override val years: Double get() = yearsLazy

    /**
     * Uses a year of 365.25 days.
     */
    private val yearsLazy: Double by lazy { days / 365.25 }

    /**
     * A month is therefore 365.25 / 12 = 30.4375 days.
     */
    private val monthsLazy: Double by lazy { years * 12 }

    private val weeksLazy: Double by lazy { days / 7 }

    private val daysLazy: Double by lazy { hours / 24 }

    private val hoursLazy: Double by lazy { minutes / 60 }

    private val minutesLazy: Double by lazy { seconds / 60 }

    private val secondsLazy: Double by lazy { milliseconds / 1000 }

    private val millisecondsLazy: Double by lazy { microseconds / 1000 }

    /**
     * Dividing by 1000.0 keeps fractions, so 1500 ns gives 1.5 rather than 1.
     */
    private val microsecondsLazy: Double by lazy { wholeNanoseconds / 1000.0 }
}
