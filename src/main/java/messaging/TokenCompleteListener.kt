package messaging

import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Keeps the push token fetched at start, as onNewToken keeps a rotated one. */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            MyFirebaseMessagingService.token = task.result
        }
    }
}
