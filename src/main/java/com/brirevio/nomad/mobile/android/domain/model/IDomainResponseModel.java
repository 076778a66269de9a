/*
 * Marker interface with no members that narrows IDomainUseCaseModel to response types.
 */
package com.brirevio.nomad.mobile.android.domain.model;

public interface IDomainResponseModel
        extends IDomainUseCaseModel {
}
