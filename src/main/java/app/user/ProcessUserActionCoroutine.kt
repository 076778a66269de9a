/*
 * Each ConversationActions case is turned into a ProcessResult. A few cases are answered inline,
 * most are delegated to processor methods, and any unmatched action yields Unhandled. Resume and
 * Pause call connect or disconnect on c and then report Done. For a failed send, the
 * MarkMessageFailed branch compares o.a with that send's message. When they differ, it sets r and
 * returns Pending with o.l, or Done if o.l is null.
 */
package app.user

import app.access.ConversationActions
import app.access.ProcessResult
import app.event.ActionType
import zendesk.conversationkit.android.internal.user.UserActionProcessor

/**
 * Work out what to do with the given [action],
 * and then perform it.
 *
 * @param action the action to process.
 * @return a [ProcessResult] containing the result of processing the action.
 */
internal suspend fun UserActionProcessor.processUserAction(action: ConversationActions): ProcessResult = when (action) {

    is ConversationActions.SetUser ->
        ProcessResult.Value(action.user)

    is ConversationActions.Resume -> apply {
        // apply runs connect on the processor receiver, and let then discards it, so this branch
        // always yields Done.
        c.connect()
    }.let {
        ProcessResult.Done
    }

    is ConversationActions.Pause -> apply {
        // This mirrors Resume: disconnect is called for its effect and the result is Done.
        c.disconnect()
    }.let {
        ProcessResult.Done
    }

    is ConversationActions.ReportError ->
        ProcessResult.Error(action.error)

    is ConversationActions.CreateUser -> l()
    is ConversationActions.ClearUserData -> x()
    is ConversationActions.LoginUser -> r(action)
    is ConversationActions.LogoutUser -> s()
    is ConversationActions.SetUserDetails -> A(action)
    is ConversationActions.SetAuthToken -> i(action.token)
    is ConversationActions.SetDeviceToken -> j(action.token)
    is ConversationActions.CreateConversation -> k(action)
    is ConversationActions.GetConversation -> m(action)
    is ConversationActions.UpdateUser -> B(action)
    is ConversationActions.MarkRead -> w(action)
    is ConversationActions.DeleteConversation -> n(action.id)
    is ConversationActions.UpdateConversation -> t(action)
    is ConversationActions.GetMessages -> q(action)
    is ConversationActions.SendMessage -> u(action)
    is ConversationActions.SendMessageAction -> y(action)
    is ConversationActions.UpdatePushNotificationToken -> b(action)
    is ConversationActions.SendTyping -> E(action)
    is ConversationActions.SendActivityData -> C(action)

    is ConversationActions.ConversationEvent -> when (action.event.type) {
        // Only CONVERSATION_READ events are delegated to T. Every other type is wrapped together
        // with whatever p returns for the event's conversation id.
        ActionType.CONVERSATION_READ ->
            T(action.event)
        else ->
            ProcessResult.ConversationEvent(action.event, p[action.event.conversationId])
    }

    is ConversationActions.FetchMessages ->
        ProcessResult.Messages(action.conversationId)

    is ConversationActions.GetVisitType ->
        p()

    is ConversationActions.SetVisitType ->
        z(action)

    is ConversationActions.AddProactiveMessage ->
        e(action)

    is ConversationActions.GetProactiveMessage ->
        o(action)

    is ConversationActions.ProactiveMessageReferral ->
        v(action)

    is ConversationActions.ClearProactiveMessage ->
        g(action)

    // Nothing to do when both values already match.
    is ConversationActions.MarkMessageFailed -> when (o.a) {
        // This is an equality match, so an equal message returns Done without setting r.
        action.sendAction.message -> ProcessResult.Done
        else -> {
            // r is set before the token check, so it is true even when the result ends up as Done.
            r = true
            when (val token = o.l) {
                // A null o.l gives Done, and any non-null value is returned inside Pending.
                null -> ProcessResult.Done
                else -> ProcessResult.Pending(token)
            }
        }
    }

    is ConversationActions.SendFeedback ->
        c(action)

    is ConversationActions.SendCustomEvent ->
        d(action)

    is ConversationActions.GetConnectionState ->
        f()

    // Unlike the other branches, ResetUser is matched by equality rather than by type check.
    ConversationActions.ResetUser -> h()

    // Any other action is not handled here.
    else -> ProcessResult.Unhandled
}
