/*
 * Adds a ConversationStateSupplier event only for a successful result; any other result leaves the
 * builder untouched.
 */
package app.access

import lorlavex.impl.Result

class ConversationStateEventMapper(private val source: ActivitiesDetailViewModel.ResultHolder) :
    (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        // Guards the supplier's cast to Result.Success.
        if (this@ConversationStateEventMapper.source.source is Result.Success<*>)
            builder.addEvent(ConversationStateSupplier(this@ConversationStateEventMapper.source))
    }
}
