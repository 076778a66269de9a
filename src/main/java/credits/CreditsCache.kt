package credits

import com.brirevio.nomad.mobile.android.domain.model.CreditsModel

/**
 * In-memory cache of the last credits answer for CreditsRepository: the model and the time it was
 * stored (ms). Both stay null until the first successful fetch.
 */
object CreditsCache {
    var model: CreditsModel? = null
    var timestamp: Long? = null
}
