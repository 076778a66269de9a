package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for update FCM token domain usecase
 * */
public final class UpdateFcmTokenRspModel extends DomainEmptyResponseModel {
}
