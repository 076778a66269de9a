package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for refund check order domain usecase
 * */
public final class RefundOrderCheckRspModel extends DomainEmptyResponseModel {
}
