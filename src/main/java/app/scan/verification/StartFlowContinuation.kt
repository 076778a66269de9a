package app.scan.verification

import android.graphics.Bitmap
import android.graphics.Rect
import gr.f_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.a_2

/**
 * Maps a flow of [f_2] frames to a flow of [a_2.b_2] objects.
 *
 * @property[upstream] The flow of bitmap frames.
 * @property[viewFinder] The view finder rectangle, passed along with each frame.
 */
class MappingFlow(
    val upstream: Flow<f_2<Bitmap>>,
    val viewFinder: Rect,
) : Flow<a_2.b_2> {
    override suspend fun collect(collector: FlowCollector<a_2.b_2>) {
        // Wraps the downstream collector so every frame is emitted paired with the same view
        // finder rectangle.
        upstream.collect(MappingCollector(collector, viewFinder))
    }

    /**
     * The flow collector that maps the results.
     * @property[downstream] The next collector in the chain.
     * @property[viewFinder] The view finder rectangle, passed along with each frame.
     */
    class MappingCollector(
        val downstream: FlowCollector<a_2.b_2>,
        val viewFinder: Rect,
    ) : FlowCollector<f_2<Bitmap>> {
        /**
         * Emits exactly one mapped item per incoming frame, with no filtering or buffering.
         */
        override suspend fun emit(value: f_2<Bitmap>) {
            downstream.emit(
                a_2.b_2(value, viewFinder),
            )
        }
    }
}
