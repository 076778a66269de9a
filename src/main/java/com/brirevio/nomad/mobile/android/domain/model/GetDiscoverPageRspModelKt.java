/*
 * Holds one public string constant, QUESTIONNAIRE, whose value is "questionnaire".
 */
package com.brirevio.nomad.mobile.android.domain.model;

public final class GetDiscoverPageRspModelKt {
    public static final String QUESTIONNAIRE = "questionnaire";
}
