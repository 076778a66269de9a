/*
 * Predicate that is true when a listener equals the held target.
 */
package app.access

import lorlavex.impl.EventListener2

class ConversationMatcher(private val target: EventListener2) : (EventListener2) -> Boolean {
    override fun invoke(it: EventListener2): Boolean {
        return it == target
    }
}
