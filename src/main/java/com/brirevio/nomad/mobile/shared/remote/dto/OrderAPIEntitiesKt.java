/*
 * Holds the device type string "Android" as a public constant.
 */
package com.brirevio.nomad.mobile.shared.remote.dto;

public final class OrderAPIEntitiesKt {
    public static final String DEVICE_TYPE_ANDROID = "Android";
}
