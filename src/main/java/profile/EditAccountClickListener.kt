/*
 * Click handler that opens the edit-account navigation graph with isEdit set to true. Kind 0 first
 * logs an account-setting analytics event; any other kind navigates the same way without logging.
 * The bundle is filled from a map, so the argument reaches the destination as a Boolean.
 */
package profile

import android.os.Bundle
import android.view.View
import app.analytics.events.ProfileEvents
import com.brirevio.nomad.mobile.android.R

class EditAccountClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                ProfileEvents.trackAccountSetting("type", "edit", true)
                val args = hashMapOf<String, Any>("isEdit" to true)
                val bundle = Bundle()
                if (args.containsKey("isEdit")) {
                    bundle.putBoolean("isEdit", args["isEdit"] as Boolean)
                }
                fragment.navigateSafely(R.id.action_mainPageFragment_to_edit_account_graph, bundle, -1, false)
            }
            else -> {
                val args = hashMapOf<String, Any>("isEdit" to true)
                val bundle = Bundle()
                if (args.containsKey("isEdit")) {
                    bundle.putBoolean("isEdit", args["isEdit"] as Boolean)
                }
                fragment.navigateSafely(R.id.action_mainPageFragment_to_edit_account_graph, bundle, -1, false)
            }
        }
    }
}
