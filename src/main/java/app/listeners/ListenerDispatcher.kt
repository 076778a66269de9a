/*
 * Serves as the listener for scrolling, pull-to-refresh, camera events, fragment results and
 * logout, casting target to whatever type each callback needs. The largest part is the
 * PlaceDetailFragment scroll handler: it swaps the toolbar between transparent and solid, shows or
 * hides a sticky copy of the tab bar, and keeps both tab bars selecting the section in view. Its
 * state lives in the fragment's view model, so each scroll event builds on the previous one. kind
 * is read only by the refresh callback.
 */
package app.listeners

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.paypal.pyplcheckout.data.api.interfaces.VmLogoutListener
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.MainPaysheetViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.clicklisteners.getColor
import app.ui.binding.FragmentPlaceDetailBinding
import app.ui.binding.FragmentConversationBinding
import app.esim.wallet.CurrentPlansFragment
import app.conversation.nav.LoadMoreMessages
import app.error.ActionResult
import app.util.isNetworkConnected

class ListenerDispatcher(private val target: Any?, private val kind: Int) :
    androidx.camera.core.e_2.a_2, p.a_2, androidx.fragment.app.i0_2, jg.a_2, xq.f_2, NestedScrollView.c_2, VmLogoutListener, ou.s_2.a_2 {
    override fun b(nestedScroll: NestedScrollView, scrollY: Int) {
        val fragment = target as PlaceDetailFragment
        fragment.placeDetailViewModel.commentsResultState = scrollY
        val binding = fragment.contentBinding as FragmentPlaceDetailBinding
        // Integer arithmetic: with header 600, toolbar 100 and title 80, overallScroll is 500 + 40
        // = 540; a spacer of 40 gives a scrollLimit of 500.
        val overallScroll = ((binding.headerContainer.getMeasuredHeight() - binding.toolbar.getMeasuredHeight()) + binding.titleContainer.getMeasuredHeight() / 2)
        val scrollLimit = (overallScroll - binding.toolbarSpacer.getMeasuredHeight())

        // At or past the limit the solid toolbar shows, and the flag in the view model records
        // which state is active.
        if (scrollY >= scrollLimit) {
            fragment.placeDetailViewModel.photos = true
            binding.transparentToolbarContent.visibility = View.GONE
            binding.solidToolbarContent.visibility = View.VISIBLE
            val primaryBackground = getColor(R.color.primary_background)
            binding.toolbar.setBackgroundColor(primaryBackground)
        } else {
            fragment.placeDetailViewModel.photos = false
            binding.transparentToolbarContent.visibility = View.VISIBLE
            binding.solidToolbarContent.visibility = View.GONE
            binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
        }

        // The sticky bar shows at scrollStickyLimit but hides only below that limit minus its own
        // height. Scrolling near the threshold therefore does not toggle it on every frame.
        if ((binding.stickyTabBar.container as ConstraintLayout).getVisibility() == View.GONE) {
            val max = binding.headerSection.getHeight() - (binding.inlineTabBar.container as ConstraintLayout).getHeight()
            val scrollStickyLimit = max - binding.toolbar.getHeight()
            if (scrollY >= scrollStickyLimit) {
                fragment.placeDetailViewModel.lastPhotosKey = true
                (binding.stickyTabBar.container as ConstraintLayout).visibility = View.VISIBLE
                (binding.stickyTabBar.tabLayout as TabLayout).n(fragment.placeDetailViewModel.photosPlaceId)
            } else {
                (binding.inlineTabBar.tabLayout as TabLayout).n(fragment.placeDetailViewModel.photosPlaceId)
            }
        } else {
            val maxStickyLimit = binding.headerSection.getHeight() - (binding.inlineTabBar.container as ConstraintLayout).getHeight()
            val scrollStickyLimit = maxStickyLimit - binding.toolbar.getHeight()
            // With scrollStickyLimit 400 and a sticky bar 50 high, the bar appears at 400 but only
            // disappears once scrollY drops below 350.
            if (scrollY < scrollStickyLimit - (binding.stickyTabBar.container as ConstraintLayout).getHeight()) {
                fragment.placeDetailViewModel.lastPhotosKey = false
                (binding.stickyTabBar.container as ConstraintLayout).visibility = View.GONE
                (binding.inlineTabBar.tabLayout as TabLayout).n(fragment.placeDetailViewModel.photosPlaceId)
            } else {
                (binding.stickyTabBar.tabLayout as TabLayout).n(fragment.placeDetailViewModel.photosPlaceId)
            }
        }

        // Section tracking only runs while this view-model flag is true.
        if (fragment.placeDetailViewModel.photosLiveData) {
            // Select the last section whose anchor has scrolled under the toolbar
            for (i in fragment.tabSections.indices.reversed()) {
                val sectionPosition = fragment.tabSections[i].anchorView.top - binding.toolbar.height
                if (scrollY >= sectionPosition) {
                    // Tabs are re-selected only when the section index changes, so frames that
                    // scroll within the same section leave the tab bars untouched.
                    if (fragment.placeDetailViewModel.photosPlaceId != i) {
                        (binding.inlineTabBar.tabLayout as TabLayout).n(i)
                        (binding.stickyTabBar.tabLayout as TabLayout).n(i)
                    }
                    fragment.placeDetailViewModel.photosPlaceId = i
                    // Returning at the first match keeps the bottom-most passed section. If no
                    // anchor has been passed, photosPlaceId keeps its old value.
                    return
                }
            }
        }
    }

    override fun g(smartRefreshLayout: SmartRefreshLayout) {
        when (kind) {
            4 -> {
                val fragment = target as CurrentPlansFragment
                // The stored page key is cleared before the reload is requested.
                fragment.viewModel.nextPageKey = null
                fragment.viewModel.loadPlans(true, false, false)
            }
            else -> {
                val fragment = target as ConversationFragment
                // Offline, no messages are requested. Instead, q is called on the refresh layout
                // when w returns true, and a TimeoutError is shown.
                if (isNetworkConnected()) {
                    val viewModel = fragment.viewModel
                    ty.g_2.b(androidx.activity.s_2.r(viewModel), null, null, LoadMoreMessages(viewModel, null), 3)
                } else {
                    if ((fragment.contentBinding as FragmentConversationBinding).refreshLayout.w()) {
                        (fragment.contentBinding as FragmentConversationBinding).refreshLayout.q(1000, false, false)
                    }
                    fragment.showError(ActionResult.TimeoutError())
                }
            }
        }
    }

    override fun a(event: z.b1_2) {
        // Forwards the event unchanged to another analyzer of the same interface held in target.
        val analyzer = target as androidx.camera.core.e_2.a_2
        analyzer.a(event)
    }

    override fun apply(input: Any?): Any? {
        val source = target as z.y0_2
        return source.p
    }

    override fun j(bundle: Bundle) {
        val helper = target as hg.a_2
        helper.a.j(bundle)
    }

    override fun c(result: Bundle, requestKey: String) {
        // The callback takes the request key first, so the two arguments are swapped relative to
        // this method's parameters.
        val callback = target as (String, Bundle) -> Any?
        callback.invoke(requestKey, result)
    }

    override fun onTaskCompleted() {
        val viewModel = target as MainPaysheetViewModel
        // Completion is delegated to the view model's static e, with that view model as its
        // argument.
        MainPaysheetViewModel.e(viewModel)
    }

}
