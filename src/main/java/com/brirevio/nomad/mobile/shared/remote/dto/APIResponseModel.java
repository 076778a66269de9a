package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Contract for all Response's usecase related models.
 * */
public interface APIResponseModel extends APIUseCaseModel, APIResponseValidation {

    final class DefaultImpls {
        public static boolean isValid(APIResponseModel model) {
            // Delegates to the APIResponseValidation default, which always returns true.
            return APIResponseValidation.DefaultImpls.isValid(model);
        }
    }
}
