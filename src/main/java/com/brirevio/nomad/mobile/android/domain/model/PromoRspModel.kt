/*
 * A serializable wrapper for a list of promos, returned as a domain response.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class PromoRspModel(val promoList: List<PromoModel>) : IDomainResponseModel, Serializable
