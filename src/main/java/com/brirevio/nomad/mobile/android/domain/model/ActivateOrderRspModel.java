package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for activate order domain usecase
 * */
public final class ActivateOrderRspModel extends DomainEmptyResponseModel {
}
