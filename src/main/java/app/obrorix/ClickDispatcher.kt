/*
 * A single click listener that runs one of eight handlers, chosen by an integer action code. Each
 * handler casts the untyped target and payload to the types that branch expects, so every code
 * needs its own pairing of objects. Most branches forward an id or model to a callback field on an
 * adapter, or open a web page from a fragment. Codes 6 and above pass the clicked view to PayPal
 * UI classes, and the secondary constructor builds the action-7 variant for the policies link
 * view.
 */
package app.obrorix

import android.view.View

import app.analytics.events.TravelEventLogger

import app.clicklisteners.getString
import app.clicklisteners.openWebPage

import app.explore.ExploreAdapter
import app.dorletix.DorleTixAdapter
import app.travel.list.BookmarkCommentAdapter
import adapters.PlaceCommentsAdapter

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.promo_details.ObroRixFragment
import com.brirevio.nomad.mobile.android.business.profile.promos.PromosFragment
import com.brirevio.nomad.mobile.android.domain.model.BookmarksCommentModel
import com.brirevio.nomad.mobile.android.domain.model.FoodItemsModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.paypal.pyplcheckout.ui.feature.home.adapters.NativeAddCardViewHolder
import com.paypal.pyplcheckout.ui.feature.home.customviews.CardUiModel
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView

/**
 * Shared click listener; [action] selects which handler runs, [target] and [payload] are its inputs.
 */
class ClickDispatcher : View.OnClickListener {
    /**
     * Codes 0 to 6 have their own branch; any other value, including 7, falls through to the
     * policies-link branch.
     */
    val action: Int
    /**
     * Neither this field nor payload is checked when the object is built, so a target or payload
     * that does not match the action throws ClassCastException only when the view is clicked.
     */
    val target: Any
    val payload: Any

    constructor(action: Int, target: Any, payload: Any) {
        this.action = action
        this.target = target
        this.payload = payload
    }

    override fun onClick(v: View) {
        when (action) {
            // Action 0 expects the payload to be the URL string.
            0 -> (target as ObroRixFragment).openWebPage(payload as String)

            1 -> {
                val adapter = payload as ExploreAdapter
                val foodItem = target as FoodItemsModel
                // The callback fires only when the food id is non-null; a null title skips the
                // analytics event but still invokes onTextSelected.
                foodItem.id?.let { id ->
                    foodItem.title?.let {
                        TravelEventLogger.trackTravelClick(
                            "Food",
                            "Explore Page",
                            it, true
                        )
                    }
                    adapter.onTextSelected?.invoke(id)
                }
            }

            // Action 2 opens the payload URL, with a title taken from a string resource.
            2 -> (target as PromosFragment).openWebPage(
                payload as String,
                getString(R.string.profile_referral_invite_friends)
            )

            3 -> {
                val adapter = payload as DorleTixAdapter
                val dorleTixModel = target as DorleTixModel
                // The selection pass runs only for a non-null id, but onPlanSelected is invoked
                // either way. Every DorleTixModel row with an equal id ends up selected, and rows
                // of other types are left untouched.
                dorleTixModel.id?.let {
                    val id = dorleTixModel.id
                    for (item in adapter.items) {
                        val data = item.data
                        if (data is DorleTixModel) {
                            item.isSelect = data.id == id
                        }
                    }
                    // The whole list is refreshed because both the newly matched row and the
                    // previously selected row can be at any position.
                    adapter.notifyDataSetChanged()
                }
                adapter.onPlanSelected?.invoke(dorleTixModel)
            }

            4 -> {
                val comment = target as BookmarksCommentModel
                val adapter = payload as BookmarkCommentAdapter
                // Nothing is invoked unless both the place snapshot and its id are non-null.
                comment.placeSnapshot?.let { placeSnapshot ->
                    placeSnapshot.id?.let {
                        adapter.onCommentClick?.invoke(it)
                    }
                }
            }

            5 -> {
                // Unlike the other adapter branches, action 5 has the adapter as target and the
                // model as payload.
                val photos = target as PlaceCommentsAdapter
                val placeComments = payload as PlaceCommentsModel
                photos.onPhotosChanged?.invoke(placeComments.photos)
            }

            6 -> NativeAddCardViewHolder.a(
                target as NativeAddCardViewHolder,
                payload as CardUiModel.AddCardUiModel.Native,
                v
            )

            else -> PayPalPoliciesAndRightsLinkView.b(
                payload as String,
                target as PayPalPoliciesAndRightsLinkView,
                v
            )
        }
    }

    /**
     * Swaps the argument order: the view becomes the target and the URL the payload. The fixed
     * code 7 then reaches the else branch.
     */
    constructor(url: String, view: PayPalPoliciesAndRightsLinkView) : this(7, view, url)
}
