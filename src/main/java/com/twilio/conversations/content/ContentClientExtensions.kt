/*
 * Wraps the suspending template fetch for callback-style callers. It runs the fetch in a coroutine
 * launched on the given scope, reports the list or an error to the listener, and returns a token
 * that cancels that coroutine.
 */
package com.twilio.conversations.content

import com.twilio.conversations.CallbackListener
import com.twilio.conversations.CancellationToken
import com.twilio.conversations.internal.CallbackListenerForwarder
import com.twilio.util.ErrorReason
import com.twilio.util.logger
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches all content templates with callback support and cancellation support.
 */
fun ContentClient.getContentTemplates(
    coroutineScope: CoroutineScope,
    listener: CallbackListener<List<ContentTemplate>>
): CancellationToken {
    val listenerForwarder = CallbackListenerForwarder(listener)
    val job = coroutineScope.launch {
        // Any failure is converted to a Twilio exception tagged as a template fetch error, logged,
        // and passed to the listener as error info.
        runCatching { getContentTemplates() }.fold(
            onSuccess = { listenerForwarder.onSuccess(it) },
            onFailure = {
                val twilioException =
                    it.toTwilioException(ErrorReason.ContentTemplatesFetchError)
                logger.e("Error fetching content templates", twilioException)
                listenerForwarder.onError(twilioException.errorInfo)
            }
        )
    }
    return CancellationToken { job.cancel(null) }
}
