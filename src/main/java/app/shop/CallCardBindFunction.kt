/*
 * Binds call card data into the shop fragment's banner pager and page indicator, then logs a
 * page-view event. Invoking it unwraps a Success result and keeps cards whose type is "esim". With
 * none left it hides the banner and indicator; otherwise it feeds them to callCardAdapter, returns
 * to the saved page and rebuilds one indicator dot per card when there is more than one.
 * viewModel.selectedPosition is shared state: read here and written by
 * IndicatorPageChangeListener.
 */
package app.shop

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.PlanEvents
import app.analytics.events.PlanTypeBuilder
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.launchWhenStarted
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CallCardRspModel
import kotlinx.coroutines.delay

class CallCardBindFunction(private val callCardState: Result<*>, private val fragment: ShopFragment) :
    () -> Unit {
    override fun invoke() {
        // Any non-Success result, or a value that is not a CallCardRspModel, yields null and skips
        // the whole chain, leaving the views as they were. The analytics step below still runs.
        val data = (callCardState as? Result.Success<*>)?.value
        (data as? CallCardRspModel)?.run {
            this.callCardList
        }
            ?.filter {
                it.type == "esim"
            }
            ?.let { filterEsim ->
                if (filterEsim.isEmpty()) {
                    fragment.binding.vpBanner.visibility = View.GONE
                    fragment.binding.llIndicator.visibility =
                        View.GONE
                } else {
                    fragment.binding.vpBanner.visibility = View.VISIBLE
                    fragment.callCardAdapter?.setDate(filterEsim)
                    // The block pauses 10 ms, then allows state restoration and jumps to the saved
                    // page. The jump passes false, so the page is not animated.
                    fragment.launchWhenStarted {
                        delay(10L)
                        fragment.callCardAdapter?.setStateRestorationPolicy(
                            RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                        )
                        fragment.binding.vpBanner.setCurrentItem(fragment.viewModel.selectedPosition, false)
                    }
                    // A single card gets no indicator at all.
                    if (filterEsim.size > 1) {
                        fragment.binding.llIndicator.run {
                            visibility = View.VISIBLE
                            // Cleared first so repeated invocations rebuild the dots instead of
                            // stacking them.
                            removeAllViews()
                            for (i in 0 until filterEsim.size) {
                                val imageView = ImageView(fragment.context)
                                // Example: three cards with selectedPosition 1 give dots
                                // unchecked, checked, unchecked.
                                if (i == fragment.viewModel.selectedPosition) {
                                    imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                                } else {
                                    imageView.setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                                }
                                addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    // Every dot, the first included, gets an XXXS left margin.
                                    setMargins(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS), 0,0,0)
                                })
                            }
                        }
                    } else {
                        fragment.binding.llIndicator.visibility = View.GONE
                    }
                }
            }
        // The event is logged only while the fragment is visible.
        if (fragment.isVisible) {
            val region = fragment.callCardAdapter?.let {
                val position = fragment.viewModel.selectedPosition
                (if (position < it.items.size) it.items[position] else null)?.name
            }
            // displayMode 1 is labelled "Single country"; any other value is labelled "Regional".
            val type = if (fragment.displayMode == 1)
                "Single country" else "Regional"
            PlanEvents.a("Shoppage_View", PlanTypeBuilder(type, region))
        }
    }

}
