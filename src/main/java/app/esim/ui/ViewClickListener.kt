/*
 * Routes many unrelated click actions through one View.OnClickListener. The integer what picks a
 * branch, and that and other carry that branch's receiver and argument. Each branch casts them to
 * the types it expects only when the view is clicked. A wrong pairing for a given what therefore
 * throws ClassCastException at click time, not at construction. Each branch forwards to an adapter
 * callback, a fragment method or navigation, and callbacks that are unset are skipped through the
 * safe call. Any what outside 0 to 10 falls into the selectable-adapter branch.
 */
package app.esim.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import selection.SelectableAdapter
import adapters.PlacePhotosAdapter
import app.analytics.events.TravelEventLogger
import app.currencyselect.CurrencySelectLayout
import app.esim.install.ManualInstallSamsungFragment
import app.explore.ExploreAdapter
import app.messages.MessageAdapter
import app.orderhistory.OrderHistoryAdapter
import app.travel.list.BookmarksSummaryAdapter
import app.viewmodel.PlaceListAdapter
import bookmark.BookmarkItem
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimGeneralDetailFragment
import com.brirevio.nomad.mobile.android.business.profile.promos.PromosFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.ESimFullStatus
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.ToursItemsModel

class ViewClickListener(private val what: Int, private val that: Any?, private val other: Any?) : View.OnClickListener {

    override fun onClick(it: View) {
        when (what) {
            // Nothing happens when the model or its iccid is null, but the fragment cast still
            // requires a non-null fragment.
            0 -> {
                val orderComposeESimModel = that as GroupedESimModel?
                val fragment = other as ESimGeneralDetailFragment
                val provider = orderComposeESimModel?.curOrderModel?.planModel?.provider
                val eSimStatus = orderComposeESimModel?.eSimFullStatus
                val iccid = orderComposeESimModel?.eSimModel?.iccid
                iccid?.let {
                    // Direct install is chosen only when the provider supports it, needs an
                    // install-status check, and the eSim is NotInstalled. Any other combination
                    // navigates to manual install.
                    if (PlanModel.isSupportDirectInstall(provider)
                        && PlanModel.isNeedCheckInstallStatus(provider)
                        && eSimStatus == ESimFullStatus.NotInstalled) {
                        val action = ESimGeneralDetailToAddESimNowAction(it)
                        // Both actions carry the provider as an extra argument next to the iccid.
                        action.arguments["provider"] = provider
                        fragment.navigate(action, -1, false)
                    } else {
                        val action = ESimGeneralDetailToManualInstallDirections(it)
                        action.arguments["provider"] = provider
                        fragment.navigate(action, -1, false)
                    }
                }
            }
            // Sends the button text to the Samsung manual-install fragment for code verification.
            1 -> {
                val fragment = that as ManualInstallSamsungFragment
                val btnText = other as String
                fragment.verifyCode(btnText)
            }
            // Only tours with a jump link react. The click is logged when a title exists, then the
            // link goes to onTextSelected.
            2 -> {
                val exploreAdapter = other as ExploreAdapter
                val item = that as ToursItemsModel
                item.jumpLink?.let {
                    item.title?.let { title ->
                        TravelEventLogger.trackTravelClick("Tours", "Explore Page", title, true)
                    }
                    exploreAdapter.onTextSelected?.invoke(it)
                }
            }
            // Hands the media string to the adapter's media callback.
            3 -> {
                val messageAdapter = that as MessageAdapter
                val media = other as String
                messageAdapter.onMediaClickListener?.invoke(media)
            }
            // Copies the order id through the adapter's callback, and is skipped when the id is
            // null.
            4 -> {
                val orderModel = that as BaseOrderModel
                val adapter = other as OrderHistoryAdapter
                orderModel.id?.let {
                    adapter.onCopyText?.invoke(it)
                }
            }
            // Shares the promo code as plain text through a system chooser. It starts only when
            // the fragment has a context and some activity resolves the intent, so a detached
            // fragment or a device with no share target does nothing.
            5 -> {
                val fragment = that as PromosFragment
                val code = other as String
                fragment.context?.let {
                    val sendIntent = Intent()
                    val intentBundle = Bundle().apply {
                        putString(Intent.EXTRA_TEXT, code)
                    }
                    sendIntent.apply {
                        action = Intent.ACTION_SEND
                        putExtras(intentBundle)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, "referral code share")
                    it.packageManager?.let { packageManager ->
                        shareIntent.resolveActivity(packageManager)?.let { _ ->
                            it.startActivity(shareIntent)
                        }
                    }
                }
            }
            // Here the receiver is the bookmarks summary adapter, which gets the bookmark through
            // onItemClick.
            6 -> {
                val fragment = that as BookmarksSummaryAdapter
                val bookmark = other as BookmarkItem
                fragment.onItemClick?.invoke(bookmark)
            }
            // Logs the view-more event first, then opens the item under the "The Not-so-good"
            // section label.
            7 -> {
                val fragment = that as PlaceDetailFragment
                val model = other as PlaceUserSayModel
                fragment.trackEvent("View More The Not So Good", true)
                fragment.onCreateItemClicked(model, "The Not-so-good")
            }
            // Forwards the photo string to the photo adapter's click callback.
            8 -> {
                val photoAdapter = that as PlacePhotosAdapter
                val photo = other as String
                photoAdapter.onPhotoClick?.invoke(photo)
            }
            // Forwards the place to the list adapter's click callback.
            9 -> {
                val placeListAdapter = that as PlaceListAdapter
                val placeModel = other as PlaceModel
                placeListAdapter.onPlaceClick?.invoke(placeModel)
            }
            // Forwards the chosen currency to the currency adapter's selection callback.
            10 -> {
                val currencyAdapter = that as CurrencySelectLayout.CurrencyAdapter
                val currencyModel = other as CurrencyModel
                currencyAdapter.onCurrencySelected?.invoke(currencyModel)
            }
            else -> {
                val adapter = that as SelectableAdapter<*, *>
                val holder = other as SelectableAdapter<*, *>.ViewHolder
                // Passes the clicked holder's position to the adapter
                adapter.selectItem(holder.bindingAdapterPosition)
            }
        }
    }
}
