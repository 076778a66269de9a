package com.twilio.conversations.content

import com.twilio.twilsock.commands.CommandsScheduler
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a [ContentClient] instance.
 *
 * @param coroutineScope The coroutine scope to use for async operations.
 * @param commandsScheduler The scheduler to use for network commands.
 * @param contentTemplatesUrl The URL endpoint for fetching content templates.
 * @param pageSize The number of templates to fetch per request (default: 100).
 * @param cacheTtlSeconds The time-to-live for cached templates in seconds (default: 5).
 * @return A configured [ContentClient] instance.
 */
@JvmOverloads
internal fun createContentClient(
    coroutineScope: CoroutineScope,
    commandsScheduler: CommandsScheduler,
    contentTemplatesUrl: String,
    pageSize: Int = 100,
    cacheTtlSeconds: Long = 5,
): ContentClient =
    ContentClient(
        coroutineScope = coroutineScope,
        commandsScheduler = commandsScheduler,
        contentTemplatesUrl = contentTemplatesUrl,
        pageSize = pageSize,
        cacheTtl = cacheTtlSeconds.seconds,
    )
