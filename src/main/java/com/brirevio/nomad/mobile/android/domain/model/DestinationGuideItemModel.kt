/*
 * Explore-list entry for one destination guide: banner, id, jump link, title.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class DestinationGuideItemModel(
    val banner: String? = null,
    val id: String? = null,
    val jumpLink: String? = null,
    val title: String? = null,
) : ExploreItemModel()
