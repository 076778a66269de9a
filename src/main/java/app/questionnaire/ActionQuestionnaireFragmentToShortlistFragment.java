/*
 * Describes one navigation from the questionnaire screen to the shortlist screen, carrying up to
 * two arguments kept in a shared map. Callers put "landingItemKey" and "getShortlistItemReqModel"
 * into arguments, and getArguments copies them into a Bundle, writing null for any absent key,
 * while getActionId supplies the navigation action. The getters, equals, hashCode and toString all
 * read that same map, so two directions compare equal only when the presence and the value of each
 * key match.
 */
package app.questionnaire;

import android.os.Bundle;
import android.os.Parcelable;


import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemReqModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionQuestionnaireFragmentToShortlistFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; it is public and mutable, so callers fill it directly before
     * navigating.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        // An absent key still produces a bundle entry, set to null, so the receiving side always
        // finds the key present.
        if (arguments.containsKey("landingItemKey")) {
            bundle.putString("landingItemKey", (String) arguments.get("landingItemKey"));
        } else {
            bundle.putString("landingItemKey", null);
        }
        if (arguments.containsKey("getShortlistItemReqModel")) {
            GetShortlistItemReqModel model = (GetShortlistItemReqModel) arguments.get("getShortlistItemReqModel");
            // The model type is checked at run time: a Parcelable type, or a null value, goes
            // through putParcelable; otherwise a Serializable type goes through putSerializable,
            // and any other type throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(GetShortlistItemReqModel.class) && model != null) {
                if (!Serializable.class.isAssignableFrom(GetShortlistItemReqModel.class)) {
                    throw new UnsupportedOperationException(GetShortlistItemReqModel.class.getName()
                            .concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("getShortlistItemReqModel", (Serializable) Serializable.class.cast(model));
            } else {
                bundle.putParcelable("getShortlistItemReqModel", (Parcelable) Parcelable.class.cast(model));
            }
        } else {
            bundle.putSerializable("getShortlistItemReqModel", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_questionnaireFragment_to_shortlistFragment;
    }

    public final GetShortlistItemReqModel getShortlistItemReqModel() {
        return (GetShortlistItemReqModel) this.arguments.get("getShortlistItemReqModel");
    }

    public final String getLandingItemKey() {
        return (String) this.arguments.get("landingItemKey");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ActionQuestionnaireFragmentToShortlistFragment.class == obj.getClass()) {
            ActionQuestionnaireFragmentToShortlistFragment questionnaireFragmentToShortlistFragment = (ActionQuestionnaireFragmentToShortlistFragment) obj;
            // Presence is compared before value, so a map holding the key with a null value
            // differs from one lacking the key, even though both getters return null.
            if (this.arguments.containsKey("landingItemKey") != questionnaireFragmentToShortlistFragment.arguments.containsKey("landingItemKey")) {
                return false;
            }
            if (getLandingItemKey() != null) {
                if (!getLandingItemKey().equals(questionnaireFragmentToShortlistFragment.getLandingItemKey())) {
                    return false;
                }
            } else if (questionnaireFragmentToShortlistFragment.getLandingItemKey() != null) {
                return false;
            }
            if (this.arguments.containsKey("getShortlistItemReqModel") != questionnaireFragmentToShortlistFragment.arguments.containsKey("getShortlistItemReqModel")) {
                return false;
            }
            // Once both key checks pass, the result depends only on whether the two models are
            // equal or both null.
            if (getShortlistItemReqModel() != null) {
                if (getShortlistItemReqModel().equals(questionnaireFragmentToShortlistFragment.getShortlistItemReqModel())) {
                    return true;
                }
            } else if (questionnaireFragmentToShortlistFragment.getShortlistItemReqModel() == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Folds landingItemKey, the model and the action id in steps of 31, with a null field
        // counting as 0; with both fields null the result is ((0 + 31) * 31 + 0) * 31 = 29791 plus
        // the action id.
        return ((((getLandingItemKey() != null ? getLandingItemKey().hashCode() : 0) + 31) * 31) + (getShortlistItemReqModel() != null ? getShortlistItemReqModel().hashCode() : 0)) * (31) + (R.id.action_questionnaireFragment_to_shortlistFragment);
    }

    public final String toString() {
        return "ActionQuestionnaireFragmentToShortlistFragment(actionId=2131361981){landingItemKey=" + getLandingItemKey()
                + ", getShortlistItemReqModel=" + getShortlistItemReqModel() + "}";
    }
}
