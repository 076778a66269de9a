/*
 * Suspending login entry point that picks the destination from whether UserRepository holds an
 * access token. Without a token it opens the login graph; with one it goes to the login-status
 * check. whenCheckout travels as a navigation argument, and popUpToId and inclusive pass straight
 * to navigateSafely.
 */
package app.clicklisteners

import androidx.navigation.NavDirections
import app.onboard.welcome.CheckLoginStatusFragmentDirections
import app.onboard.welcome.WelcomeFragmentDirections
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.R

suspend fun BaseFragment<*>.tryLogin(
  whenCheckout: Boolean,
  popUpToId: Int,
  inclusive: Boolean,
) {
  val accessToken = UserRepository().getAccessToken()

  if (accessToken == null) {
    val directions =
      WelcomeFragmentDirections.gotoWelcome(whenCheckout)

    // Only the arguments bundle of the generated directions is used; the destination is the login
    // graph id itself.
    navigateSafely(
      R.id.login_graph,
      (directions as NavDirections).arguments,
      popUpToId = popUpToId,
      inclusive = inclusive,
    )
  } else {
    val action = CheckLoginStatusFragmentDirections.gotoCheckLoginStatusFragment(
      whenCheckout
    )

    navigateSafely(
      R.id.checkLoginStatusFragment,
      (action as NavDirections).arguments,
      popUpToId = popUpToId,
      inclusive = inclusive,
    )
  }
}
