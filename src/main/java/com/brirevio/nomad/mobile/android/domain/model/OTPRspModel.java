package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for OTP domain usecase
 * */
public final class OTPRspModel extends DomainEmptyResponseModel {
}
