/*
 * Hands each attached current- or past-plans child fragment to the wallet tabs fragment, so its
 * tab fields point at the attached instances.
 */
package app.esim.wallet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class FragmentAttachListener(private val walletTabsFragment: WalletTabsFragment) :
    FragmentOnAttachListener {

    /**
     * Other fragment types are ignored.
     */
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment is CurrentPlansFragment) {
            walletTabsFragment.plansFragment = fragment
        }
        if (fragment is PastPlansFragment) {
            walletTabsFragment.pastFragment = fragment
        }
    }

}
