/*
 * Dispatches one click to one of many screens, adapters and views, with the integer `kind`
 * choosing the branch and `target` cast to the type that branch expects. Branches mostly navigate,
 * record analytics, hide the soft keyboard or invoke an optional callback held by the target. A
 * `kind` paired with a target of another type fails the cast at click time. Any kind without its
 * own branch falls to the else branch, which hands the click to `ScanScreen.handleClick`.
 */
package app.clicklisteners

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.setFragmentResult
import app.analytics.events.InstallationEventRecorder
import app.analytics.events.ProfileEvents
import app.dayplan.PlanAdapter
import app.esim.nav.ActionAddESimNowChooseFragmentToDirectInstallESimGraph
import app.nav.args.ActionUserSayDetailFragmentToUserSayAddFragment
import app.dorletix.DorleTixAdapter
import app.helpcenter.ESimOrderSelectView
import app.ui.binding.ArrayWiper
import app.ui.binding.UpdateCommonProfileBinding
import challengeui.ChallengeFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.AddESimNowChooseFragment
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.brirevio.nomad.mobile.android.business.onboard.input_name.InputNameFragment
import com.brirevio.nomad.mobile.android.business.onboard.survey.SurveyFragment
import com.brirevio.nomad.mobile.android.business.profile.about.AboutFragment
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment
import com.brirevio.nomad.mobile.android.business.profile.account.update_common.UpdateCommonProfileFragment
import com.brirevio.nomad.mobile.android.business.profile.account.update_nickname.UpdateNickNameFragment
import com.brirevio.nomad.mobile.android.business.profile.help_center.HelpCenterFragment
import com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order.CancelOrderFragment
import com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare.ContactUsPrepareFragment
import com.brirevio.nomad.mobile.android.business.profile.help_center.other_issues.OtherIssuesFragment
import com.brirevio.nomad.mobile.android.business.sms.detail.SmsDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayDetailFragment
import com.paypal.pyplcheckout.ui.feature.auth.NativeAuthParentFragment
import com.stripe.android.stripecardscan.scanui.ScanScreen
import adapters.PhotoAdapter
import common.CommonManager
import profile.ProfileFragment
import ui.country.CountryAdapter

/**
 * Both fields are fixed at construction, so each listener instance always runs the same branch on
 * the same target. For any kind other than 0, a null target fails its cast.
 */
