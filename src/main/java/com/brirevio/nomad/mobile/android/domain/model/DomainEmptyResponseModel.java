package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Response model that carries no data.
 * */
public class DomainEmptyResponseModel
        implements IDomainResponseModel {
}
