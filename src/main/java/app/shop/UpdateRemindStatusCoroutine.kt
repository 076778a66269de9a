package app.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateRemindStatusCoroutine {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            // Fully qualified because this class has the same simple name as the util one.
            app.util.UpdateRemindStatusCoroutine().invoke()
        }
    }
}
