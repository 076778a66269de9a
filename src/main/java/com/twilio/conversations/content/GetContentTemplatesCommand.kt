/*
 * Fetches one page of content templates over Twilsock. It adds paging parameters to the templates
 * URL and sends an HTTP request with the configured timeout. BaseCommand.processResponse then
 * turns the reply into a ContentTemplatesResponse.
 */
package com.twilio.conversations.content

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpRequest
import io.ktor.http.URLBuilder
import kotlinx.coroutines.CoroutineScope

internal class GetContentTemplatesCommand(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val contentTemplatesUrl: String,
    private val pageSize: Int,
    private val pageToken: String? = null
) : BaseCommand<ContentTemplatesResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): ContentTemplatesResponse {
        // PageSize is always appended to any parameters the URL already has. PageToken is added
        // only when non-null, so pageSize 50 with no token adds just PageSize=50.
        val url = URLBuilder(contentTemplatesUrl).apply {
            parameters.append("PageSize", pageSize.toString())
            pageToken?.let { parameters.append("PageToken", it) }
        }.build()
        val httpRequest = HttpRequest(url = url, timeout = config.httpTimeout)
        return processResponse(twilsock.sendRequest(httpRequest))
    }
}
