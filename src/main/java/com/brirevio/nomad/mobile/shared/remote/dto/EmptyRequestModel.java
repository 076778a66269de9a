package com.brirevio.nomad.mobile.shared.remote.dto;

/**
 * Request model with no content.
 * */
public class EmptyRequestModel
        implements APIRequestModel {
}
