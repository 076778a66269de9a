package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for Vote What User Say domain usecase
 * */
public final class VoteUserSayRspModel extends DomainEmptyResponseModel {
}
