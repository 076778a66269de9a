/*
 * A shared helper object that groups several unrelated jobs and also serves as a MapFactory. Its
 * getters lazily create one process-wide instance per holder type with double-checked locking. Its
 * JSON converters call one another recursively, so nested maps, lists, objects and arrays are
 * converted at every depth, and a null list entry written out comes back dropped. The rest are
 * small Compose helpers: animation states, text ranges packed into one Long, colour blending in
 * linear light through the sRGB conversion pair, and an in-place 4x4 matrix product.
 */
package androidx.activity

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Density
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.d9_2
import construction.MapFactory
import executors.HandlerHolder
import executors.HandlerInstance
import executors.MainInstance
import executors.SecondaryInstance
import executors.TertiaryInstance
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import modifiers.BackgroundFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vectors.VectorUtils

object InteropHelpers : MapFactory {

    /**
     * Reads without locking once the instance exists; only the first callers synchronize, and the
     * inner re-check stops two racing threads from each creating an instance. The other instance
     * getters follow the same pattern.
     */
    fun getMainInstance(): MainInstance {
        val instance: MainInstance
        if (MainInstance.instance != null) {
            instance = MainInstance.instance
        } else {
            synchronized(MainInstance::class.java) {
                if (MainInstance.instance == null) {
                    MainInstance.instance = MainInstance()
                }
            }
            instance = MainInstance.instance
        }
        return instance
    }

    fun getHandlerInstance(): HandlerInstance {
        val instance: HandlerInstance
        if (HandlerHolder.instance != null) {
            instance = HandlerHolder.instance
        } else {
            synchronized(HandlerHolder::class.java) {
                if (HandlerHolder.instance == null) {
                    // The wrapped Handler is bound to the main looper, so work posted through this
                    // instance runs on the UI thread no matter which thread first called the
                    // getter.
                    HandlerHolder.instance = HandlerInstance(Handler(Looper.getMainLooper()))
                }
            }
            instance = HandlerHolder.instance
        }
        return instance
    }

    fun getTertiaryInstance(): TertiaryInstance {
        val instance: TertiaryInstance
        if (TertiaryInstance.instance != null) {
            instance = TertiaryInstance.instance
        } else {
            synchronized(TertiaryInstance::class.java) {
                if (TertiaryInstance.instance == null) {
                    TertiaryInstance.instance = TertiaryInstance()
                }
            }
            instance = TertiaryInstance.instance
        }
        return instance
    }

    /**
     * Returns null for a null map and otherwise always returns a new object. For example, {"a": 1,
     * "b": null, "c": listOf(true)} becomes {"a":1,"c":[true]}.
     */
    fun mapToJsonObject(map: Map<String, Any?>?): JSONObject? {
        if (map == null) return null
        val jsonObject = JSONObject()
        for (key in map.keys) {
            // Keys with a null value are left out entirely rather than written as JSON null.
            val value = map[key] ?: continue
            // Any key whose put throws JSONException is skipped and the remaining keys are still
            // written.
            try {
                if (value is Map<*, *>) {
                    try {
                        jsonObject.put(key, mapToJsonObject(value as Map<String, Any?>?))
                    } catch (ignored: ClassCastException) {
                    }
                } else if (value is List<*>) {
                    jsonObject.put(key, listToJsonArray(value))
                } else if (value is Number || value is Boolean) {
                    jsonObject.put(key, value)
                } else {
                    // Values that are not maps, lists, numbers or booleans are stored as their
                    // toString() text.
                    jsonObject.put(key, value.toString())
                }
            } catch (ignored: JSONException) {
            }
        }
        return jsonObject
    }

    fun jsonObjectToMap(jsonObject: JSONObject?): Map<String, Any?>? {
        if (jsonObject == null) return null
        // names() gives null for an object with no keys, so an empty array stands in and the
        // result is an empty map.
        val keys = jsonObject.names() ?: JSONArray()
        val stringKeys = Array(keys.length()) { keys.getString(it) }
        // Each key becomes a one-entry map, or null to drop it, and the fold merges them. Because
        // names() never repeats a key, no entry overwrites another; {"a":1,"b":"null"} yields
        // {a=1}.
        return stringKeys.mapNotNull { key ->
            var value = jsonObject.opt(key)
            when {
                // Both a missing value and the literal string "null" drop the key.
                value == null || value == "null" -> null
                value is JSONObject -> {
                    value = jsonObjectToMap(value)
                    mapOf(key to value)
                }

                value is JSONArray -> {
                    value = jsonArrayToList(value)
                    mapOf(key to value)
                }

                else -> mapOf(key to value)
            }
        }.fold(mapOf()) { accumulated, current ->
            accumulated + current
        }
    }

