package app.navigation

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.BackStackRecord
import app.clicklisteners.BaseFragment
import app.dispatch.MultiCallback
import app.esim.wallet.WalletTabsFragment
import app.discover.DiscoverFragment
import profile.ProfileFragment
import app.shop.ShopFragment
import app.sms.SmsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.MainPageFragment

/**
 * Handles bottom navigation taps by switching page fragments inside MainPageFragment's child
 * fragment manager. Each tab branch passes the four other cached pages to m and its own page to q.
 * On first use it creates the page and passes it to b. All of this happens in one transaction.
 */
class BottomNavListener(navigationView: BottomNavigationView) : MenuBuilder.Callback {
    val navigator: FieldRendering = navigationView

    // Returns false when the tab was switched, true when the selection is left as it is.
    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem,
    ): Boolean {
        // The selected listener must be a MultiCallback whose target is a MainPageFragment, or the
        // casts throw. Without any listener, false is returned and no transaction is built.
        val mainPageFragment =
            ((navigator.selectedListener ?: return false) as MultiCallback).target as MainPageFragment
        val itemId = item.itemId

        val activeSelectionId = mainPageFragment.pageViewModel.selectedItemId
        // A repeat tap on the current tab returns before any transaction is built. While
        // selectedItemId is null, every item goes on to switch.
        if (activeSelectionId != null && itemId == activeSelectionId) {
            return true
        }
        val fragmentManager = mainPageFragment.childFragmentManager
        val fragmentTransaction = BackStackRecord(fragmentManager)

        when {
            itemId == R.id.shopFragment -> {
                mainPageFragment.managePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.smsPage?.let { fragmentTransaction.m(it) }
                mainPageFragment.discoverPage?.let { fragmentTransaction.m(it) }

                // Pages are created once and cached on mainPageFragment, so later selections reuse
                // the same instance.
                mainPageFragment.shopPage?.let {
                    fragmentTransaction.q(it)
                } ?: run {
                    mainPageFragment.shopPage = ShopFragment()
                        .apply {
                            arguments = Bundle()
                        }
                    // The field was assigned just above, so the non-null assertion holds.
                    fragmentTransaction.b(mainPageFragment.shopPage!!)
                }

                // Recording the id before j lets the early check above match this tab on the next
                // tap.
                mainPageFragment.pageViewModel.selectedItemId = itemId
                fragmentTransaction.j(false)
                return false
            }

            itemId == R.id.smsFragment -> {
                mainPageFragment.shopPage?.let { fragmentTransaction.m(it) }
                mainPageFragment.managePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.discoverPage?.let { fragmentTransaction.m(it) }

                mainPageFragment.smsPage?.let {
                    fragmentTransaction.q(it)
                } ?: run {
                    mainPageFragment.smsPage = SmsFragment()
                        .apply {
                            arguments = Bundle()
                        }
                    fragmentTransaction.b(mainPageFragment.smsPage!!)
                }

                mainPageFragment.pageViewModel.selectedItemId = itemId
                fragmentTransaction.j(false)
                return false
            }

            itemId == R.id.manageFragment -> {
                // Manage and profile need a logged-in user. Otherwise checkAndRefresh runs, the
                // empty transaction goes to j, and true is returned. The pages and selectedItemId
                // stay unchanged.
                if (mainPageFragment.viewModel.isLoggedIn()) {
                    mainPageFragment.shopPage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.smsPage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.profilePage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.discoverPage?.let { fragmentTransaction.m(it) }

                    mainPageFragment.managePage?.let {
                        fragmentTransaction.q(it)
                    } ?: run {
                        mainPageFragment.managePage = WalletTabsFragment()
                            .apply {
                                arguments = Bundle()
                            }
                        fragmentTransaction.b(mainPageFragment.managePage!!)
                    }

                    mainPageFragment.pageViewModel.selectedItemId = itemId
                    fragmentTransaction.j(false)
                    return false
                } else {
                    BaseFragment.checkAndRefresh(mainPageFragment, false, 7)
                    fragmentTransaction.j(false)
                    return true
                }
            }

            // Same login gate as the manage tab.
            itemId == R.id.profileFragment -> {
                if (mainPageFragment.viewModel.isLoggedIn()) {
                    mainPageFragment.shopPage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.smsPage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.managePage?.let { fragmentTransaction.m(it) }
                    mainPageFragment.discoverPage?.let { fragmentTransaction.m(it) }

                    mainPageFragment.profilePage?.let {
                        fragmentTransaction.q(it)
                    } ?: run {
                        mainPageFragment.profilePage =
                            ProfileFragment()
                                .apply {
                                    arguments = Bundle()
                                }
                        fragmentTransaction.b(mainPageFragment.profilePage!!)
                    }

                    mainPageFragment.pageViewModel.selectedItemId = itemId
                    fragmentTransaction.j(false)
                    return false
                } else {
                    BaseFragment.checkAndRefresh(mainPageFragment, false, 7)
                    fragmentTransaction.j(false)
                    return true
                }
            }

            // Discover has no login gate, like shop and sms.
            itemId == R.id.discoverFragment -> {
                mainPageFragment.shopPage?.let { fragmentTransaction.m(it) }
                mainPageFragment.smsPage?.let { fragmentTransaction.m(it) }
                mainPageFragment.managePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.m(it) }
                mainPageFragment.discoverPage?.let {
                    fragmentTransaction.q(it)
                } ?: run {
                    mainPageFragment.discoverPage =
                        DiscoverFragment()
                            .apply {
                                arguments = Bundle()
                            }
                    fragmentTransaction.b(mainPageFragment.discoverPage!!)
                }
                mainPageFragment.pageViewModel.selectedItemId = itemId
                fragmentTransaction.j(false)
                return false
            }
        }
        // Only ids matching no branch reach here. The transaction is still empty, and true is
        // returned.
        fragmentTransaction.j(false)
        return true
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
