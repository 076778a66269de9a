/*
 * Refills the avatar fragment's icon adapter with the given items, then waits one millisecond
 * before allowing the adapter to restore saved state.
 */
package app.avatar

import androidx.recyclerview.widget.RecyclerView
import app.ui.model.IconItem
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment
import kotlinx.coroutines.delay

suspend fun AvatarFragment.refreshAvatarList(data: List<IconItem>?) {
    iconAdapter?.apply {
        items.clear()
        // A null list leaves the adapter empty.
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
    delay(1)
    iconAdapter?.setStateRestorationPolicy(
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW,
    )
}
