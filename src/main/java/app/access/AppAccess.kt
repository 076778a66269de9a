package app.access

/**
 * Access to application features to the clients
 */
data class AppAccess(
    val appProcessor: AppProcessor,
    val lorlaVexStorage: LorlaVexStorage
) : android.support.v4.media.a_2(0)
