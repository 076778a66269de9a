/*
 * Marks durations that absorb addition: any sum involving one returns an infinite operand.
 */
package duration

abstract class InfiniteDuration : Duration() {
    final override fun plus(other: Duration): Duration {
        return this
    }
}
