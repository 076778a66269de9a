/*
 * Runs card image verification: b, on the main dispatcher, builds a MainLoopAggregator from the
 * optional StartFlowParams, creates an hr.l_2 pool and an hr.n_2 loop, and starts that loop over
 * the image stream wrapped in MappingFlow with the view finder. Every object it builds is kept in
 * a field so releaseResources can close and drop it, whether the scan ends by cancellation in d or
 * by a final result in c.
 */
package app.scan.verification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import com.stripe.android.stripecardscan.cardimageverification.result.MainLoopAggregator
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class CardScanBase(
    val scanErrorListener: hr.k_2,
) :
    lr.f_2,
    hr.a_2<MainLoopAggregator.b_2, MainLoopAggregator.a_2> {
    final override fun b(
        context: Context,
        imageStream: Flow<gr.f_2<Bitmap>>,
        viewFinder: Rect,
        lifecycleOwner: LifecycleOwner,
        coroutineScope: CoroutineScope,
        registry: Any?,
    ) {
        // With null params the aggregator gets null tokens and a retry count of 0.
        val parameters = registry as StartFlowParams?
        coroutineScope.launch(Dispatchers.Main) {
            // Stops a coroutine that was queued before d ran from building anything.
            if (cancelled) {
                return@launch
            }

            val mainLoopAggregator =
                MainLoopAggregator(
                    this@CardScanBase,
                    parameters?.payToken,
                    parameters?.payTokenSecret,
                    parameters?.autoSnapRetryCount ?: 0,
                ).also { lifecycleOwner.lifecycle.addObserver(it) }

            val pool = hr.l_2.a(
                ru.a_2.a_3(
                    fv.d_2.b_2(context, fv.g_2.c.a(context, true)),
                    fv.a_2.a_3(context, fv.c_2.c.a(context, true)),
                ),
                2,
            )
            // Stored before the loop starts so that releaseResources can reach its b entries.
            loopResults = pool

            val loop = hr.n_2(pool, mainLoopAggregator, scanErrorListener)
            verificationJob = loop.e(MappingFlow(imageStream, viewFinder), coroutineScope)
            collector = loop
            aggregator = mainLoopAggregator
        }
    }

    /**
     * Set by d and never cleared here, so later b calls build nothing.
     */
    var cancelled = false

    var aggregator: MainLoopAggregator? = null
    var verificationJob: Job? = null
    var loopResults: hr.l_2<ru.a_2.b_2, com.stripe.android.stripecardscan.cardimageverification.result.b_2, ru.a_2.c_2>? = null
    var collector: hr.n_2<ru.a_2.b_2, com.stripe.android.stripecardscan.cardimageverification.result.b_2, ru.a_2.c_2>? = null

    /**
     * Cancels the flow.
     */
    final override fun d() {
        cancelled = true
        aggregator?.let {
            it.e()
            it.g = true
        }
        releaseResources()
    }

    override suspend fun c(result: MainLoopAggregator.a_2) {
        releaseResources()
    }

    /**
     * Releases the aggregator, the loop, the analyzers and the running job.
     */
    fun releaseResources() {
        // Nulling each field means a repeated call, such as c after d, releases nothing twice.
        aggregator = null

        collector?.let {
            it.closes()
        }
        collector = null

        // Only Closeable entries are closed.
        loopResults?.b?.forEach {
            if (it is Closeable) {
                it.close()
            }
        }
        loopResults = null

        verificationJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        verificationJob = null
    }
}
