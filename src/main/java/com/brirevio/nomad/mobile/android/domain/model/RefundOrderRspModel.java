package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for refund order domain usecase
 * */
public final class RefundOrderRspModel extends DomainEmptyResponseModel {
}
