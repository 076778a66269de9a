/*
 * Routes a pending deep link from the session view model according to the current fragment. Null
 * links are ignored, offline screens discard the link, and the splash screen leaves it pending.
 * Links that need login while logged out trigger checkAndRefresh and stay pending.
 */
package app.clicklisteners

import android.net.Uri
import app.auth4.DeepLinkRouter
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.offline.OfflinePageFragment
import com.brirevio.nomad.mobile.android.business.offline.data_plans.OfflineDataPlansFragment
import com.brirevio.nomad.mobile.android.business.offline.instructions.OfflineInstructionsFragment
import com.brirevio.nomad.mobile.android.business.onboard.splash.SplashFragment
import com.brirevio.nomad.mobile.android.business.onboard.welcome.CheckLoginStatusFragment

class DeepLinkHandler(val fragment: BaseFragment<*>) : (Uri?) -> Unit {
  override fun invoke(value: Uri?) {
    value?.let { deepLink ->
      if (fragment is OfflinePageFragment
        || fragment is OfflineDataPlansFragment
        || fragment is OfflineInstructionsFragment
      ) {
        fragment.sessionViewModel().setDeepLink(null)
      } else if (fragment !is SplashFragment) {
        // Leaves the link alone if a welcome destination is reachable or the login check is
        // already running, so no second refresh starts.
        if (DeepLinkRouter.requiresLogin(deepLink) && !fragment.sessionViewModel().isLoggedIn()) {
          if (fragment.hasDestination(R.id.welcomeFragment) || fragment is CheckLoginStatusFragment)
            return@let

          fragment.checkAndRefresh()
        } else {
          // The pending link is cleared before routing, so it is consumed even if routing fails.
          fragment.sessionViewModel().setDeepLink(null)

          DeepLinkRouter.handleDeepLink(fragment, fragment.sessionViewModel(), deepLink)
        }
      }
    }
  }
}