    fun listToJsonArray(list: List<*>?): JSONArray? {
        if (list == null) return null
        val jsonArray = JSONArray()
        // A null entry falls through to toString() and is stored as the string "null";
        // jsonArrayToList filters that string out again, so listOf(1, null) round-trips to [1].
        for (entry in list) {
            val value = entry
            jsonArray.put(
                when (value) {
                    is Map<*, *> -> mapToJsonObject(value as Map<String, Any?>?)
                    is List<*> -> listToJsonArray(value)
                    is Number, is Boolean -> value
                    else -> value.toString()
                }
            )
        }
        return jsonArray
    }

    fun jsonArrayToList(jsonArray: JSONArray?): ArrayList<Any?>? {
        if (jsonArray == null) return null
        // Nested arrays and objects are converted recursively before filtering.
        val items = Array(jsonArray.length()) { jsonArray.get(it) }.map {
            when (it) {
                is JSONArray -> {
                    jsonArrayToList(it)
                }

                is JSONObject -> {
                    jsonObjectToMap(it)
                }

                else -> {
                    if (it == "null") null else it
                }
            }
        }.filterNotNull()
        return ArrayList(items)
    }

    fun getSecondaryInstance(): SecondaryInstance {
        val instance: SecondaryInstance
        if (SecondaryInstance.instance != null) {
            instance = SecondaryInstance.instance
        } else {
            synchronized(SecondaryInstance::class.java) {
                if (SecondaryInstance.instance == null) {
                    SecondaryInstance.instance = SecondaryInstance()
                }
            }
            instance = SecondaryInstance.instance
        }
        return instance
    }

    fun copyFloatAnimationState(
        source: AnimationState<Float, AnimationVector1D>
    ): AnimationState<Float, AnimationVector1D> {
        // Only the value is reset to 0f. The velocity is carried into a new vector, and the frame
        // times and running flag are copied from the source.
        return AnimationState(
            source.typeConverter,
            0f,
            AnimationVector1D(source.velocityVector.value),
            source.lastFrameTimeNanos,
            source.finishedTimeNanos,
            source.isRunning
        )
    }

    /**
     * The tag key is fixed, so every call for one ViewModel returns the same scope. setTagIfAbsent
     * returns whatever value is already stored under the key, so if another scope was stored after
     * the lookup, that stored scope is returned instead of the new one.
     */
    fun getOrCreateViewModelScope(viewModel: ViewModel): CoroutineScope {
        viewModel.getTag<CoroutineScope>("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")?.let {
            return it
        }
        val dispatcher = Dispatchers.Main.immediate
        val context = d9_2.f().plus(dispatcher)
        val scope: CoroutineScope = CloseableCoroutineScope(context)
        return viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", scope)
    }

    /**
     * Each call returns a new empty map. Because no comparator is given, keys must be mutually
     * comparable.
     */
    override fun construct(): ConcurrentSkipListMap<Any, Any> {
        return ConcurrentSkipListMap()
    }

    /**
     * Treats null, the empty string and the literal "null" alike, all giving null.
     */
    fun nullIfEmptyOrNullString(input: String?): String? =
        if (input != null && input != "null" && input.isNotEmpty()) input
        else null

    fun createFloatAnimationState(
        initialVelocity: Float = 0f,
        startTimeNanos: Long = Long.MIN_VALUE,
        finishedTimeNanos: Long = Long.MIN_VALUE
    ): AnimationState<Float, AnimationVector1D> =
        AnimationState<Float, AnimationVector1D>(
            Float.VectorConverter, 0f, AnimationVector1D(initialVelocity), startTimeNanos, finishedTimeNanos, false
        )

