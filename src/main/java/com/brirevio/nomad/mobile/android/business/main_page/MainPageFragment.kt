/*
 * Hosts the main screen's bottom navigation bar: it inflates the layout into the parent frame,
 * sizes the bar for the bottom system inset, and wires up tab selection, long presses and
 * fragment-result jumps. Every tab change goes through selectTab, which sets the bar's selected
 * item, so taps and jumps from other screens share the item-selected listener. If the navigation
 * arguments report offline mode, onCreate first navigates to the offline graph. The view model's
 * pendingId decides whether setup selects the shop tab, and which tab the "last page" requests
 * return to.
 */
package com.brirevio.nomad.mobile.android.business.main_page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.util.AppContextHolder
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import app.ui.binding.BottomNavBinding
import androidx.core.graphics.Insets
import app.navigation.BottomNavListener
import app.mainpage.attach.FragmentAttachListener
import app.mainpage.attach.LongClickGuard
import app.mainpage.attach.MainPageFragmentArgs
import app.mainpage.attach.MainPageLongClickListener
import app.mainpage.attach.ScopeBinder

class MainPageFragment : BaseFragment<BottomNavBinding>() {

    val viewModel by viewModels<ScopeBinder>()

    /**
     * Needs the binding, so call it only once the view exists.
     */
    fun selectTab(itemId: Int) {
        binding.bnv.selectedItemId = itemId
    }

    /**
     * Page references for the five tabs; each starts null and is never assigned in this class.
     */
    var shopPage: Fragment? = null
    var smsPage: Fragment? = null
    var managePage: Fragment? = null
    var discoverPage: Fragment? = null
    var profilePage: Fragment? = null

    private val offlineState by navArgs<MainPageFragmentArgs>()

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_main, parent, false)
        parent.addView(view)
        return BottomNavBinding.bind(view)
    }

    override fun applyBottomInset(padding: Insets) {
        binding.bnv.apply {
            // Adding 0.5 before the Int cast rounds to the nearest pixel. With density 2.75 and a
            // bottom inset of 66px: 176 + 0.5 + 66 = 242.5, which becomes 242.
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = 0
                // 64dp 的导航栏高度加上底部内边距
                height = (64f * AppContextHolder.context.resources.displayMetrics.density + 0.5f + padding.bottom).toInt()
            }
            // The bottom inset becomes padding, so the items stay above the system bar while the
            // extra height covers it.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                padding.bottom,
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is registered before onCreate, where the child manager restores saved children, so
        // restored pages also reach the listener.
        childFragmentManager.addFragmentOnAttachListener(
            FragmentAttachListener(
                this,
                0,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 如果是离线模式，直接跳转到离线模式页面
        if (offlineState.isOfflineMode()) {
            // This runs before the base onCreate, and that base call still runs afterwards.
            navigateSafely(R.id.action_mainPageFragment_to_offline_graph, Bundle(), -1, false)
        }

        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        hideTopBanner()

        binding.bnv.inflateMenu(R.menu.bottom_navigation_items)

        // Selecting a tab shows its page (BottomNavListener); returning true lets the bar show
        // the item as selected.
        binding.bnv.setOnItemSelectedListener(BottomNavListener(this))

        // Set initial tab
        if (viewModel.pendingId == null) {
            // Runs only when pendingId is null; otherwise no tab is forced here.
            selectTab(R.id.shopFragment)
        }

        /// Tab长按设置
        binding.bnv.findViewById<View>(R.id.shopFragment).setOnLongClickListener(
            LongClickGuard(0)
        )
        // The shop tab uses LongClickGuard, while this tab and the other three share
        // MainPageLongClickListener.
        binding.bnv.findViewById<View>(R.id.smsFragment).setOnLongClickListener(
            MainPageLongClickListener()
        )
        binding.bnv.findViewById<View>(R.id.manageFragment).setOnLongClickListener(
            MainPageLongClickListener()
        )
        binding.bnv.findViewById<View>(R.id.discoverFragment).setOnLongClickListener(
            MainPageLongClickListener()
        )
        binding.bnv.findViewById<View>(R.id.profileFragment).setOnLongClickListener(
            MainPageLongClickListener()
        )

        // 不同页面跳转
        setFragmentResultListener("JUMP_SHOP_PAGE_REQUEST_KEY") { _, _ ->
            selectTab(R.id.shopFragment)
        }
        // Like the shop key above, each key maps to one fixed tab. The result bundle is ignored,
        // so only the key matters.
        setFragmentResultListener("JUMP_SMS_PAGE_REQUEST_KEY") { _, _ ->
            selectTab(R.id.smsFragment)
        }
        setFragmentResultListener("JUMP_MANAGE_PAGE_REQUEST_KEY") { _, _ ->
            selectTab(R.id.manageFragment)
        }
        setFragmentResultListener("JUMP_DISCOVER_PAGE_REQUEST_KEY") { _, _ ->
            selectTab(R.id.discoverFragment)
        }
        setFragmentResultListener("JUMP_PROFILE_PAGE_REQUEST_KEY") { _, _ ->
            selectTab(R.id.profileFragment)
        }
        // Does nothing when pendingId is null.
        setFragmentResultListener("JUMP_LAST_PAGE_REQUEST_KEY") { _, _ ->
            viewModel.pendingId?.let { selectTab(it) }
        }
        setFragmentResultListener("JUMP_LAST_PAGE_REQUEST_KEY_NOT_REQUIRE_LOGIN") { _, _ ->
            viewModel.pendingId?.let {
                // The manage and profile tabs are swapped for shop, and any other id is kept. For
                // example, profileFragment leads to shopFragment, and smsFragment stays
                // smsFragment.
                val targetId = when (it) {
                    R.id.manageFragment, R.id.profileFragment -> R.id.shopFragment
                    else -> it
                }
                selectTab(targetId)
            }
        }
    }

}
