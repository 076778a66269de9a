/*
 * Builds the bookmarks summary domain model, which holds three nullable counts and a list of
 * quick-link models. from() first calls copyNullFieldsFrom on the receiver with the response. It
 * then converts each quick link separately and returns the same instance.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksSummaryResponse

data class GetBookmarksSummaryRspModel(
    val history: Int? = null,
    val myComments: Int? = null,
    val quickLink: MutableList<QuickLinkModel> = mutableListOf(),
    val savedPlaces: Int? = null
) : IDomainResponseModel {

    override fun toString(): String {
        return "GetBookmarksSummaryRspModel(history=$history, myComments=$myComments, quickLink=$quickLink, savedPlaces=$savedPlaces)"
    }

    /**
     * Null counts hash as 0, so a null count and a count of 0 give the same hash while equals
     * still tells them apart. With all counts null and no links, the result is
     * ((0*31+0)*31+1)*31+0 = 31.
     */
    override fun hashCode(): Int {
        var result = history ?: 0
        result = 31 * result + (myComments ?: 0)
        result = 31 * result + quickLink.hashCode()
        result = 31 * result + (savedPlaces ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetBookmarksSummaryRspModel) return false

        if (history != other.history) return false
        if (myComments != other.myComments) return false
        if (quickLink != other.quickLink) return false
        if (savedPlaces != other.savedPlaces) return false

        return true
    }

    fun from(from: GetBookmarksSummaryResponse): GetBookmarksSummaryRspModel {
        this.copyNullFieldsFrom(from)

        // Runs after copyNullFieldsFrom. Links are appended one by one through
        // QuickLinkModel.from, and a null list leaves quickLink as it was.
        from.quickLink?.forEach {
            quickLink.add(QuickLinkModel().from(it))
        }

        return this
    }
}
