/*
 * Holds a nullable speed label and a nullable list of network names.
 */
package app.search.model

data class NetworkWrap(
    val speedUnion: String?,
    val names: List<String>?,
)