    /**
     * optString returns an empty string for a missing key, so both a missing key and a stored
     * "null" come back as null here.
     */
    fun optStringOrNull(json: JSONObject?, key: String): String? =
        nullIfEmptyOrNullString(json?.optString(key))

    // Packs the value into the upper 32 bits, leaving the lower half zero.
    fun toTextRangeStart(value: Int): Long {
        // For example, 5 gives 21474836480 (5 × 2^32). A negative value fills the upper half with
        // its two's-complement bits.
        return (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)
    }

    /**
     * Only values exactly three characters long are kept: "EUR" stays, while "US" or "EURO" give
     * null.
     */
    fun optCurrencyCode(json: JSONObject): String? =
        nullIfEmptyOrNullString(json.optString("currency"))
            ?.takeIf { it.length == 3 }

    /**
     * Uses the screen density and font scale from the context's current resources, so a
     * configuration change calls for a new Density.
     */
    fun Context.createDensity(): Density = Density(
        resources.displayMetrics.density,
        resources.configuration.fontScale
    )

    /**
     * Drawing through the returned canvas targets the Android bitmap that asAndroidBitmap()
     * returns for this image.
     */
    fun ImageBitmap.createCanvasFor(): AndroidCanvas {
        return AndroidCanvas().apply { internalCanvas = Canvas(this@createCanvasFor.asAndroidBitmap()) }
    }

    /**
     * Despite the name, this returns an AnimationVector: the converted initial value handed
     * through VectorUtils.copy.
     */
    fun <T, V : AnimationVector> TwoWayConverter<T, V>.toAnimationSpec(initialV: T): AnimationVector =
        VectorUtils.copy(convertToVector(initialV))

    fun createTextRange(start: Int, end: Int) =
        when {
            // Both ends are checked before packing. The start goes into the upper 32 bits and the
            // end into the lower 32, so (2, 7) packs to 8589934599.
            start < 0 -> throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
            end < 0 -> throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
            else -> (start.toLong() shl 32) or (end.toLong() and 4294967295L)
        }

    /**
     * Picks the ordering of offset and the position computed by d9_2.y or d9_2.z. An empty range
     * collapses to offset, and offsets 0 and textRangeEnd are handled before the general case;
     * adjustStart puts the computed position first.
     */
    fun getTextBoundaryRange(
        text: String,
        offset: Int,
        textRangeEnd: Int,
        adjustStart: Boolean,
        inverted: Boolean
    ) = if (textRangeEnd == 0) {
        // With textRangeEnd of 0, the range is collapsed, so start equals end equals offset.
        createTextRange(offset, offset)
    } else if (offset == 0) {
        if (adjustStart) createTextRange(
            d9_2.y(0, text), 0
        ) else createTextRange(0, d9_2.y(0, text))
    } else if (offset == textRangeEnd) {
        if (adjustStart) createTextRange(
            d9_2.z(textRangeEnd, text), textRangeEnd
        ) else createTextRange(textRangeEnd, d9_2.z(textRangeEnd, text))
    } else if (adjustStart) {
        if (!inverted) createTextRange(
            d9_2.z(offset, text),
            offset
        ) else createTextRange(d9_2.y(offset, text), offset)
    } else if (!inverted) createTextRange(
        offset,
        d9_2.y(offset, text)
    ) else createTextRange(offset, d9_2.z(offset, text))


    /**
     * This is the sRGB encoding curve, where 0.41666… is 1/2.4. For example, 0.002 maps to about
     * 0.0258 on the linear segment, and 0.5 maps to about 0.735.
     */
    fun linearToSrgb(value: Float): Float = if (value <= 0.0031308f) value * 12.92f
    else (Math.pow(value.toDouble(), 0.4166666567325592) * 1.055f - 0.055f).toFloat()

    fun createBackgroundModifier(): Modifier =
        Modifier.composed(
            inspectorInfo = NoInspectorInfo,
            factory = BackgroundFactory(
                spring(),
                null
            )
        )

    /**
     * Dot product of row `row` of input with column `col` of matrix, both stored as 16 floats in
     * row-major order.
     */
    fun dotRow(input: FloatArray, row: Int, matrix: FloatArray, col: Int) =
        input[row * 4] * matrix[col] +
                input[row * 4 + 1] * matrix[4 + col] +
                input[row * 4 + 2] * matrix[8 + col] +
                input[row * 4 + 3] * matrix[12 + col]

