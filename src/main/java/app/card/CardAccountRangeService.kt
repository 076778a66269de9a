/*
 * Resolves the card account ranges for a typed card number and reports them through the callback.
 * When isEnabled holds, search clears the results for requests shorter than 8, and returns the
 * static ranges of a single matching prefix. Otherwise it asks the remote service. When disabled,
 * it first uses the data source's ranges unless their first brand is Unknown or UnionPay.
 * queryAccountRanges runs the remote query on workContext and delivers on context, and a newer
 * query cancels the one in flight.
 */
package app.card

import app.payments.AccountRange
import app.payments.RenderItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardAccountRangeService(
    val remoteService: ConversationRegistry,
    val context: CoroutineContext,
    val workContext: CoroutineContext,
    val dataSource: AccountRangeDataSource,
    val callback: ResultCallback,
    val isEnabled: () -> Boolean
) {

    /**
     * The in-flight remote query. Every queryAccountRanges call that passes its early return
     * cancels it and replaces it.
     */
    var job: Job? = null
    /**
     * The last list handed to the callback, or cleared while a query runs. firstResult reads it.
     */
    var results: List<AccountRange> = emptyList()
    val enabledFlow = remoteService.getEnabled()

    interface ResultCallback {
        fun onResults(results: List<AccountRange>)
    }

    fun firstResult(): AccountRange? {
        return results.firstOrNull()
    }

    fun search(request: ResumableFragment.Request) {
        val enabled = isEnabled()
        var immediateResults: List<AccountRange> = listOf()
        if (enabled) {
            // When enabled with fewer than 8 characters, the empty list is reported and nothing is
            // loaded or queried.
            if (request.length < 8) {
                results = immediateResults
                callback.onResults(immediateResults)
                return
            }
        }

        if (isEnabled()) {
            // Static ranges are used only when exactly one prefix matches.
            val result = FieldRendering.accountRangesByPrefix.filterKeys { request.number.startsWith(it) }
            val singleResult = result.entries.singleOrNull()
            if (singleResult != null) {
                immediateResults = singleResult.value
            }
        }
        if (immediateResults.isNotEmpty()) {
            this.results = immediateResults
            callback.onResults(immediateResults)
            return
        }

        val fetchResults = dataSource.load(request)
        if (enabled) {
            queryAccountRanges(request)
            return
        }

        if (fetchResults.isNotEmpty()) {
            val firstRange = fetchResults.firstOrNull()
            val brand = firstRange?.card?.brand
            // A null brand (no card on the first range) also passes this check. A first range
            // branded UnionPay falls through to the remote query.
            if (brand != RenderItem.Unknown && brand != RenderItem.UnionPay) {
                setResults(fetchResults)
                return
            }
        }
        queryAccountRanges(request)
    }

    fun queryAccountRanges(request: ResumableFragment.Request) {
        // With a filter present, the query is skipped when the current first result has no range
        // or its range matches the request, so the existing results stay.
        if (firstResult() != null && request.filter != null) {
            val firstResult = firstResult() ?: return
            val range = firstResult.range
            if (range == null || range.matches(request)) {
                return
            }
        }

        job?.cancel()
        job = null
        // Cleared before launch, so firstResult is null until the new query delivers.
        results = emptyList()
        val scope = CoroutineScope(workContext)
        job = scope.launch {
            // Without a filter no remote call is made, and the coroutine delivers an empty list.
            val queryResults = if (request.filter == null) null else remoteService.query(request)
            // Results are set and reported on context rather than on the worker context.
            withContext(context) {
                setResults(queryResults ?: emptyList())
            }
        }
    }

    fun setResults(results: List<AccountRange>) {
        this.results = results
        callback.onResults(results)
    }
}
