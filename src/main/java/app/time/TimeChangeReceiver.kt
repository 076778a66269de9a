package app.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cache.MemoryCacheDataSource

class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only clock changes clear the cache; time zone changes arrive under a different action
        // and leave it intact.
        if (intent.action == Intent.ACTION_TIME_CHANGED) {
            // The device clock was changed, so the cached time info is no longer valid
            MemoryCacheDataSource.getInstance().timestampOffset = null
        }
    }
}
