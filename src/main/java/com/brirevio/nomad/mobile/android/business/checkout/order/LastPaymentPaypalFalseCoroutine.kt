/*
 * Records in the key-value store that the last payment option was not PayPal.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.kvstore.KVVisitor

internal class LastPaymentPaypalFalseCoroutine {
    suspend fun run() {
        KVVisitor.putBoolean("lastPaymentOptionIsPaypal", false)
    }
}