    /**
     * Computes input × matrix and writes the result back into matrix, leaving input unchanged. All
     * sixteen products are computed before any write, because each one reads the original matrix
     * column values.
     */
    fun multiplyMatrices4x4(matrix: FloatArray, input: FloatArray) {
        val x1 = dotRow(input, 0, matrix, 0)
        val y1 = dotRow(input, 0, matrix, 1)
        val z1 = dotRow(input, 0, matrix, 2)
        val w1 = dotRow(input, 0, matrix, 3)
        val x2 = dotRow(input, 1, matrix, 0)
        val y2 = dotRow(input, 1, matrix, 1)
        val z2 = dotRow(input, 1, matrix, 2)
        val w2 = dotRow(input, 1, matrix, 3)
        val x3 = dotRow(input, 2, matrix, 0)
        val y3 = dotRow(input, 2, matrix, 1)
        val z3 = dotRow(input, 2, matrix, 2)
        val w3 = dotRow(input, 2, matrix, 3)
        val x4 = dotRow(input, 3, matrix, 0)
        val y4 = dotRow(input, 3, matrix, 1)
        val z4 = dotRow(input, 3, matrix, 2)
        val w4 = dotRow(input, 3, matrix, 3)
        matrix[0] = x1
        matrix[1] = y1
        matrix[2] = z1
        matrix[3] = w1
        matrix[4] = x2
        matrix[5] = y2
        matrix[6] = z2
        matrix[7] = w2
        matrix[8] = x3
        matrix[9] = y3
        matrix[10] = z3
        matrix[11] = w3
        matrix[12] = x4
        matrix[13] = y4
        matrix[14] = z4
        matrix[15] = w4
    }

    /**
     * Right and bottom are offsets from the top-left, so (10, 20) with size 30×40 gives Rect(10,
     * 20, 40, 60).
     */
    fun rectFromOffsetAndSize(topLeft: Offset, size: Size): Rect = Rect(
        topLeft.x,
        topLeft.y,
        topLeft.x + size.width,
        topLeft.y + size.height
    )

    /**
     * Equal colours return at once without any conversion.
     */
    fun interpolateArgb(start: Int, end: Int, percentage: Float): Int {
        if (start == end) {
            return start
        }

        // Alpha is kept as a plain 0..1 fraction, while red, green and blue are moved into linear
        // light before being combined.
        val aStart = (start shr 24 and 0xff) / 255.0f
        val rStart = srgbToLinear((start shr 16 and 0xff) / 255.0f)
        val gStart = srgbToLinear((start shr 8 and 0xff) / 255.0f)
        val bStart = srgbToLinear((start and 0xff) / 255.0f)
        val rEnd = srgbToLinear((end shr 16 and 0xff) / 255.0f)
        val gEnd = srgbToLinear((end shr 8 and 0xff) / 255.0f)
        val bEnd = srgbToLinear((end and 0xff) / 255.0f)
        // Each channel is passed to r_2.a with its end value, its start value twice and
        // percentage.
        val a = r_2.a((end shr 24 and 0xff) / 255.0f, aStart, percentage, aStart)
        val r = r_2.a(rEnd, rStart, percentage, rStart)
        val g = r_2.a(gEnd, gStart, percentage, gStart)
        val b = r_2.a(bEnd, bStart, percentage, bStart)
        // The channels are converted back to sRGB and scaled to 0..255, then rounded and packed as
        // ARGB bytes.
        val rFinal = linearToSrgb(r) * 255.0f
        val gFinal = linearToSrgb(g) * 255.0f
        val bFinal = linearToSrgb(b) * 255.0f
        return Math.round(a * 255.0f) shl 24 or
                (Math.round(rFinal) shl 16) or
                (Math.round(gFinal) shl 8) or
                Math.round(bFinal)
    }

    /**
     * This is the inverse of linearToSrgb. For example, 0.5 maps to about 0.214, and inputs at or
     * below 0.04045 are divided by 12.92.
     */
    fun srgbToLinear(useCompat: Float): Float = if (useCompat <= 0.04045f) useCompat / 12.92f
    else Math.pow(((useCompat + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
}
