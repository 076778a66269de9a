/*
 * Gathers helpers for kotlinx serialization and coroutines together with a decoder for 6-bit
 * packed characters. The decoder override `d` maps each input character to a 6-bit value and
 * buffers it. Every four buffered values go through decodeChunk, which packs them into up to three
 * 8-bit characters appended to `context.e`. Whatever remains after the loop is written as a
 * shorter chunk or handed back by rewinding `context.f`. `context.g` is reset on every exit.
 */
package app.serialization

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.withContext
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import rendering.FieldRendering
import kotlin.coroutines.EmptyCoroutineContext

object SerialUtils : FieldRendering, ri.c_2 {

    /**
     * The check returns nothing; a non-Json encoder fails with IllegalStateException through
     * error().
     */
    fun requireJsonEncoder(e: Encoder) {
        (e as? JsonEncoder) ?: error("This serializer can be used only with Json format." +
            "Expected Encoder to be JsonEncoder, got ${e::class}")
    }

    fun requireJsonDecoder(d: Decoder): JsonDecoder {
        val jsonDecoder = d as? JsonDecoder
        if (jsonDecoder != null) {
            return jsonDecoder
        }

        error(
            "This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${d::class}"
        )
    }

    /**
     * On success the handler returns `e` unchanged. A failure either becomes a new exception that
     * wraps it, when there is no earlier one or the failure is already its cause, or is attached
     * to `e` as suppressed, so failures gather across calls.
     */
    fun callUndeliveredHandler(
        handler: (Any?) -> Unit,
        element: Any?,
        e: UndeliveredElementException?
    ): UndeliveredElementException? {
        try {
            handler(element);return e
        }catch (t:Throwable){
            if (e == null || e.cause === t){
                return UndeliveredElementException("Exception in undelivered element handler for $element",t)
            }else {e.addSuppressed(t);return  e}
        }
    }

    /**
     * Packs the first four characters of [builder], each taken as a 6-bit value, into up to three
     * 8-bit characters. [builder] itself is left unchanged.
     *
     * ```
     * i = (b0 shl 18) + (b1 shl 12) + (b2 shl 6) + b3
     * o0 = (i shr 16) and 0xff
     * o1 = (i shr 8) and 0xff
     * o2 = i and 0xff
     * ```
     *
     * Missing characters count as 0. The result holds o0, then o1 if the builder has at least two
     * characters, then o2 if it has at least three.
     */
    fun decodeChunk(builder: StringBuilder): String {
        val length = builder.length
        if (length == 0) {
            val message = "StringBuilder must not be empty"
            throw IllegalStateException(message)
        }

        // Example: codes 1, 2, 3, 4 give i = 262144 + 8192 + 192 + 4 = 270532, so o0 = 4, o1 = 32
        // and o2 = 196.
        val i = (builder[0].code shl 18) + ((if (length >= 2) builder[1].code else 0) shl 12) +
                ((if (length >= 3) builder[2].code else 0) shl 6) + (if (length >= 4) builder[3].code else 0)
        val o0 = (i shr 16) and 0xff
        val o1 = (i shr 8) and 0xff
        val o2 = i and 0xff

        val result = StringBuilder(3)
        result.append(o0.toChar())
        if (length >= 2) {
            result.append(o1.toChar())
        }
        if (length >= 3) {
            result.append(o2.toChar())
        }
        return result.toString()
    }

    /**
     * Merging EmptyCoroutineContext leaves the caller's context as it is, so `block` runs on the
     * caller's dispatcher.
     */
    suspend fun runWithContext(block:()->Any):Any{
        return withContext(EmptyCoroutineContext) { block() }
    }

    override fun c() {}

    // Collects characters as 6-bit values and writes them out four at a time.
    override fun d(context: ri.d_2) {
        val buffer = StringBuilder()
        while (context.b()) {
            val c = context.a()
            // Codes 32..63 are kept as they are and 64..94 are moved down by 64, so 'A' (65)
            // becomes 1. Any other code goes to c9.d_2.M.
            if (c.code in 32..63) {
                buffer.append(c)
            } else if (c.code in 64..94) {
                buffer.append((c.code - 64).toChar())
            } else {
                c9.d_2.M(c)
            }
            context.f++
            if (buffer.length >= 4) {
                context.e.append(decodeChunk(buffer))
                buffer.delete(0, 4)
                // The loop stops early when c9.d_2.b0 returns anything other than 4 after a full
                // chunk.
                if (c9.d_2.b0(context.f, 4, context.a) != 4) {
                    context.g = 0
                    break
                }
            }
        }
        // The appended character makes count at least 1, so restChars below counts only the
        // buffered input characters.
        buffer.append('\u001f')

        try {
            val count = buffer.length
            if (count == 0) {
                return
            }
            if (count == 1) {
                context.c(context.e.length)
                var available = context.h.b - context.e.length
                val remaining = context.a.length - context.i - context.f
                if (remaining > available) {
                    context.c(context.e.length + 1)
                    available = context.h.b - context.e.length
                }
                if (remaining <= available && available <= 2) {
                    return
                }
            }
            if (count > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // Example: two leftover characters give count 3, restChars 2, and a two-character
            // result from decodeChunk.
            val restChars = count - 1
            val encoded = decodeChunk(buffer)
            var restInAscii = !context.b() && restChars <= 2
            if (restChars <= 2) {
                context.c(context.e.length + restChars)
                if (context.h.b - context.e.length >= 3) {
                    restInAscii = false
                    context.c(context.e.length + encoded.length)
                }
            }
            // Instead of writing the leftover characters, this clears `context.h` and moves
            // `context.f` back by the increments the loop added for them.
            if (restInAscii) {
                context.h = null
                context.f -= restChars
            } else {
                context.e.append(encoded)
            }
        } finally {
            // Runs on every exit, including the early returns and the thrown exception.
            context.g = 0
        }
    }

}
