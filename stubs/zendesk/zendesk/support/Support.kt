/*
 * Stands in for the Zendesk Support SDK for Android (zendesk.support: requests, the request list
 * and a request's page), which no public registry serves: the members the app calls. Tickets
 * ("requests") are kept in memory; the pages the SDK would open are recorded in shownPages.
 */
package zendesk.support

import android.content.Context

class CreateRequest {
    var subject: String? = null
    var description: String? = null
    var tags: List<String> = emptyList()
}

data class Request(
    val id: String,
    val subject: String?,
    val description: String?,
    val requesterEmail: String,
    val tags: List<String>,
)

interface ZendeskCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: String)
}

class RequestProvider internal constructor() {
    val requests = mutableListOf<Request>()

    /** Fails without an e-mail identity, as a ticket needs a requester. */
    fun createRequest(request: CreateRequest, callback: ZendeskCallback<Request>) {
        if (!Support.reachable) {
            callback.onError("network error")
            return
        }
        val email = Support.identityEmail
        if (email.isNullOrEmpty()) {
            callback.onError("no requester identity")
            return
        }
        val created = Request(
            (requests.size + 1).toString(), request.subject, request.description, email, request.tags
        )
        requests.add(created)
        callback.onSuccess(created)
    }

    fun getAllRequests(callback: ZendeskCallback<List<Request>>) {
        val email = Support.identityEmail
        callback.onSuccess(requests.filter { it.requesterEmail == email })
    }
}

object Support {
    /** The anonymous identity's e-mail, as set before creating requests. */
    var identityEmail: String? = null
        private set
    var identityName: String? = null
        private set

    val requestProvider = RequestProvider()

    /** False while the help desk can't be reached: requests then fail as the SDK's do offline. */
    @JvmField var reachable = true

    /** The pages the SDK would have opened: "requests" or "request/<id>". */
    val shownPages = mutableListOf<String>()

    fun setIdentity(email: String?, name: String?) {
        identityEmail = email
        identityName = name
    }

    fun showRequestList(context: Context) {
        shownPages.add("requests")
    }

    fun showRequest(context: Context, requestId: String) {
        shownPages.add("request/$requestId")
    }
}
