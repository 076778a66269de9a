/*
 * Closed set of order states, with a parser from status strings.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.util.Locale

/**
 * Order status
 */
sealed class OrderStatus {
    object ACCEPTED : OrderStatus()
    object FULFILLING : OrderStatus()
    object FAILED : OrderStatus()
    object CANCELLED : OrderStatus()
    object COMPLETED : OrderStatus()

    companion object {
        /**
         * Matches without regard to case by uppercasing in the English locale, so "invalidated"
         * yields CANCELLED; null or unknown text gives null.
         */
        fun asOrderStatus(value: String?): OrderStatus? =
            when (value?.uppercase(Locale.ENGLISH)) {
                "ACCEPTED" -> ACCEPTED
                "FULFILLING" -> FULFILLING
                "INVALIDATED" -> CANCELLED
                "COMPLETED" -> COMPLETED
                "FAILED" -> FAILED
                else -> null
            }
    }
}
