/*
 * Public string keys for fields of an offline eSIM model: id, icon info, destination name,
 * networks, APN and provider. The id key's text is "curOrderModelId", not "id".
 */
package com.brirevio.nomad.mobile.android.domain.model;

public final class GroupedESimRspModelKt {
    public static final String OFFLINE_ESIM_MODEL_ID = "curOrderModelId";
    public static final String OFFLINE_ESIM_MODEL_ICON_INFO = "iconInfo";
    public static final String OFFLINE_ESIM_MODEL_DESTINATION_NAME
            = "destinationName";
    public static final String OFFLINE_ESIM_MODEL_NETWORKS = "networks";
    public static final String OFFLINE_ESIM_MODEL_APN = "apn";
    public static final String OFFLINE_ESIM_MODEL_PROVIDER = "provider";
}
