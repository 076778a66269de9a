/*
 * Returns the view's parent when that parent is itself a View, otherwise null.
 */
package androidx.activity

import android.view.View

object ParentViewFinder : (View) -> View? {
    override fun invoke(view: View): View? = view.parent as? View
}
