/*
 * Dispatches one View click to one of fifteen branches chosen by id, casting first and second to
 * the types that branch expects. Most branches either forward an item to an adapter's optional
 * callback or open a link, the dialer or the clipboard through a fragment. They skip the action
 * when the link they need is null. The casts run only when the click happens, so an id paired with
 * arguments of the wrong types throws ClassCastException then, not when the handler is built.
 */
package clicklisteners

import adapters.WhatsOnAdapter
import app.analytics.events.PlanEvents
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import base.getString
import app.travel.list.BookmarksDetailAdapter
import com.google.android.material.snackbar.Snackbar
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimGeneralDetailFragment
import com.brirevio.nomad.mobile.android.business.plan.top_up_plan.TopUpPlanFragment
import com.brirevio.nomad.mobile.android.business.profile.promos.PromosFragment
import com.brirevio.nomad.mobile.android.business.sms.detail.SmsReleasedSoonDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.WhatIsOnDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceDetailModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel
import com.paypal.pyplcheckout.ui.feature.home.adapters.FundingOptionViewHolder
import com.paypal.pyplcheckout.ui.feature.home.customviews.CardUiModel
import chat.ConversationItem
import app.discover.DiscoverFragment
import app.esim.order.EsimOrderAdapter
import kotlin.jvm.internal.Ref
import app.messages.ConversationEntryAdapter
import topup.model.TopUpPlanItem
import util.AppContextHolder

/** Click listener shared by several screens; [id] selects the action run with [first] and [second]. */
public class ClickHandler(
    val id: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    /**
     * view is used only by branch 0 and the default branch; every other branch ignores it.
     */
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped listener runs before b(1) is called on the snackbar.
                listener.onClick(view)
                snackbar.b(1)
            }
            1 -> {
                val dialog = first as Ref.ObjectRef<*>
                val onDismiss = second as (() -> Unit)?
                (dialog.element as Dialog?)?.dismiss()
                // The callback runs even when no dialog was stored.
                onDismiss?.invoke()
            }
            2 -> {
                val order = first as OrderModel?
                val fragment = second as ESimGeneralDetailFragment
                // A null order, plan model or link all give null, and then neither the event nor
                // the page happens.
                val planDetailLink = order?.planModel?.planDetailLink
                if (planDetailLink != null) {
                    PlanEvents.instance.trackPlanDetailView("wallet detail")
                    fragment.openWebPage(planDetailLink, getString(R.string.country_plan_plan_details))
                }
            }
            3 -> {
                val model = first as GetExplorePageRspModel
                val fragment = second as DiscoverFragment
                val recommendBusinessLink = model.recommendBusinessLink
                // Null and whitespace-only links are both skipped; for example, a link of "  "
                // opens nothing and tracks nothing.
                if (recommendBusinessLink != null && !recommendBusinessLink.isBlank()) {
                    fragment.trackExploreClick("Business Recommend")
                    fragment.openWebPage(model.recommendBusinessLink)
                }
            }
            4 -> {
                val adapter = first as ConversationEntryAdapter
                val item = second as ConversationItem
                // Does nothing when the adapter has no listener set.
                adapter.onItemClickListener?.invoke(item)
            }
            5 -> {
                val firstPlan = first as TopUpPlanItem
                val fragment = second as TopUpPlanFragment
                // A plan without an add-on link opens nothing.
                val addonLink: String? = firstPlan.plan.addonLink
                if (addonLink != null) {
                    fragment.openWebPage(addonLink, getString(R.string.top_up_plan_how_work))
                }
            }
            6 -> {
                val adapter = first as EsimOrderAdapter
                // second is passed untyped, so its type must match whatever the adapter's callback
                // accepts.
                adapter.onItemClick?.invoke(second)
            }
            7 -> {
                val code = first as String
                val fragment = second as PromosFragment
                // The clipboard service comes from the application-wide context, not from the
                // fragment.
                val clipboard = AppContextHolder.context
                    .getSystemService("clipboard") as ClipboardManager
                // The clip label is empty; only the code text is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText("", code))
                // The confirmation is shown only after the clip has been set.
                fragment.showSnackbar(getString(R.string.profile_referral_code_copied))
            }
            8 -> {
                val order = first as PhoneNumberOrderModel?
                val fragment = second as SmsReleasedSoonDetailFragment
                // Same null chain as branch 2, but no analytics event is sent.
                val planDetailLink = order?.planInfo?.planDetailLink
                if (planDetailLink != null) {
                    fragment.openWebPage(planDetailLink, getString(R.string.country_plan_plan_details))
                }
            }
            9 -> {
                val adapter = first as BookmarksDetailAdapter
                val bookmarksItemModel = second as BookmarksItemModel
                adapter.onItemClick?.invoke(bookmarksItemModel)
            }
            10 -> {
                val placeDetailModel = first as PlaceDetailModel
                val fragment = second as PlaceDetailFragment
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                val intent = Intent("android.intent.action.DIAL")
                // For example, a reservationNumber of 5551234 gives the URI tel:5551234.
                intent.data = Uri.parse("tel:" + placeDetailModel.reservationNumber)
                fragment.startActivity(intent)
            }
            11 -> {
                val fragment = first as PlaceDetailFragment
                val placeUserSayModel = second as PlaceUserSayModel
                // Tracks the event first, then opens the item under the fixed section title The
                // Good.
                fragment.trackEvent("View More The Good", true)
                fragment.onCreateItemClicked(placeUserSayModel, "The Good")
            }
            12 -> {
                val fragment = first as WhatIsOnDetailFragment
                val placeWhatsOnModel = second as PlaceWhatsOnModel
                // Requires clickLink to be set; the non-null assertion throws NullPointerException
                // otherwise.
                fragment.openWebPage(placeWhatsOnModel.clickLink!!)
            }
            13 -> {
                val adapter = first as WhatsOnAdapter
                val placeWhatsOnModel = second as PlaceWhatsOnModel
                adapter.onItemClick?.invoke(placeWhatsOnModel)
            }
            else -> {
                // Any id outside 0 to 13, negative ones included, lands here and forwards the view
                // together with both arguments.
                FundingOptionViewHolder.a(
                    first as FundingOptionViewHolder,
                    second as CardUiModel.PaymentSourceUiModel,
                    view
                )
            }
        }
    }
}
