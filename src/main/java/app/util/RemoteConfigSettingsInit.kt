/*
 * Configures Remote Config so that values are fetched from the backend no more often than the
 * interval set here.
 */
package app.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(chain: FirebaseRemoteConfigSettings.Builder) {
        chain.setMinimumFetchIntervalInSeconds(86400)// 1 day
    }
}
