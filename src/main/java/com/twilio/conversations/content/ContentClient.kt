/*
 * Fetches every content template page by page through the commands scheduler and keeps the
 * combined list in an expiring cache. getContentTemplates returns the cached list while it is set.
 * Otherwise it posts a first command, follows each response's next-page token with a new command,
 * and stores the merged list only after the last page arrives.
 */
package com.twilio.conversations.content

import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.commands.CommandsScheduler
import com.twilio.util.expirableValue
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

internal class ContentClient(
    private val coroutineScope: CoroutineScope,
    private val commandsScheduler: CommandsScheduler,
    private val contentTemplatesUrl: String,
    private val pageSize: Int,
    cacheTtl: Duration,
) {
    /**
     * Cached content templates, with auto-expiration
     */
    private var cachedTemplates: List<ContentTemplate>? by Delegates.expirableValue(
        coroutineScope,
        cacheTtl
    )

    /**
     * Read once at construction and shared by every command this client builds.
     */
    private val commandsConfig: CommandsConfig = commandsScheduler.getConfig()

    /**
     * Retrieves the list of content templates, either from cache or by fetching from the server.
     */
    suspend fun getContentTemplates(): List<ContentTemplate> {
        // An empty cached list is also non-null, so it is returned without a fetch.
        cachedTemplates?.let { return it }

        val firstCommand = GetContentTemplatesCommand(
            scope = coroutineScope,
            commandsConfig = commandsConfig,
            contentTemplatesUrl = contentTemplatesUrl,
            pageSize = pageSize,
        )

        var response = commandsScheduler.post(firstCommand)
        val allTemplates = response.templates.toMutableList()

        // Follow the paging tokens until the last page has been fetched
        while (response.meta.nextToken != null) {
            val command = GetContentTemplatesCommand(
                scope = coroutineScope,
                commandsConfig = commandsConfig,
                contentTemplatesUrl = contentTemplatesUrl,
                pageSize = pageSize,
                pageToken = response.meta.nextToken
            )

            response = commandsScheduler.post(command)
            allTemplates.addAll(response.templates)
        }

        // The list is cached only after the loop ends, so a partial result is never stored.
        cachedTemplates = allTemplates
        return allTemplates
    }
}
