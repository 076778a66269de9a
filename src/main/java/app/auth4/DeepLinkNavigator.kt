package app.auth4

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.crash.Logger
import com.brirevio.nomad.mobile.android.R

object DeepLinkNavigator {
    fun navigateToDeepLink(
        fragment: Fragment,
        parentRoute: String,
        destinationClass: Class<*>,
        arguments: Map<String, Any?> = emptyMap(),
        popUpTo: Int = -1
    ) {
        // Builds nomad://<route>/<DestinationName>?key=value&... for the nav graph deep link
        val uriBuilder = StringBuilder("nomad://$parentRoute/${destinationClass.simpleName}")
        if (arguments.isNotEmpty()) {
            uriBuilder.append("?")
        }
        for ((key, value) in arguments) {
            uriBuilder.append("$key=${Uri.encode(value.toString())}&")
        }
        val deepLinkUriString = uriBuilder.toString().removeSuffix("&")
        val deepLinkUri = Uri.parse(deepLinkUriString)

        Logger.info(deepLinkUri.toString())

        fragment.findNavController().navigate(
            NavDeepLinkRequest.Builder.fromUri(deepLinkUri).build(),
            navOptions {
                launchSingleTop = false
                // The popUpTo id is passed through unchanged, including the default of -1. Because
                // inclusive is false, the popUpTo destination itself stays on the back stack.
                this.popUpTo(popUpTo) {
                    inclusive = false
                }
                anim {
                    enter = R.anim.nav_slide_in_right
                    exit = R.anim.nav_slide_out_left
                    popEnter = R.anim.nav_slide_in_left
                    popExit = R.anim.nav_slide_out_right
                }
            }
        )
    }
}
