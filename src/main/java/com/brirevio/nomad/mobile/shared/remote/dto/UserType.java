/*
 * Integer flags for three user types, numbered 0 to 2, plus one shared instance made through a
 * private constructor.
 */
package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Type flag for user type
 * */
public final class UserType {
    public static final int DATA_SAVER = 0;
    public static final int EXPLORER = 1;
    public static final int NOMAD = 2;

    public static final UserType INSTANCE = new UserType();

    private UserType() {
    }
}
