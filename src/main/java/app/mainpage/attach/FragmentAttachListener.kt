/*
 * Stores each recognised child fragment, as it attaches, into a field of the host fragment given
 * to the constructor. The integer passed at construction picks which host type is assumed. With 0
 * the host is cast to MainPageFragment and its page fields are filled. Any other value casts the
 * host to SmsFragment and fills its inbox and main fields. The fields are only set for attachments
 * that happen after this listener is registered on a FragmentManager.
 */
package app.mainpage.attach

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.clicklisteners.BaseFragment
import app.discover.DiscoverFragment
import app.esim.wallet.WalletTabsFragment
import app.phonenumber.select.SmsInboxFragment
import app.shop.ShopFragment
import app.sms.SmsFragment
import app.sms.plan.DorleTixFragment
import com.brirevio.nomad.mobile.android.business.main_page.MainPageFragment
import profile.ProfileFragment

// This class listens when a child fragment is attached to the current fragment
class FragmentAttachListener(private val fragment: BaseFragment<*>, private val which: Int) :
    FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, attachedFragment: Fragment) {
        // If the host does not match the branch chosen by which, a ClassCastException is thrown,
        // but only when a matching child type attaches. Children of any unlisted type are ignored
        // in both branches.
        when (which) {
            0 -> {
                // Each check overwrites its field, so a later instance of the same type replaces
                // the earlier reference.
                if (attachedFragment is ShopFragment) {
                    (fragment as MainPageFragment).shopPage = attachedFragment
                }

                if (attachedFragment is SmsFragment) {
                    (fragment as MainPageFragment).smsPage = attachedFragment
                }

                if (attachedFragment is WalletTabsFragment) {
                    (fragment as MainPageFragment).managePage = attachedFragment
                }

                if (attachedFragment is ProfileFragment) {
                    (fragment as MainPageFragment).profilePage = attachedFragment
                }

                // this is the fragment attachment for Discover page in the Main Page
                if (attachedFragment is DiscoverFragment) {
                    (fragment as MainPageFragment).discoverPage = attachedFragment
                }
            }

            else -> {
                // This is for the child fragment attach listener in SmsFragmment
                if (attachedFragment is SmsInboxFragment) {
                    (fragment as SmsFragment).apply {
                        inboxFragment = attachedFragment
                    }
                }

                // These checks are separate ifs rather than else-if, so a fragment passing more
                // than one type test would set every matching field.
                if (attachedFragment is DorleTixFragment) {
                    (fragment as SmsFragment).apply {
                        mainFragment = attachedFragment
                    }
                }
            }
        }
    }

}
