package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Used for validating response's properties.
 * **/
public interface APIResponseValidation {

    /**
     * Confirm whether all properties existing.
     * **/
    default boolean isValid() {
        return DefaultImpls.isValid(this);
    }

    final class DefaultImpls {
        public static boolean isValid(APIResponseValidation validation) {
            // The default accepts any response without looking at its properties.
            return true;
        }
    }
}