class ActionClickListener(@JvmField val target: Any?, @JvmField val kind: Int) :
    View.OnClickListener {

    /**
     * The clicked view is ignored except in branch 21 and the else branch, which pass it on.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // The target is an optional no-argument lambda, so a null target makes the click a
            // no-op.
            0 -> (target as (() -> Unit)?)?.invoke()

            // The install start is recorded only when the order id is present. The deep-link flag
            // and the empty fragment result are both set before navigation begins.
            1 -> (target as AddESimNowChooseFragment).let { fragment ->
                val orderId = fragment.args.orderId
                if (orderId != null) {
                    InstallationEventRecorder.trackInstallStart(
                        "Add eSIM Now",
                        orderId
                    )
                }
                CommonManager.isDeepLinkFlow = true
                // The empty Bundle carries no data. Whatever listens on this request key receives
                // only the signal.
                fragment.setFragmentResult(
                    "JUMP_MANAGE_PAGE_REQUEST_KEY",
                    Bundle()
                )
                // The directions are built from the order number. `orderId` and `provider` are
                // then written into the map returned by `directions.arguments` before navigating.
                val directions = ActionAddESimNowChooseFragmentToDirectInstallESimGraph(fragment.args.orderNumber)
                val arguments = directions.arguments
                arguments["orderId"] = fragment.args.orderId
                arguments["provider"] = fragment.args.provider
                fragment.navigate(directions, -1, false)
            }

            // The analytics event is recorded before the navigation call, so it is sent even if
            // navigation does nothing.
            2 -> (target as ProfileFragment).also { fragment ->
                ProfileEvents.instance.trackProfileClick("Help Center")
                fragment.navigateById(R.id.action_mainPageFragment_to_help_center_graph, Bundle(), -1, false)
            }

            // Hides the keyboard only when the fragment is attached, the input method manager is
            // active, and the focused view has a window token. If any of these is missing, the
            // click does nothing.
            3 -> (target as ConversationFragment).let { fragment ->
                fragment.activity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    if (inputMethodManager.isActive) {
                        if (activity.currentFocus?.windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                activity.currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }

            // Same keyboard-hiding checks as branch 3. `initNameData` then runs even when the
            // fragment has no activity.
            4 -> (target as InputNameFragment).let { fragment ->
                fragment.activity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    if (inputMethodManager.isActive) {
                        if (activity.currentFocus?.windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                activity.currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
                fragment.initNameData()
            }

            5 -> (target as SurveyFragment).also { fragment ->
                fragment.viewModel.userType.value = 1
            }

            // A null `onSelectOther` makes the click a no-op.
            6 -> (target as PlanAdapter).onSelectOther?.invoke()

            // A null `onSeeAllClick` makes the click a no-op.
            7 -> (target as CountryAdapter).onSeeAllClick?.invoke()

            // Opens the privacy page, using the URL from `WebLinks` and the onboarding privacy
            // string as the page title.
            8 -> (target as AboutFragment).openWebPage(
                WebLinks.urlOf(WebLinks.PRIVACY),
                getString(R.string.onboard_privacy)
            )

            9 -> (target as EditAccountFragment).also { fragment ->
                fragment.navigateById(R.id.action_editAccountFragment_to_locationPickerFragment, Bundle(), -1, false)
            }

            // Sets the selected option, clears every check in `rgCategory`, then resets the
            // animation status. `binding!!` throws if the fragment has no binding at click time.
            10 -> (target as UpdateCommonProfileFragment).also { fragment ->
                fragment.viewModel.selectedOption = 3
                (fragment.binding!! as UpdateCommonProfileBinding).rgCategory.clearCheck()
                fragment.viewModel.setDefaultAnimationStatus()
            }

            // Same keyboard-hiding checks as branch 3, with no further action.
            11 -> (target as UpdateNickNameFragment).let { fragment ->
                fragment.activity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    if (inputMethodManager.isActive) {
                        if (activity.currentFocus?.windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                activity.currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }

            // Records the "faq" help-center event before opening the FAQ.
            12 -> (target as HelpCenterFragment).also { fragment ->
                ProfileEvents.instance.trackHelpCenterClick("faq")
                fragment.goFAQ()
            }

            // A null `onConfirm` makes the click a no-op.
            13 -> (target as ESimOrderSelectView).also { selectView ->
                selectView.onConfirm?.invoke()
            }

            14 -> (target as CancelOrderFragment).also { fragment ->
                fragment.goToContactUs()
            }

            // Same keyboard-hiding checks as branch 3, with no further action.
            15 -> (target as ContactUsPrepareFragment).let { fragment ->
                fragment.activity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (inputMethodManager.isActive) {
                        if (activity.currentFocus?.windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                activity.currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }
                }
            }

            // `binding!!` throws if the binding is gone. Otherwise the binding's `tvLocked` view
            // is passed with the "locked-device" key.
            16 -> (target as OtherIssuesFragment).also { fragment ->
                val binding = fragment.binding!! as ArrayWiper
                fragment.openDocumentLink(binding.tvLocked, "locked-device")
            }

            // A null phone number throws before any navigation. Otherwise the number reaches the
            // list screen as the "phoneNumber" string argument.
            17 -> (target as SmsDetailFragment).also { fragment ->
                val phoneNumber = fragment.args.phoneNumber
                val arguments = HashMap<String, Any?>()
                if (phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
                arguments["phoneNumber"] = phoneNumber
                val bundle = Bundle()
                // The key was put just above, so this check is always true here.
                if (arguments.containsKey("phoneNumber")) {
                    bundle.putString("phoneNumber", arguments["phoneNumber"] as String?)
                }
                fragment.navigateById(R.id.action_smsDetailFragment_to_dorleTixListFragment, bundle, -1, false)
            }

            // The callback receives the resolved text of the phone-number string resource, not a
            // number from the target.
            18 -> (target as DorleTixAdapter).onPhoneClick?.invoke(getString(R.string.sms_plan_about_phone_number))

            // A logged-out session calls `checkAndRefresh` instead of navigating. Only a logged-in
            // user reaches the add screen with this post's place and post ids.
            19 -> (target as UserSayDetailFragment).let { fragment ->
                val isLoggedIn = fragment.session.isLoggedIn

                if (!isLoggedIn) {
                    fragment.checkAndRefresh()
                } else {
                    val placeId = fragment.args.placeId
                    val postId = fragment.args.postId
                    fragment.navigate(
                        ActionUserSayDetailFragmentToUserSayAddFragment(
                            placeId,
                            postId
                        ),
                        -1,
                        false
                    )
                }
            }

            20 -> (target as PhotoAdapter).onAddClick?.invoke()

            // Delegates to the fragment's static handler and passes along the clicked view.
            21 -> NativeAuthParentFragment.handleClick(target as NativeAuthParentFragment, v)

            22 -> (target as ChallengeFragment).also { fragment ->
                val viewModel = fragment.viewModel
                val challengeAction = fragment.challengeAction
                // `postValue` hands the value to the main thread later. If two taps post before
                // delivery, observers see only the last value.
                viewModel.pendingAction.postValue(challengeAction)
            }

            else -> ScanScreen.handleClick(target as ScanScreen, v)
        }
    }
}
