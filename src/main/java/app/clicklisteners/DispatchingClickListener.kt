/*
 * Dispatches one click by the integer `kind`, casting `target` and `payload` to the types that
 * branch expects. Branches dismiss dialogs, navigate with arguments, open web pages, launch the
 * Play Store or a share chooser, or forward the payload to an adapter callback. A mismatched
 * pairing fails its cast at click time. Any kind without its own branch cancels a 3DS2 challenge.
 */
package app.clicklisteners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.analytics.events.PlanEvents
import app.discover.DiscoverFragment
import app.esim.install.ManualInstallFragment
import app.esim.order.EsimOrderAdapter
import app.esim.ui.ESimGeneralDetailToHelpCenterDirections
import app.shop.ShopFragment
import app.util.AppContextHolder
import adapters.UserSayAdapter
import challengeaction.ChallengeAction
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimGeneralDetailFragment
import com.brirevio.nomad.mobile.android.business.plan.top_up_plan.TopUpPlanFragment
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.WhatIsOnDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceDetailModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import guide.GuideController
import kotlin.jvm.internal.Ref
import topup.model.TopUpPlanItem

/**
 * The order of `kind`, `target` and `payload` here differs from `ActionClickListener`, which takes
 * the target first.
 */
class DispatchingClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The dialog is read from the `Ref` holder at click time, so a dialog stored after
                // this listener was built is still dismissed. A null element skips dismissal but
                // still runs the callback, always after dismissal.
                val dialog = target as Ref.ObjectRef<Dialog?>
                val onClick = payload as (() -> Unit)?
                dialog.element?.dismiss()
                onClick?.invoke()
            }

            1 -> {
                val order = target as OrderModel
                val fragment = payload as ESimGeneralDetailFragment
                // The order model travels in the directions' argument map under "orderModel".
                val directions = ESimGeneralDetailToHelpCenterDirections()
                directions.arguments["orderModel"] = order
                fragment.navigate(directions, -1, false)
            }

            2 -> (target as ManualInstallFragment).copyToClipboard(payload as String)
            3 -> {
                val model = target as GetExplorePageRspModel
                val fragment = payload as DiscoverFragment
                // Null, empty and whitespace-only links are skipped. The explore click is tracked
                // only when a link is opened.
                if (!model.recommendBusinessLink.isNullOrBlank()) {
                    fragment.trackExploreClick("Business Recommend")
                    fragment.openWebPage(model.recommendBusinessLink)
                }
            }

            4 -> {
                val dialog = target as Ref.ObjectRef<Dialog?>
                val fragment = payload as ShopFragment
                // The dialog is dismissed even when no Play Store activity resolves and nothing
                // else happens.
                dialog.element?.dismiss()
                // Open this app's page in the Play Store, if it can be resolved
                val intent = Intent(Intent.ACTION_VIEW)
                // The page is built from the application package name via `AppContextHolder`, not
                // from the fragment's context.
                intent.data = Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + AppContextHolder.context.packageName
                )
                intent.setPackage("com.android.vending")
                val context = fragment.context
                // A detached fragment has a null context, so nothing is launched.
                if (context != null) {
                    val packageManager = context.packageManager
                    if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(intent)
                    }
                }
            }

            5 -> (target as ShopFragment).onGuidelineDismissed(payload as GuideController)
            6 -> {
                val firstPlan = target as TopUpPlanItem
                val fragment = payload as TopUpPlanFragment
                val addonDetailLink = firstPlan.plan.addonDetailLink
                // Both the tracking call and the page open happen only when the add-on detail link
                // exists.
                if (addonDetailLink != null) {
                    PlanEvents.instance.trackPlanDetailClick("topup")
                    fragment.openWebPage(addonDetailLink, getString(R.string.top_up_plan_details))
                }
            }

            7 -> {
                val email = target as String?
                val fragment = payload as EditAccountFragment
                // A null email means no navigation at all.
                if (email != null) {
                    val arguments = HashMap<String, Any?>()
                    arguments["email"] = email
                    val bundle = Bundle()
                    // The key was put just above, so this check is always true here.
                    if (arguments.containsKey("email")) {
                        bundle.putString("email", arguments["email"] as String?)
                    }
                    fragment.navigateById(R.id.action_editAccountFragment_to_updatePasswordFragment, bundle, -1, false)
                }
            }

            // The payload is passed through as-is, including null.
            8 -> (target as EsimOrderAdapter).onItemClick?.invoke(payload)
            9 -> {
                val placeDetailModel = target as PlaceDetailModel
                val fragment = payload as PlaceDetailFragment
                val reservationLink = placeDetailModel.reservationLink
                // A null reservation link makes the click a no-op.
                if (reservationLink != null) {
                    fragment.openWebPage(reservationLink)
                }
            }

            10 -> {
                val fragment = target as WhatIsOnDetailFragment
                val placeWhatsOnModel = payload as PlaceWhatsOnModel
                val context = fragment.context
                val clickLink = placeWhatsOnModel.clickLink
                val title = placeWhatsOnModel.title
                val bundle = Bundle()
                // A null `clickLink` is stored as a null extra, and the share still proceeds.
                bundle.putString(Intent.EXTRA_TEXT, clickLink)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtras(bundle)
                intent.type = "text/plain"
                // A null title falls back to the app name as the chooser title.
                val chooser = Intent.createChooser(intent, title ?: getString(R.string.app_name))
                if (context != null) {
                    val packageManager = context.packageManager
                    // The chooser starts from the fragment's context only when the fragment is
                    // attached and an activity resolves the intent.
                    if (packageManager != null && chooser.resolveActivity(packageManager) != null) {
                        context.startActivity(chooser)
                    }
                }
            }

            11 -> (target as UserSayAdapter).onVoteClick?.invoke(payload as PlaceUserSayItemModel)
            else -> {
                val button = target as ThreeDS2Button
                val activity = payload as ChallengeActivity
                // Turning off clickable stops this button from taking further taps before the
                // cancel action is submitted.
                button.isClickable = false
                activity.viewModel.submit(ChallengeAction.Cancel)
            }
        }
    }
}
