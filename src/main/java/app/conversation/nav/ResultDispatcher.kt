/*
 * Routes an activity result to one of two receivers chosen by kind. Kind 0 passes a nullable Uri
 * to the conversation view model's image-picked handler; every other kind forwards it to the
 * card-scan type.
 */
package app.conversation.nav

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment

class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ConversationFragment
                // The nullable cast lets a null result through to onImagePicked, while a non-Uri
                // result throws.
                val imageUri = result as Uri?
                fragment.viewModel.onImagePicked(imageUri)
            }
            else -> {
                (target as com.stripe.android.stripecardscan.cardscan.f_2.a_2)
                    .a(result as com.stripe.android.stripecardscan.cardscan.g_2)
            }
        }
    }
}
