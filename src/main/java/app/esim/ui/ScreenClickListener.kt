/*
 * Routes clicks for several unrelated screens through one listener. id picks the branch, and value
 * and parent carry that branch's inputs, cast unchecked to the types the branch expects. Ids 0–5
 * take a model or adapter in value. Ids 6–10 and the fallback take a fragment or a string in
 * value, with its companion object in parent. A mismatched pairing throws ClassCastException only
 * at click time, and any id outside 0–10 runs the last branch.
 */
package app.esim.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.events.PlanEvents
import app.analytics.events.TravelEventLogger
import app.areaselect.AreaIndexAdapter
import app.bookmark.CommentsDetailFragment
import app.clicklisteners.getString
import app.esim.offline.BriroVexAdapter
import app.esim.wallet.OrderManageAdapter
import app.explore.ExploreAdapter
import app.ui.binding.CommentsDetailBinding
import app.ui.binding.OrderFilterBinding
import ui.country.CountryAdapter
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceDetailModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment
import com.brirevio.nomad.mobile.android.business.profile.credits.CreditsFragment
import com.brirevio.nomad.mobile.android.business.profile.promos.detail_view.PromosDetailViewFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import java.util.HashMap

/**
 * Click listener shared by several screens; [id] selects which handler runs.
 */
internal class ScreenClickListener(
    private val id: Int,
    private val value: Any?,
    private val parent: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // Reports the eSIM's ICCID to the adapter's onOrderClick; a null ICCID or an unset
            // callback makes the click do nothing.
            2 -> {
                val model = value as GroupedESimModel
                val adapter = parent as OrderManageAdapter
                model.eSimModel.iccid?.let { iccid ->
                    adapter.onOrderClick?.let { click -> click(iccid) }
                }
            }

            // The analytics event is logged before the adapter is notified, so it is recorded even
            // when onItemSelected is unset; parent is passed through as is.
            1 -> {
                val adapter = value as ExploreAdapter
                TravelEventLogger.trackTravelClick(
                    "Food Recommend",
                    "Explore Page",
                    R.string.discover_food_can_not_decide.getString(),
                    true,
                )
                adapter.onItemSelected?.invoke(parent)
            }

            0 -> {
                // A null order, or a plan without a detail link, ends the click silently; the view
                // event is tracked only when openWebPage is called.
                val model = value as OrderModel?
                val fragment = parent as ESimDetailFragment
                model?.let { source ->
                    source.planModel?.planDetailLink?.let { link ->
                        PlanEvents.instance.trackPlanDetailView(
                            "wallet detail"
                        )
                        fragment.openWebPage(
                            link,
                            R.string.country_plan_plan_details.getString(),
                        )
                    }
                }
            }

            3 -> {
                // parent is the clicked item, forwarded unchanged to the adapter's callback;
                // nothing happens when the callback is unset.
                val adapter = value as BriroVexAdapter
                adapter.itemClickListener?.invoke(parent)
            }

            4 -> {
                // As in id 3, parent is forwarded unchanged, here to stateSelectedListener.
                val adapter = value as AreaIndexAdapter
                adapter.stateSelectedListener?.invoke(parent)
            }

            5 -> {
                val adapter = value as CountryAdapter
                // The CountryModel cast happens only when onCountryClick is set, so a wrong parent
                // goes unnoticed while there is no callback.
                adapter.onCountryClick?.let { click ->
                    val model = parent as CountryModel
                    click(model.code, model.name)
                }
            }

            6 -> {
                // Password reset action
                val email = value as String
                val fragment = parent as EditAccountFragment
                // Both keys are always put, so the bundle gets actionType reset_password plus the
                // given email.
                val params = HashMap<String, String>().apply {
                    this["actionType"] = "reset_password"
                    this["email"] = email
                }

                val bundle = Bundle()
                if (params.containsKey("actionType")) {
                    bundle.putString("actionType", params["actionType"])
                }
                if (params.containsKey("email")) {
                    bundle.putString("email", params["email"])
                } else {
                    bundle.putString("email", null)
                }

                fragment.navigateSafely(
                    R.id.action_editAccountFragment_to_inputEmailFragment,
                    bundle,
                )
            }

            7 -> {
                val fragment = value as CreditsFragment
                val link = parent as String
                // parent supplies the URL, and the page is titled with the profile points string.
                fragment.openWebPage(
                    link,
                    R.string.profile_nomad_points.getString(),
                )
            }

            8 -> {
                val fragment = value as PromosDetailViewFragment
                val url = parent as String
                // Unlike ids 0 and 7, no title is passed, so openWebPage's default for that
                // parameter applies.
                fragment.openWebPage(url)
            }

            9 -> {
                val fragment = value as CommentsDetailFragment
                val binding = parent as OrderFilterBinding

                // The sheet is collapsed and loading is shown before reloading; the sort comes
                // from the latest-first toggle, where checked gives DESC and unchecked gives ASC.
                fragment.collapseBottomSheet()
                fragment.showLoadingIndicator(true)
                if (binding.orderLatestButton.isChecked) {
                    fragment.viewModel.sortType = "DESC"
                } else {
                    fragment.viewModel.sortType = "ASC"
                }
                // load receives the sort just stored, with null as its second argument. The order
                // label is then set to match, oldest for ASC and latest otherwise, which requires
                // contentBinding to be a CommentsDetailBinding.
                fragment.viewModel.load(fragment.viewModel.sortType, null)
                if (fragment.viewModel.sortType == "ASC") {
                    var binding: CommentsDetailBinding =
                        (fragment.contentBinding as CommentsDetailBinding)
                    binding.orderText.text = R.string.travel_bookmarks_my_comments_order_by_oldest.getString()
                } else {
                    var binding: CommentsDetailBinding =
                        (fragment.contentBinding as CommentsDetailBinding)
                    binding.orderText.text = R.string.travel_bookmarks_my_comments_order_by_latest.getString()
                }
            }

            10 -> {
                val fragment = value as PlaceDetailFragment
                val model = parent as PlaceDetailModel
                val context = fragment.context
                val baseUrl = model.shareLink
                val title = model.title
                val bundle = Bundle()

                // The shared text is the place's shareLink; the chooser title falls back to the
                // app name when the place has no title.
                bundle.putString(Intent.EXTRA_TEXT, baseUrl)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtras(bundle)
                shareIntent.type = "text/plain"
                val chooserIntent =
                    Intent.createChooser(shareIntent, title ?: R.string.app_name.getString())
                // check this intent can be able to resolve before calling the share popup.
                if (context != null) {
                    // A fragment without a context shows nothing, and the chooser starts only when
                    // some activity resolves it.
                    val packageManager = context.packageManager
                    if (packageManager != null &&
                        chooserIntent.resolveActivity(packageManager) != null
                    ) {
                        context.startActivity(chooserIntent)
                    }
                }
                // The share event is tracked even when no chooser was shown.
                fragment.trackEvent("Share Place", true)
            }

            else -> {
                // Fallback for every other id: tracks the view-more event, then opens the user-say
                // item with its section label.
                val fragment = value as PlaceDetailFragment
                val model = parent as PlaceUserSayModel
                fragment.trackEvent("View More What Users Ate", true)
                fragment.onCreateItemClicked(model, "What users ate")
            }
        }
    }
}
