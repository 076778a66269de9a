/*
 * Hides the soft keyboard whenever the attached view is touched while the fragment's activity has
 * a focused window.
 */
package app.conversation.nav

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment

class KeyboardHideTouchListener(val fragment: ConversationFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // activity is null when the fragment is not attached, and then nothing is done.
        val activity = fragment.activity
        if (activity != null) {
            val imm = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            if (imm.isActive && activity.currentFocus?.windowToken != null) imm.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
