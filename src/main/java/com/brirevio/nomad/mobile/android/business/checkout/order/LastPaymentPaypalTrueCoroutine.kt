/*
 * Records in the key-value store that the last payment option was PayPal.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.kvstore.KVVisitor

internal class LastPaymentPaypalTrueCoroutine {
    suspend fun run() {
        KVVisitor.putBoolean("lastPaymentOptionIsPaypal", true)
    }
}
