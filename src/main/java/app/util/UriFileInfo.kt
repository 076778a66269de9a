/*
 * Pairs a Uri with a file name, printed as "{ uri: ..., fileName: ... }".
 */
package app.util

import android.net.Uri

data class UriFileInfo(
    val uri: Uri,
    val fileName: String,
) {
    override fun toString(): String = "{ uri: $uri, fileName: $fileName }"
}
