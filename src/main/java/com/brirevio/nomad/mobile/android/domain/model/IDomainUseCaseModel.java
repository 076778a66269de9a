package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Contract for all Domain's usecase related models.
 * */
public interface IDomainUseCaseModel {
}
