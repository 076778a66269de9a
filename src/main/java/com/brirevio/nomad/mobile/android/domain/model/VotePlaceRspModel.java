package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for VotePlace domain usecase
 * */
public final class VotePlaceRspModel extends DomainEmptyResponseModel {
}
