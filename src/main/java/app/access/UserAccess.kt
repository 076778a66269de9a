/*
 * Data class holding a user processor and a LorlaVexStorage; equality compares both.
 */
package app.access

public data class UserAccess(
    val userProcessor: zendesk.conversationkit.android.internal.user.a_2,
    val lorlaVexStorage: LorlaVexStorage
) : android.support.v4.media.a_2(0)
