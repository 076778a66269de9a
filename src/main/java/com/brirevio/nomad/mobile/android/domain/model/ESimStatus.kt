/*
 * Maps a status string to one of four singleton states, falling back to UNAVAILABLE.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.util.Locale

sealed class ESimStatus {

    object RELEASED : ESimStatus()
    object DOWNLOADED : ESimStatus()
    object INSTALLED : ESimStatus()
    object UNAVAILABLE : ESimStatus()

    companion object {
        fun asESimStatus(status: String?): ESimStatus {
            // English-locale upper-casing makes the match case-insensitive: "installed" gives
            // INSTALLED, and null reaches the else branch.
            return when (status?.uppercase(Locale.ENGLISH)) {
                "RELEASED" -> RELEASED
                "DOWNLOADED" -> DOWNLOADED
                "INSTALLED" -> INSTALLED
                else -> UNAVAILABLE
            }
        }
    }
}
