/*
 * Routes a link by its page query parameter to one of the handler functions in routes.
 * isUniversalLink and requiresLogin inspect a URI before handleDeepLink runs the matching handler.
 * Most handlers first post an empty fragment result under a request key and pop back to
 * mainPageFragment, and then open a profile screen, the eSim graph, plan selection, a web page or
 * the login graph. The shop handlers also set GlobalViewModel.mutableStatus to 1 or 2. A handler
 * returns false only when a query parameter it needs is missing.
 */
package app.auth4

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import app.auth4.DeepLinkNavigator.navigateToDeepLink
import app.clicklisteners.BaseFragment
import app.clicklisteners.launchWhenStarted
import app.global.GlobalViewModel
import app.helpcenter.HelpCenterProcessor
import app.mainpage.attach.ActionMainPageToPlanSelect
import app.phonenumber.select.SmsInboxFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment
import com.brirevio.nomad.mobile.android.business.profile.credits.CreditsFragment
import com.brirevio.nomad.mobile.android.business.profile.promos.PromosFragment
import com.brirevio.nomad.mobile.android.business.profile.referral.ReferralFragment
import com.brirevio.nomad.mobile.shared.remote.exception.ExceptionManager

object DeepLinkRouter {
    /**
     * Keys are the accepted page values. The nullable key type lets a missing page parameter be
     * looked up directly: it finds no entry, and isUniversalLink and handleDeepLink then return
     * false.
     */
    val routes = linkedMapOf<String?, (fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri) -> Boolean>().apply {
        put("promo", ::handlePromosLink)
        put("referral", ::handleReferralLink)
        put("credits", ::handleCreditsLink)
        put("wallet_detail", ::handleWalletDetailLink)
        put("support_ticket", ::handleSupportTicketLink)
        put("shop_regional_plan", ::handleShopRegionalPlanLink)
        put("shop_home", ::handleShopHomeLink)
        put("country", ::handleCountryLink)
        put("region", ::handleRegionLink)
        put("inbox", ::handleInboxPageLink)
        put("web", ::handleWebLink)
        put("welcome", ::handleWelcomeLink)
    }

    fun isUniversalLink(uri: Uri): Boolean {
        // All three checks must pass: exact host, exact path, and a page value that is a key in
        // routes. For example, page=inbox on that host and path passes, while page=foo fails. The
        // scheme is not checked.
        return uri.host == "www.app-links.example" && uri.path == "/universal-link" && routes.containsKey(uri.getQueryParameter("page"))
    }

    fun requiresLogin(uri: Uri): Boolean {
        val pageRoute = uri.getQueryParameter("page")
        // Only these six pages need a signed-in user. A missing page parameter is null and gives
        // false.
        return pageRoute in arrayOf("wallet_detail", "referral", "inbox", "promo", "credits", "support_ticket")
    }

