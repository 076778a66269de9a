/*
 * Keeps the user's session and profile data in memory as one shared object, with the two tokens
 * also persisted through KVVisitor. The token getters read from KVVisitor only while the in-memory
 * value is null. saveToken writes both tokens and, when the access token decodes as a JWT with
 * usable times, also stores its expiry time and a refresh threshold. removeToken clears both
 * tokens from memory and storage.
 */
package user.token

import app.crash.Logger
import app.kvstore.KVVisitor
import com.auth0.android.jwt.JWT
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.GetAreaRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetAvatarsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetZendeskBotTokenRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserLocalDataSource {
    /**
     * Set only inside this object; read it through getAccessToken so that a persisted value gets
     * loaded.
     */
    var accessToken: String? = null
        private set

    var refreshToken: String? = null
        private set

    var profile: UserProfileModel? = null
    var area: GetAreaRspModel? = null
    var isLoggingIn: Boolean = false
    var userId: String? = null
    var deviceId: String? = null
    val cachedItems = arrayListOf<Any>()
    var avatarsModel: GetAvatarsRspModel? = null
    var zendeskBotTokenModel: GetZendeskBotTokenRspModel? = null
    var currencyUnit: String? = null
    var currencySymbol: String? = null
    val currencySymbolUnit = mutableListOf<CurrencyModel>()

    // Returns the cached access token, loading it from the store when not cached yet
    suspend fun getAccessToken(): String? {
        if (accessToken == null) {
            // Runs again on every call while both the cache and the store lack a token, such as
            // after removeToken.
            accessToken = KVVisitor.getString("accessToken")
        }
        return accessToken
    }

    // Returns the cached refresh token, loading it from the store when not cached yet
    suspend fun getRefreshToken(): String? {
        if (refreshToken == null) {
            refreshToken = KVVisitor.getString("refreshToken")
        }
        return refreshToken
    }

    suspend fun saveToken(
        accessToken: String, refreshToken: String
    ) {
        withContext(Dispatchers.IO) {
            this@UserLocalDataSource.accessToken = accessToken
            KVVisitor.putString("accessToken", accessToken)

            var cause : Exception ?= null
            try {
                // Parsing or reading the claims may throw on a malformed token; the catch below
                // only logs it, so both tokens are still saved.
                val jwt = JWT(accessToken)
                val issuedTime = jwt.issuedAt?.time
                val expiresTime = jwt.expiresAt?.time
                // Times are epoch milliseconds; e.g. issued at 1,000,000 and expiring at 4,000,000
                // gives a threshold of 1,000,000. Missing claims or a non-positive lifetime leave
                // earlier stored values untouched.
                if (null != issuedTime && null != expiresTime && expiresTime > issuedTime) {
                    // The threshold is a third of the token lifetime
                    KVVisitor.putLong(
                        "tokenExpiredThreshold",
                        (expiresTime - issuedTime) / 3
                    )
                    KVVisitor.putLong(
                        "accessTokenExpiredTime",
                        expiresTime
                    )
                }
            } catch (e : Exception) {
                cause = e
            }

            cause?.also {
                Logger.info("decode token expired threshold exception:${it.localizedMessage}")
            }

            this@UserLocalDataSource.refreshToken = refreshToken
            KVVisitor.putString("refreshToken", refreshToken)
        }
    }

    suspend fun removeToken() {
        // Unlike saveToken, this runs on the caller's dispatcher, and the stored expiry time and
        // threshold remain in the store.
        this.refreshToken = null
        KVVisitor.remove("refreshToken")
        this.accessToken = null
        KVVisitor.remove("accessToken")
    }
}
