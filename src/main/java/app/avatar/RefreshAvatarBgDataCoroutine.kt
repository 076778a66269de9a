/*
 * Replaces the background colour adapter's items with the given list, with null meaning empty, and
 * redraws it. It then suspends one millisecond before setting its state restoration policy to
 * ALLOW. A null adapter skips both steps.
 */
package app.avatar

import androidx.recyclerview.widget.RecyclerView
import app.ui.model.IconBgItem
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment
import kotlinx.coroutines.delay

suspend fun AvatarFragment.refreshAvatarBgData(data: List<IconBgItem>?) {
    bgColorAdapter?.apply {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
    delay(1)
    bgColorAdapter?.setStateRestorationPolicy(
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW,
    )
}