    fun handleDeepLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        val pageRoute = uri.getQueryParameter("page")
        val handler = routes[pageRoute]
        // An unknown or absent page maps to no handler, so the result is false rather than an
        // exception.
        return handler?.invoke(fragment, globalViewModel, uri) ?: false
    }

    fun returnToMainPageWithResult(fragment: BaseFragment<*>, requestKey: String) {
        // The empty Bundle carries no data, so only the request key tells the receiver what to do.
        // The result is posted before the pop back to mainPageFragment.
        fragment.setFragmentResult(requestKey, Bundle())
        fragment.popBackStackTo(R.id.mainPageFragment, false)
    }

    fun navigateToShopPage(fragment: BaseFragment<*>) {
        returnToMainPageWithResult(fragment, "JUMP_SHOP_PAGE_REQUEST_KEY")
    }

    private fun handlePromosLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        // The main-page result and the pop come first. The profile route then goes through
        // navigateToDeepLink with no arguments and the default popUpTo.
        returnToMainPageWithResult(fragment, "JUMP_LAST_PAGE_REQUEST_KEY")
        navigateToDeepLink(fragment, "profile", PromosFragment::class.java)
        return true
    }

    private fun handleReferralLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        returnToMainPageWithResult(fragment, "JUMP_LAST_PAGE_REQUEST_KEY")
        navigateToDeepLink(fragment, "profile", ReferralFragment::class.java)
        return true
    }

    private fun handleCreditsLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        returnToMainPageWithResult(fragment, "JUMP_LAST_PAGE_REQUEST_KEY")
        navigateToDeepLink(fragment, "profile", CreditsFragment::class.java)
        return true
    }

    private fun handleWalletDetailLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        // Without an iccid parameter nothing is posted or navigated, and false is returned.
        val iccid = uri.getQueryParameter("iccid")
        iccid?.let {
            val map = hashMapOf<String, String?>()
            map["iccid"] = iccid
            returnToMainPageWithResult(fragment, "JUMP_LAST_PAGE_REQUEST_KEY")
            val bundle = Bundle()
            if (map.containsKey("iccid")) {
                bundle.putString("iccid", map["iccid"])
            }
            fragment.navigateSafely(R.id.action_mainPageFragment_to_eSim_graph, bundle, -1, false)
            return true
        }
        return false
    }

    private fun handleSupportTicketLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        val ticketId = uri.getQueryParameter("ticket_id")
        // The context is read now, outside the launched block. A null context or a missing
        // ticket_id returns false.
        val context = fragment.context
        if (ticketId != null && context != null) {
            // The contactUs call is handed to launchWhenStarted rather than made inline, so true
            // is returned before it runs.
            fragment.launchWhenStarted {
                HelpCenterProcessor.contactUs(context, ticketId)
            }
            return true
        }
        return false
    }

    private fun handleShopRegionalPlanLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        navigateToShopPage(fragment)
        // Regional plan links set status 2 and shop home links set 1. The region and country
        // handlers reuse these same two values.
        globalViewModel.mutableStatus.value = 2
        return true
    }

    private fun handleShopHomeLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        navigateToShopPage(fragment)
        globalViewModel.mutableStatus.value = 1
        return true
    }

    private fun handleCountryLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        val countryCode = uri.getQueryParameter("code")
        countryCode?.let {
            navigateToShopPage(fragment)
            // Country links use status 1, like shop home. plan_id is optional, and a null plan id
            // is still passed to setSelectedPlanId.
            globalViewModel.mutableStatus.value = 1
            val planId = uri.getQueryParameter("plan_id")
            val action = ActionMainPageToPlanSelect().setCountryCode(it).setSelectedPlanId(planId)
            fragment.navigate(action, -1, false)
            return true
        }
        return false
    }

    private fun handleRegionLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        val name = uri.getQueryParameter("name")
        name?.let {
            navigateToShopPage(fragment)
            globalViewModel.mutableStatus.value = 2
            val planId = uri.getQueryParameter("plan_id")
            // Here the name parameter is used as the region code, with status 2.
            val action = ActionMainPageToPlanSelect().setRegionCode(it).setSelectedPlanId(planId)
            fragment.navigate(action, -1, false)
            return true
        }
        return false
    }

    private fun handleInboxPageLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        // On the conversation screen nothing changes, yet true is still returned, so the link
        // counts as handled.
        if (fragment !is ConversationFragment) {
            // The inbox fragment's class name is posted to mutableMessage before the pop back with
            // the SMS request key.
            globalViewModel.mutableMessage.value = SmsInboxFragment::class.java.name
            returnToMainPageWithResult(fragment, "JUMP_SMS_PAGE_REQUEST_KEY")
        }
        return true
    }

    private fun handleWebLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        val url = uri.getQueryParameter("url")
        if (url != null) {
            navigateToShopPage(fragment)
            // The shop page is restored first, and then the URL from the query is opened.
            fragment.openWebPage(url)
            return true
        }
        return false
    }

    private fun handleWelcomeLink(fragment: BaseFragment<*>, globalViewModel: GlobalViewModel, uri: Uri): Boolean {
        // When already on WelcomeFragment nothing is done, but true is still returned.
        if (fragment !is WelcomeFragment) {
            val code = uri.getQueryParameter("code")
            val message = uri.getQueryParameter("message")
            // This uses its own request key, separate from the JUMP_LAST_PAGE key that the
            // login-required handlers use.
            fragment.setFragmentResult("JUMP_LAST_PAGE_REQUEST_KEY_NOT_REQUIRE_LOGIN", Bundle())
            fragment.navigateSafely(R.id.login_graph, null, R.id.mainPageFragment, false)
            // A missing or non-numeric code becomes -1. The message is shown only if
            // tokenExceptionPresent is set, because of the safe call.
            ExceptionManager.shared.tokenExceptionPresent?.invoke(
                ExceptionManager.shared.getTokenErrorMsg(
                    code?.toIntOrNull() ?: -1,
                    message
                )
            )
        }
        return true
    }
}
