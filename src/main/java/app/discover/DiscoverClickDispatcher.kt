/*
 * Routes one click to one of several handlers, chosen by the integer given at construction, with
 * receiver and extra cast to the types that branch expects. The index and the two arguments must
 * be built together to match, because a wrong pairing throws ClassCastException only when the view
 * is clicked. Most branches log an analytics event, then invoke a nullable callback held by an
 * adapter or navigate from a fragment. Any index outside 0 to 9 falls to the else branch.
 */
package app.discover

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.ReferralTracker
import app.analytics.events.TravelEventLogger
import app.analytics.events.WalletPlanTracker
import app.auth4.DeepLinkNavigator
import app.clicklisteners.getString
import app.explore.ExploreAdapter
import app.phonenumber.select.SelectPhoneNumberAdapter
import app.referral.ReferralCodeInput
import app.shop.ShopFragment
import app.sms.plans.DorleTixAdapter
import app.travel.list.ActivitiesDetailAdapter
import app.travel.list.QuickLinkAdapter
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.referral.ReferralFragment
import com.brirevio.nomad.mobile.android.business.sms_plan.top_up_sms_plan.TopUpDorleTixFragment
import com.brirevio.nomad.mobile.android.business.travel.CallCardDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.BookmarksActivityModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.stripe.android.view.u_2
import ui.country.CountryAdapter
import guide.NewbieGuideBuilder

/**
 * The roles of receiver and extra swap between branches: index 3 expects the model as receiver and
 * the adapter as extra, while index 4 expects the adapter as receiver.
 */
class DiscoverClickDispatcher(private val discpatcherIndex: Int, private val receiver: Any?, private val extra: Any?) : View.OnClickListener {
  override fun onClick(v: View) {
    when (discpatcherIndex) {
      0 -> {
        val fragment = receiver as DiscoverFragment
        // The cast is unchecked for the map's type arguments, so only the Map type is verified
        // here.
        val extraData = extra as Map<String, Float>
        fragment.trackExploreClick("Explore Call Card")
        DeepLinkNavigator.navigateToDeepLink(
          fragment,
          "travel",
          CallCardDetailFragment::class.java,
          extraData,
          48
        )
      }
      1 -> {
        val adapter = receiver as ExploreAdapter<Any?>
        // The event is logged even when no selection callback is set.
        TravelEventLogger.trackTravelClick(
          "Things To Do Recommend",
          "Explore Page",
          getString(R.string.discover_things_to_do_can_not_decide),
          true
        )
        // The extra value is forwarded unchanged and may be null.
        adapter.onItemSelected?.invoke(extra)
      }
      2 -> {
        val fragment = receiver as ShopFragment
        val guide = extra as NewbieGuideBuilder
        fragment.onGuidelineDismissed(guide)
      }
      3 -> {
        // A null model skips the callback silently.
        val groupedItem = receiver as GroupedPhoneNumberModel?
        val adapter = extra as SelectPhoneNumberAdapter
        groupedItem?.let { adapter.onItemSelected?.invoke(it) }
      }
      4 -> {
        val adapter = receiver as CountryAdapter
        val region = extra as String
        adapter.onRegionClick?.invoke(region)
      }
      5 -> {
        val rspModel = receiver as ReferralInfoRspModel
        val fragment = extra as ReferralFragment
        var price: String? = null
        // The price is copied into a captured local variable, which Kotlin cannot smart-cast, so
        // the !! below restates the null check already made.
        rspModel.referralModel?.referralPrice?.let { price = it }
        if (price != null) {
          fragment.navigate(
            ReferralCodeInput(
              title = getString(R.string.profile_referral_add_title),
              hint = getString(R.string.profile_referral_hint),
              referralPrice = price!!
            ),
            -1,
            false
          )
          // Tracking happens only after navigation, only when a price exists, and only when a
          // referral code is present.
          rspModel.referralCode?.let { ReferralTracker.trackReferralPageStart(it, "Enter Code") }
        }
      }
      6 -> {
        val orderModel = receiver as PhoneNumberOrderModel
        val adapter = extra as DorleTixAdapter
        var link: String? = null
        // Add-on orders pair addonDetailLink with the top-up title, and other orders pair
        // planDetailLink with the plan title; a missing link means no callback.
        if (orderModel.isAddOnOrder) {
          orderModel.planInfo?.addonDetailLink?.let { link = it }
          link?.let {
            adapter.onItemAction?.invoke(
              getString(R.string.top_up_plan_details),
              it
            )
          }
        } else {
          orderModel.planInfo?.planDetailLink?.let { link = it }
          link?.let {
            adapter.onItemAction?.invoke(
              getString(R.string.country_plan_plan_details),
              it
            )
          }
        }
      }
      7 -> {
        val fragment = receiver as TopUpDorleTixFragment
        val model = extra as DorleTixModel
        val region = fragment.viewModel.destinationInfo.value?.name ?: ""
        // Tracking runs even when the destination name is missing and even when no link exists.
        WalletPlanTracker.trackTopupClick(
          model,
          region,
          "Add-on Plan Detail"
        )
        model.addonDetailLink?.let {
          fragment.openWebPage(
            it,
            getString(R.string.top_up_plan_details)
          )
        }
      }
      8 -> {
        val model = receiver as BookmarksActivityModel
        val adapter = extra as ActivitiesDetailAdapter
        // The click is ignored when the snapshot or its id is null.
        model.placeSnapshot?.id?.let { adapter.onItemClick?.invoke(it) }
      }
      9 -> {
        val adapter = receiver as QuickLinkAdapter
        val item = extra as QuickLinkModel
        adapter.onQuickLinkClick?.invoke(item)
      }
      else -> {
        val adapter = receiver as u_2
        val holder = extra as RecyclerView.ViewHolder
        // This is RecyclerView.NO_POSITION (-1) when the holder is not bound to the adapter.
        val position = holder.bindingAdapterPosition
        // Move the selection to the clicked row, refresh both rows and notify the listener
        val selectedIndex = adapter.e.indexOfFirst { it.a == adapter.f }
        if (selectedIndex != position) {
          // The previously matched row is refreshed before f is replaced, so both the old row and
          // the new row redraw.
          adapter.notifyItemChanged(selectedIndex)
          // getOrNull sets f to null when the position is out of range, for example -1.
          adapter.f = adapter.e.getOrNull(position)?.a
        }
        adapter.notifyItemChanged(position)
        // The listener g, if set, is called only after both refresh requests.
        adapter.g?.b(adapter.c(position))
      }
    }
  }
}
