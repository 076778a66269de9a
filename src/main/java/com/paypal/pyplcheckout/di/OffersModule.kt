/*
 * Registers with Dagger a provider that builds an OfferRepository from the injected
 * FundingOptionsDao whenever one is requested.
 */
package com.paypal.pyplcheckout.di

import com.paypal.pyplcheckout.data.daos.fundingoptions.FundingOptionsDao
import com.paypal.pyplcheckout.data.repositories.OfferRepository
import dagger.Module
import dagger.Provides

@Module class OffersModule {
    @Provides
    fun providesOfferRepository(
        fundingOptionsDao: FundingOptionsDao
    ): OfferRepository = OfferRepository(fundingOptionsDao)
}
