package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Contract for all Request's usecase related models.
 * */
public interface APIRequestModel extends APIUseCaseModel {
}
