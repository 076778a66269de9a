package app.util

import user.token.UserLocalDataSource

/**
 * The currency prices are shown in.
 */
object CurrencySettings {
    /**
     * The profile's currency wins, then the stored unit, and "USD" when both are null (as
     * UserRepository.getCurrencyUnit).
     */
    @JvmStatic
    fun currentCurrencyUnit(): String =
        UserLocalDataSource.profile?.currencyUnit ?: UserLocalDataSource.currencyUnit ?: "USD"
}
