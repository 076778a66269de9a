/*
 * Describes one call card's text, image, link, type and navigation mode, all nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CallCardModel(
    val name: String? = null,
    val backgroundImg: String? = null,
    val summary: String? = null,
    val detailLink: String? = null,
    val type: String? = null,
    val navigationType: String? = null,
) {
    /**
     * Known navigationType values; the field is a plain String and accepts others.
     */
    companion object {
        const val NAVIGATION_TYPE_INTERNAL = "internal"
        const val NAVIGATION_TYPE_EXTERNAL = "external"
        const val NAVIGATION_TYPE_INTERNAL_TO_EXTERNAL = "internal_to_external"
    }
}
