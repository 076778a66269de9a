/*
 * Builds a handler that ignores its ActionResult and switches the fragment's binding to show only
 * the loading view.
 */
package app.phonenumber.select

import android.view.View
import app.error.ActionResult

fun LoadingStateAction(fragment: SmsInboxFragment): (ActionResult) -> Unit =  {
    with(fragment) {
        binding.apply {
            loadingView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.GONE
        }
    }
}
