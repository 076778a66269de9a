/*
 * Stands in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
 * only the members the app calls, to describe the Google Pay transaction it hands to Drop-in.
 */
package com.google.android.gms.wallet

object WalletConstants {
    const val TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN = 1
    const val TOTAL_PRICE_STATUS_ESTIMATED = 2
    const val TOTAL_PRICE_STATUS_FINAL = 3
}

class TransactionInfo private constructor(val totalPriceStatus: Int, val currencyCode: String?, val totalPrice: String?) {
    class Builder internal constructor() {
        private var status = 0
        private var currency: String? = null
        private var price: String? = null

        fun setTotalPriceStatus(status: Int) = apply { this.status = status }
        fun setCurrencyCode(currency: String) = apply { this.currency = currency }
        fun setTotalPrice(price: String) = apply { this.price = price }

        fun build(): TransactionInfo {
            requireNotNull(currency) { "currencyCode must be set!" }
            require(status in 1..3) { "totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!" }
            if (status != WalletConstants.TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN) requireNotNull(price) { "A total price must be set" }
            return TransactionInfo(status, currency, price)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
