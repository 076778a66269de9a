/*
 * Builds the NavDirections the place detail screen navigates with. The class constructor and the
 * two action data classes are private, so callers reach these actions only through the companion's
 * factories. Each factory wraps its arguments in an action. That action's actionId picks the nav
 * graph action, and its arguments bundle carries the values under fixed keys. The what's-on
 * factory hands off to PlaceDetailToWhatIsOnDetailAction instead.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.nav.args.PlaceDetailToWhatIsOnDetailAction
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel

/**
 * Directions from the place detail screen: its comments, the list of one user-say group, and one
 * what's-on entry.
 */
class PlaceDetailFragmentDirections private constructor() {
    private data class ActionPlaceDetailFragmentToPlaceCommentsFragment(val type: String, val placeId: String) :
        NavDirections {
        override val actionId: Int = R.id.action_placeDetailFragment_to_placeCommentsFragment
        /**
         * This is a getter, so each read builds a fresh Bundle from the two properties. Because
         * these are data classes, two actions with equal arguments compare equal.
         */
        override val arguments: Bundle get() = bundleOf("type" to type, "placeId" to placeId)
    }

    private data class ActionPlaceDetailFragmentToUserSayDetailFragment(
        val placeId: String,
        val type: String,
        val typeName: String,
        val canCreation: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_placeDetailFragment_to_userSayDetailFragment
        override val arguments: Bundle
            get() = bundleOf("placeId" to placeId, "type" to type, "typeName" to typeName, "canCreation" to canCreation)
    }

    companion object {
        fun actionPlaceDetailFragmentToCommentListFragment(type: String, placeId: String): NavDirections =
            ActionPlaceDetailFragmentToPlaceCommentsFragment(type, placeId)

        /**
         * The parameter names differ from the bundle keys: operationType is stored under "type",
         * categoryName under "typeName" and canCreate under "canCreation".
         */
        fun actionPlaceDetailFragmentToUserSayDetailFragment(
            placeId: String,
            operationType: String,
            categoryName: String,
            canCreate: Boolean,
        ): NavDirections = ActionPlaceDetailFragmentToUserSayDetailFragment(placeId, operationType, categoryName, canCreate)

        fun actionPlaceDetailFragmentToWhatIsOnDetailFragment(placeWhatsOnModel: PlaceWhatsOnModel): NavDirections =
            PlaceDetailToWhatIsOnDetailAction(placeWhatsOnModel)
    }
}
