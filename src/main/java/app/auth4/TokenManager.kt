/*
 * Owns the app's single UserRepository and decides whether the stored access token needs
 * refreshing. The check compares the stored expiry time with the corrected current time against a
 * configurable threshold. refreshToken passes the stored refresh token to the repository.
 */
package app.auth4

import app.kvstore.KVVisitor
import app.user2.UserRepository
import app.util.TimestampUtil

object TokenManager {
    val storage = UserRepository()

    suspend fun getAccessToken(): String? = storage.getAccessToken()

    suspend fun checkToken() : Boolean {
        val accessToken = storage.getAccessToken()
        val refreshToken = storage.getRefreshToken()
        val accessTokenExpiredTime = KVVisitor.getLong("accessTokenExpiredTime", 0.toLong())

        // An expiry of 0 is the default for an unset key, so it is treated like a missing token.
        if (accessToken == null || refreshToken == null || accessTokenExpiredTime == 0.toLong()) {
            return false
        }

        // Default threshold: 8 hours in milliseconds
        val expiredThreshold = KVVisitor.getLong("tokenExpiredThreshold", 28800000L)
        val now = TimestampUtil.getCorrectedTimestamp()

        // Example with the default 8-hour threshold: 10 hours left gives 36000000 < 28800000,
        // which is false. Two hours left, or an expiry already in the past (a negative
        // difference), gives true.
        return (accessTokenExpiredTime - now) < expiredThreshold
    }

    suspend fun refreshToken() {
        // Does nothing when no refresh token is stored.
        storage.getRefreshToken()?.let {
            storage.refreshToken(it)
        }
    }
}
