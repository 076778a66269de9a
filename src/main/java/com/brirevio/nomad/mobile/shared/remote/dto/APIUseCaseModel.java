package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Contract for all APIUseCase related models.
 * */
public interface APIUseCaseModel {

}
