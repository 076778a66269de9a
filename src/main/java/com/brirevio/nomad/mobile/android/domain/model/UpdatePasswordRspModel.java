package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for update password domain usecase
 * */
public final class UpdatePasswordRspModel extends DomainEmptyResponseModel {
}
