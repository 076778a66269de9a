/*
 * Small string and composer helpers that work only on their arguments.
 */
package app.util3

import androidx.compose.ui.d_2

import composition.GroupComposer

import java.io.IOException

object MessageUtils {
    /**
     * Appends to the caller's builder, which stays changed, and returns its whole content.
     */
    fun appendExceptionMessage(e: IOException, sb: StringBuilder): String {
        sb.append(e.message)
        val message: String = sb.toString()
        return message
    }

    /**
     * A null argument renders as "null", so (3, "a", null) gives "3anull".
     */
    fun joinValues(t: Int?, message: String?, binded: String?): String {
        return "$t$message$binded"
    }

    fun checkAndStartGroup(number: Number, modifier: d_2, paramName: String, composer: GroupComposer, key: Int) {
        number.toInt()
        composer.startGroup(key)
    }
}
