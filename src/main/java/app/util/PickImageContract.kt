/*
 * Launches the system picker for any image type and returns the chosen content URI. A result other
 * than RESULT_OK, or a missing result intent, gives null; the URI is logged before that check.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.crash.Logger

class PickImageContract : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(Intent.ACTION_PICK).setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        Logger.info("Select photo uri: ${intent?.data}")
        return if (resultCode == Activity.RESULT_OK && intent != null) intent.data else null
    }

}
