/*
 * Holds the questionnaire screen's single optional string argument, "questionnaireType", in a map.
 * fromBundle builds an instance from a navigation Bundle and stores the key even when the Bundle
 * lacks it, so getQuestionnaireType returns null rather than failing. equals, hashCode and
 * toString all read the same map entry.
 */
package app.questionnaire;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class QuestionnaireFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public QuestionnaireFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static QuestionnaireFragmentArgs fromBundle(Bundle bundle) {
        QuestionnaireFragmentArgs args = new QuestionnaireFragmentArgs();
        // Setting the class loader first lets the Bundle unpack its contents using the loader of
        // this class.
        bundle.setClassLoader(QuestionnaireFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("questionnaireType")) {
            args.arguments.put("questionnaireType", bundle.getString("questionnaireType"));
        } else {
            // Storing null keeps the key present, so args built from Bundles that both lack the
            // key still compare equal.
            args.arguments.put("questionnaireType", null);
        }
        return args;
    }

    public final String getQuestionnaireType() {
        return (String) this.arguments.get("questionnaireType");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && QuestionnaireFragmentArgs.class == obj.getClass()) {
            QuestionnaireFragmentArgs that = (QuestionnaireFragmentArgs) obj;
            if (this.arguments.containsKey("questionnaireType") != that.arguments.containsKey("questionnaireType")) {
                return false;
            }
            if (getQuestionnaireType() != null) {
                if (getQuestionnaireType().equals(that.getQuestionnaireType())) {
                    return true;
                }
            } else if (that.getQuestionnaireType() == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // A null type hashes to 31; any other type hashes to 31 plus the string's own hash.
        return 31 + (getQuestionnaireType() != null ? getQuestionnaireType().hashCode() : 0);
    }

    public final String toString() {
        return "QuestionnaireFragmentArgs{questionnaireType=" + getQuestionnaireType() + "}";
    }
}
