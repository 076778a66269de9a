/*
 * Wraps a single ClientWrap reporter, exposed to Java as a plain field.
 */
package app.linkevents

class LinkEventsHolder(
    @JvmField val linkEventsReporter: ClientWrap
)
