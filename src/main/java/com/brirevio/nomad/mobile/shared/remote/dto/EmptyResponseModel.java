/*
 * Response with no fields whose isValid always returns true, because the default check it
 * delegates to returns true unconditionally.
 */
package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Response model with no content.
 * */
public class EmptyResponseModel
        implements APIResponseModel {

    @Override
    public boolean isValid() {
        return APIResponseModel.DefaultImpls.isValid(this);
    }
}
