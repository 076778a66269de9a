/*
 * Immutable status wrapper: code, message and payload are set once in the constructor and only
 * read back through getters.
 */
package com.brirevio.nomad.mobile.android.domain.model;

/**
 * Domain UseCase response status code system.
 * */
public final class DomainUseCaseResponse<T extends IDomainResponseModel>
        implements IDomainResponseModel {

    /**
     * Boxed, so the code can be null; compare it with equals, not ==.
     */
    private final Integer code;
    private final String message;
    private final T data;

    public DomainUseCaseResponse(
            Integer code,
            String message,
            T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
