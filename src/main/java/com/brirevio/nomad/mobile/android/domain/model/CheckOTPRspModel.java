package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for check OTP domain API usecase
 * */
public final class CheckOTPRspModel extends DomainEmptyResponseModel {
}
