/*
 * Returns the OnBackPressedDispatcherOwner stored in the view's tag, or null if the tag is absent
 * or another type.
 */
package androidx.activity

import android.view.View
import com.brirevio.nomad.mobile.android.R

object DispatcherOwnerFinder : (View) -> OnBackPressedDispatcherOwner? {
    override fun invoke(view: View): OnBackPressedDispatcherOwner? =
        view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
}
