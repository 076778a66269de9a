package com.brirevio.nomad.mobile.android.business.travel.questionnaire;

import androidx.annotation.NonNull;

import app.questionnaire.ActionQuestionnaireFragmentToShortlistFragment;

/**
 * Directions from the questionnaire screen: its one action leads to the shortlist.
 */
public final class QuestionnaireFragmentDirections {
  private QuestionnaireFragmentDirections() {
  }

  @NonNull
  public static ActionQuestionnaireFragmentToShortlistFragment openFilter() {
    return new ActionQuestionnaireFragmentToShortlistFragment();
  }
}
