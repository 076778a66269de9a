package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Model for verify password domain usecase
 * */
public final class VerityPasswordRspModel
        extends DomainEmptyResponseModel {
}
