/*
 * Carries the bearer token and intent name for one code exchange.
 */
package app.norvario

data class NorvaRioInputData(
    val accessToken: String?,
    val intentName: String?
)
