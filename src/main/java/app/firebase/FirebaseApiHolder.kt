/*
 * Builds one FirebaseAPIImpl lazily on first access, then shares it.
 */
package app.firebase

object FirebaseApiHolder {
    val instance: Lazy<FcmTokenService> = lazy { FirebaseAPIImpl() }
}
