/*
 * Shows a call-card result in the fragment's card pager and its row of page-indicator dots. It is
 * a no-argument function object, so it can be passed and run as a callback. It takes a successful
 * CallCardRspModel, keeps only the cards of type "phone_number", sets the container and indicator
 * visibility, refills the fragment's bannerAdapter and builds one dot per card, with the dot for
 * viewModel.currentPage checked. IndicatorPageListener later re-marks these same dots on swipes.
 * Whatever the result, an event is sent when the fragment is visible.
 */
package app.sms.plan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.analytics.events.PlanEvents
import app.analytics.events.SmsShopParams
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.launchWhenStarted
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CallCardRspModel

class CallCardListUpdater(
    private val result: Result<Any?>,
    private val fragment: DorleTixFragment,
) : Function0<Unit> {
    override fun invoke() {
        // A failed result, or a value that is not a CallCardRspModel, gives null here, so every
        // view update is skipped and only the visibility-gated event at the end runs.
        val callCardRspModel = (result as? Result.Success<*>)?.value as? CallCardRspModel

        callCardRspModel?.callCardList?.let {
            // Only cards whose type is exactly "phone_number" become pages; for example, three
            // cards with one of another type give two pages.
            val smsList = it.filter { callCard -> callCard.type == "phone_number" }

            if (smsList.isEmpty()) {
                fragment.binding.callCardContainer.visibility = View.GONE
                fragment.binding.llIndicator.visibility = View.GONE
            } else {
                fragment.binding.callCardContainer.visibility = View.VISIBLE

                fragment.bannerAdapter?.let { adapter ->
                    with (adapter) {
                        // The list is replaced in place and then fully redrawn by
                        // notifyDataSetChanged, because there is no per-item diffing.
                        items.clear()
                        items.addAll(smsList)
                    }
                    adapter.notifyDataSetChanged()
                }

                // This is queued after the adapter is refilled, and launchWhenStarted ties it to
                // the fragment's started state.
                fragment.launchWhenStarted { StateRestoreCoroutine(fragment).restoreState() }

                // A single card gets no indicator row; dots appear only for two or more pages.
                if (smsList.size > 1) {
                    fragment.binding.llIndicator.visibility = View.VISIBLE
                    val size = smsList.size
                    // The old dots are cleared first, so running this again does not append
                    // duplicates.
                    fragment.binding.llIndicator.removeAllViews()
                    // One indicator dot per page, the current page is drawn as checked
                    for (i in 0 until size) {
                        val indicator = ImageView(fragment.context)
                        // currentPage lives in the view model. If it is not below the new card
                        // count, no dot is checked.
                        if (i == fragment.viewModel.currentPage) {
                            indicator.setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                        } else {
                            indicator.setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                        }
                        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Only a left margin is set, so each dot, the first included, is offset
                        // from the one before it.
                        params.setMargins(
                            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                            0,
                            0,
                            0
                        )
                        fragment.binding.llIndicator.addView(indicator, params)
                    }
                } else {
                    fragment.binding.llIndicator.visibility = View.GONE
                }
            }
        }

        // This runs even when the result failed or the list was empty.
        if (fragment.isVisible) {
            PlanEvents.a("Shoppage_View", SmsShopParams)
        }
    }
}
