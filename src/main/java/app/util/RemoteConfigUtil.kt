/*
 * Wraps Firebase Remote Config. The object's init applies settings and bundled defaults once, and
 * each lookup then fetches and activates before reading a key. A feature toggle is read as a
 * boolean field of one JSON string config, and review settings are parsed from another JSON config
 * into ReviewSettings. Parsing failures are logged and yield false or null.
 */
package app.util

import app.crash.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

object RemoteConfigUtil {
    // Applies the config settings and the bundled defaults once
    init {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings { })
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    suspend fun getRemoteConfigValue(key: String): FirebaseRemoteConfigValue? {
        val remoteConfig = Firebase.remoteConfig
        // Suspends until the fetchAndActivate task completes; RemoteConfigFetchListener receives
        // the config, the key and the continuation, so it determines the returned value.
        return suspendCancellableCoroutine { continuation ->
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                    RemoteConfigFetchListener(
                        remoteConfig,
                        key,
                        continuation,
                    ),
                )
        }
    }

    suspend fun isFeatureToggleEnabled(key: String): Boolean {
        val featureToggleConfig =
            getRemoteConfigValue("prod_feature_toggle_android")

        val config = featureToggleConfig?.asString()
        // A null config value or string falls through to the trailing elvis and gives false.
        return config?.run {
            Logger.debug("get feature toggle config:$this")
            try {
                val jsonObj = JSONObject(this)
                // optBoolean returns false when the key is absent or not a boolean, so unknown
                // toggles read as disabled.
                jsonObj.optBoolean(key)
            } catch (e: Exception) {
                Logger.error("get feature toggle config exception:${e.localizedMessage}")
                false
            }
        } ?: false
    }

    data class ReviewSettings(
        val lessThan5GRatio: Double,
        val greaterOrEqual5GUsage: Int,
        val duration: Int,
    )

    suspend fun getReviewSettings(): ReviewSettings? {
        val remoteConfigValue = getRemoteConfigValue("prod_android_review_settings")
        val config = remoteConfigValue?.asString()
        return config?.run {
            try {
                val jsonObj = JSONObject(this)
                // Missing fields do not throw: optDouble yields NaN and optInt yields 0, so only
                // malformed JSON reaches the catch and returns null.
                val lessThan5GRatio = jsonObj.optDouble("less_than_5G_ratio")
                val greaterOrEqual5GUsage = jsonObj.optInt("greater_or_equal_5G_usage")
                val duration = jsonObj.optInt("duration")
                val info =
                    ReviewSettings(
                        lessThan5GRatio = lessThan5GRatio,
                        greaterOrEqual5GUsage = greaterOrEqual5GUsage,
                        duration = duration,
                    )
                Logger.info("get review settings config: $jsonObj")
                info
            } catch (e: Exception) {
                Logger.error("get review settings exception:${e.localizedMessage}")
                null
            }
        }
    }
}
