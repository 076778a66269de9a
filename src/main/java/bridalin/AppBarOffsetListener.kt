/*
 * Records each vertical offset of the app bar into the view model's pendingOffset, which
 * RestorePositionCoroutine later applies to the app bar behavior.
 */
package bridalin

import com.google.android.material.appbar.AppBarLayout
import com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan.BridaLinFragment

internal class AppBarOffsetListener(
    private val fragment: BridaLinFragment,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.viewModel.pendingOffset = verticalOffset
    }
}
