/*
 * Builds a place detail model from a remote Place record by filling this instance in place. from
 * first calls copyNullFieldsFrom on the whole object, then turns each entry of the record's nested
 * lists into the matching model type and appends it. It returns the same instance, so building and
 * filling chain as PlaceDetailModel().from(place).
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.Place

/**
 * List fields default to a fresh empty mutable list per instance so from can append to them. As a
 * data class, copy() shares those same list objects, so appending to a copy's list also changes
 * the original.
 */
data class PlaceDetailModel(
        val affinityRating: Float? = null,
        val banner: String? = null,
        val category: String? = null,
        val comments: MutableList<PlaceCommentsModel> = mutableListOf(),
        val description: String? = null,
        val googlePlacesId: String? = null,
        val id: String? = null,
        val locationAddress: String? = null,
        val locationCity: String? = null,
        val locationCode: String? = null,
        val locationCoordinates: String? = null,
        val locationCountry: String? = null,
        val locationUrl: String? = null,
        val media: MutableList<PlaceMediaModel> = mutableListOf(),
        val openingHours: MutableList<PlaceOpeningHourModel> = mutableListOf(),
        val averageSpend: String? = null,
        val phoneNumber: String? = null,
        val photos: MutableList<PlacePhotosModel> = mutableListOf(),
        val rejectCount: Int? = null,
        val reservationLink: String? = null,
        val reservationNumber: String? = null,
        val pricePoint: String? = null,
        val rating: Float? = null,
        var saved: Boolean? = null,
        val savedCount: Int? = null,
        val searchFiled: String? = null,
        val shareCount: Int? = null,
        val shareLink: String? = null,
        val status: String? = null,
        val tags: List<String>? = null,
        val tagsScore: MutableList<PlaceTagsScoreModel> = mutableListOf(),
        val title: String? = null,
        val userSay: MutableList<PlaceUserSayModel> = mutableListOf(),
        val viewCount: Int? = null,
        var visited: Boolean? = null,
        val website: String? = null,
        val whatsOn: MutableList<PlaceWhatsOnModel> = mutableListOf(),
) {

    // The lists are appended to and never cleared, so calling from twice on one instance holds
    // each nested entry twice. A null source list is skipped and leaves its list unchanged, and an
    // empty one adds nothing.
    fun from(from: Place): PlaceDetailModel {
        copyNullFieldsFrom(from)
        from.comments?.let {
            for (comment in it) {
                // The cast needs copyNullFieldsFrom to return an object of the target type;
                // anything else throws ClassCastException.
                comments.add(PlaceCommentsModel().copyNullFieldsFrom(comment) as PlaceCommentsModel)
            }
        }
        from.media?.let {
            for (media in it) {
                this.media.add(PlaceMediaModel().copyNullFieldsFrom(media) as PlaceMediaModel)
            }
        }
        from.openingHours?.let {
            for (openingHour in it) {
                openingHours.add(PlaceOpeningHourModel().copyNullFieldsFrom(openingHour) as PlaceOpeningHourModel)
            }
        }
        from.photos?.let {
            for (photo in it) {
                // Photos and user-say entries go through those models' own from methods rather
                // than copyNullFieldsFrom.
                photos.add(PlacePhotosModel().from(photo))
            }
        }
        from.tagsScore?.let {
            for (tagScore in it) {
                tagsScore.add(PlaceTagsScoreModel().copyNullFieldsFrom(tagScore) as PlaceTagsScoreModel)
            }
        }
        from.userSay?.let {
            for (userSay in it) {
                this.userSay.add(PlaceUserSayModel().from(userSay))
            }
        }
        from.whatsOn?.let {
            for (whatOn in it) {
                whatsOn.add(PlaceWhatsOnModel().copyNullFieldsFrom(whatOn) as PlaceWhatsOnModel)
            }
        }
        return this
    }

}
