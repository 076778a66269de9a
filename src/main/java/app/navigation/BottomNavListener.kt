/*
 * Switches the main page's tabs in response to bottom bar selections. It keeps one cached fragment
 * per tab in MainPageFragment's shopPage, smsPage, managePage, profilePage and discoverPage
 * fields, which it fills on first use. The view model's pendingId holds the tab last switched to,
 * and it changes only when a switch succeeds. The manage and profile tabs first ask the session
 * view model whether a user is logged in.
 */
package app.navigation

import android.os.Bundle
import android.view.MenuItem
import app.esim.wallet.WalletTabsFragment
import app.discover.DiscoverFragment
import profile.ProfileFragment
import app.shop.ShopFragment
import app.sms.SmsFragment
import com.google.android.material.navigation.NavigationBarView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.MainPageFragment

/**
 * Handles bottom navigation taps by switching page fragments inside MainPageFragment's child
 * fragment manager. Each tab branch hides the four other cached pages and shows its own page.
 * On first use it creates the page and adds it. All of this happens in one transaction.
 */
class BottomNavListener(private val mainPageFragment: MainPageFragment) : NavigationBarView.OnItemSelectedListener {

    // Returns true when the tab was switched, false when the selection is left as it is.
    override fun onNavigationItemSelected(
        item: MenuItem,
    ): Boolean {
        val itemId = item.itemId

        // A null pendingId skips this check. For example, with pendingId set to the shop id, a
        // second shop tap returns here and no transaction is begun.
        val activeSelectionId = mainPageFragment.viewModel.pendingId
        if (activeSelectionId != null && itemId == activeSelectionId) {
            // Returning false tells NavigationBarView not to mark the item as selected; the bar
            // already shows this tab.
            return false
        }
        val fragmentManager = mainPageFragment.childFragmentManager
        // Exactly one transaction per tap: every path below commits it once and returns, even when
        // it is still empty.
        val fragmentTransaction = fragmentManager.beginTransaction()

        when {
            // Pages never created are still null, and the ?.let calls skip them. If only sms
            // exists, a first shop tap hides sms and adds a new ShopFragment.
            itemId == R.id.shopFragment -> {
                mainPageFragment.managePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.smsPage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.discoverPage?.let { fragmentTransaction.hide(it) }

                // An existing page is shown again with its state kept. Otherwise the new page is
                // stored in shopPage before add, so the !! reads the value just assigned.
                mainPageFragment.shopPage?.let {
                    fragmentTransaction.show(it)
                } ?: run {
                    mainPageFragment.shopPage = ShopFragment()
                        .apply {
                            arguments = Bundle()
                        }
                    // Every tab uses the same container, so all pages stay stacked in
                    // fl_main_container, and only hide and show decide which one is visible.
                    fragmentTransaction.add(R.id.fl_main_container, mainPageFragment.shopPage!!)
                }

                // Recording the id before the commit lets the early check above match this tab on the next
                // tap.
                mainPageFragment.viewModel.pendingId = itemId
                // commit schedules the transaction, so the hide, show and add take effect when the
                // fragment manager runs it, not before this return.
                fragmentTransaction.commit()
                return true
            }

            // Same steps as the shop branch, with SmsFragment cached in smsPage.
            itemId == R.id.smsFragment -> {
                mainPageFragment.shopPage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.managePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.discoverPage?.let { fragmentTransaction.hide(it) }

                mainPageFragment.smsPage?.let {
                    fragmentTransaction.show(it)
                } ?: run {
                    mainPageFragment.smsPage = SmsFragment()
                        .apply {
                            arguments = Bundle()
                        }
                    fragmentTransaction.add(R.id.fl_main_container, mainPageFragment.smsPage!!)
                }

                mainPageFragment.viewModel.pendingId = itemId
                fragmentTransaction.commit()
                return true
            }

            itemId == R.id.manageFragment -> {
                // Manage and profile need a logged-in user. Otherwise checkAndRefresh runs, the
                // empty transaction is committed, and false is returned. The pages and pendingId
                // stay unchanged.
                if (mainPageFragment.sessionViewModel().isLoggedIn()) {
                    mainPageFragment.shopPage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.smsPage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.profilePage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.discoverPage?.let { fragmentTransaction.hide(it) }

                    mainPageFragment.managePage?.let {
                        fragmentTransaction.show(it)
                    } ?: run {
                        // The manage tab's page is a WalletTabsFragment, cached in managePage.
                        mainPageFragment.managePage = WalletTabsFragment()
                            .apply {
                                arguments = Bundle()
                            }
                        fragmentTransaction.add(R.id.fl_main_container, mainPageFragment.managePage!!)
                    }

                    mainPageFragment.viewModel.pendingId = itemId
                    fragmentTransaction.commit()
                    return true
                } else {
                    // With false returned, the bar keeps showing the previously selected tab,
                    // which still matches pendingId.
                    mainPageFragment.checkAndRefresh()
                    fragmentTransaction.commit()
                    return false
                }
            }

            itemId == R.id.profileFragment -> {
                // Same login gate as the manage branch; a logged-out tap ends in the else below.
                if (mainPageFragment.sessionViewModel().isLoggedIn()) {
                    mainPageFragment.shopPage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.smsPage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.managePage?.let { fragmentTransaction.hide(it) }
                    mainPageFragment.discoverPage?.let { fragmentTransaction.hide(it) }

                    mainPageFragment.profilePage?.let {
                        fragmentTransaction.show(it)
                    } ?: run {
                        mainPageFragment.profilePage =
                            ProfileFragment()
                                .apply {
                                    arguments = Bundle()
                                }
                        fragmentTransaction.add(R.id.fl_main_container, mainPageFragment.profilePage!!)
                    }

                    mainPageFragment.viewModel.pendingId = itemId
                    fragmentTransaction.commit()
                    return true
                } else {
                    mainPageFragment.checkAndRefresh()
                    fragmentTransaction.commit()
                    return false
                }
            }

            // Discover needs no login, like shop and sms, and caches a DiscoverFragment in
            // discoverPage.
            itemId == R.id.discoverFragment -> {
                mainPageFragment.shopPage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.smsPage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.managePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.profilePage?.let { fragmentTransaction.hide(it) }
                mainPageFragment.discoverPage?.let {
                    fragmentTransaction.show(it)
                } ?: run {
                    mainPageFragment.discoverPage =
                        DiscoverFragment()
                            .apply {
                                arguments = Bundle()
                            }
                    fragmentTransaction.add(R.id.fl_main_container, mainPageFragment.discoverPage!!)
                }
                // Set only on this success path, so a later discover tap stops at the early check.
                mainPageFragment.viewModel.pendingId = itemId
                fragmentTransaction.commit()
                return true
            }
        }
        // Only ids matching no branch reach here. The transaction is still empty, and false is
        // returned.
        fragmentTransaction.commit()
        return false
    }

}
