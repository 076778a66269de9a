/*
 * Builds the navigation request from the main page to a conversation screen. The constructor fills
 * three arguments, two flags and a country code; four more string arguments are read from the same
 * public map if something has put them there. getArguments turns the map into a Bundle and writes
 * an explicit null for each of the four optional strings that is absent, so the receiving screen
 * finds those keys either way. equals and hashCode walk the same seven keys in a fixed order.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToConversation implements NavDirections {
    /**
     * Holds the argument values keyed by their Bundle names; because it is public and mutable,
     * anything added or removed here after construction changes what getArguments, equals and
     * hashCode see.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Unlike the single-argument actions in this package, countryCode is stored without a null
     * check, so a null code is kept and later written to the Bundle as a null string.
     */
    public ActionMainPageToConversation(boolean isOperable, boolean isExist, String countryCode) {
        this.arguments.put("isOperable", isOperable);
        this.arguments.put("isExist", isExist);
        this.arguments.put("countryCode", countryCode);
    }

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isOperable")) {
            // Unboxes the stored Boolean; the constructor puts this key, so the branch is taken
            // for any instance it built whose map was not changed afterwards.
            boolean isOperable = (boolean) arguments.get("isOperable");
            __result.putBoolean("isOperable", isOperable);
        }
        if (arguments.containsKey("isExist")) {
            boolean isExist = (boolean) arguments.get("isExist");
            __result.putBoolean("isExist", isExist);
        }
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        }
        // The four optional strings fall back to a null entry rather than being left out, so the
        // Bundle holds all four of these keys whatever the map contains.
        if (arguments.containsKey("conversationId")) {
            String conversationId = (String) arguments.get("conversationId");
            __result.putString("conversationId", conversationId);
        } else {
            __result.putString("conversationId", null);
        }
        if (arguments.containsKey("clientIdentity")) {
            String clientIdentity = (String) arguments.get("clientIdentity");
            __result.putString("clientIdentity", clientIdentity);
        } else {
            __result.putString("clientIdentity", null);
        }
        if (arguments.containsKey("conversationUniqueName")) {
            String conversationUniqueName = (String) arguments.get("conversationUniqueName");
            __result.putString("conversationUniqueName", conversationUniqueName);
        } else {
            __result.putString("conversationUniqueName", null);
        }
        if (arguments.containsKey("conversationFriendlyName")) {
            String conversationFriendlyName = (String) arguments.get("conversationFriendlyName");
            __result.putString("conversationFriendlyName", conversationFriendlyName);
        } else {
            __result.putString("conversationFriendlyName", null);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_conversationFragment;
    }

    /**
     * Getters read the map directly and do not apply the null fallbacks used in getArguments; for
     * an absent optional string key they return null, the same value the Bundle would carry.
     */
    @SuppressWarnings("unchecked")
    public boolean isOperable() {
        return (boolean) arguments.get("isOperable");
    }

    @SuppressWarnings("unchecked")
    public boolean isExist() {
        return (boolean) arguments.get("isExist");
    }

    @SuppressWarnings("unchecked")
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
        return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public String getClientIdentity() {
        return (String) arguments.get("clientIdentity");
    }

    @SuppressWarnings("unchecked")
    public String getConversationUniqueName() {
        return (String) arguments.get("conversationUniqueName");
    }

    @SuppressWarnings("unchecked")
    public String getConversationFriendlyName() {
        return (String) arguments.get("conversationFriendlyName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToConversation that = (ActionMainPageToConversation) object;
        // Each argument is compared in two steps: presence of the key, then its value. A key
        // mapped to null and a missing key give the same getter result but fail the presence
        // check, so such instances are not equal.
        if (arguments.containsKey("isOperable") != that.arguments.containsKey("isOperable")) {
            return false;
        }
        if (isOperable() != that.isOperable()) {
            return false;
        }
        if (arguments.containsKey("isExist") != that.arguments.containsKey("isExist")) {
            return false;
        }
        if (isExist() != that.isExist()) {
            return false;
        }
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
            return false;
        }
        if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
            return false;
        }
        if (arguments.containsKey("clientIdentity") != that.arguments.containsKey("clientIdentity")) {
            return false;
        }
        if (getClientIdentity() != null ? !getClientIdentity().equals(that.getClientIdentity()) : that.getClientIdentity() != null) {
            return false;
        }
        if (arguments.containsKey("conversationUniqueName") != that.arguments.containsKey("conversationUniqueName")) {
            return false;
        }
        if (getConversationUniqueName() != null ? !getConversationUniqueName().equals(that.getConversationUniqueName()) : that.getConversationUniqueName() != null) {
            return false;
        }
        if (arguments.containsKey("conversationFriendlyName") != that.arguments.containsKey("conversationFriendlyName")) {
            return false;
        }
        if (getConversationFriendlyName() != null ? !getConversationFriendlyName().equals(that.getConversationFriendlyName()) : that.getConversationFriendlyName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven values in the same order as equals, booleans as 1 or 0 and null strings
        // as 0, then multiplies by 31 once more and adds the action id. For example, with
        // isOperable true, isExist false and a null country code, the running value goes 1, 32,
        // 992, 30752 before the remaining strings are folded in.
        int result = 1;
        result = 31 * result + (isOperable() ? 1 : 0);
        result = 31 * result + (isExist() ? 1 : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
        result = 31 * result + (getClientIdentity() != null ? getClientIdentity().hashCode() : 0);
        result = 31 * result + (getConversationUniqueName() != null ? getConversationUniqueName().hashCode() : 0);
        return ((31 * result) + (getConversationFriendlyName() != null ? getConversationFriendlyName().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_conversationFragment);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToConversationFragment(actionId=2131361930){"
                + "isOperable=" + isOperable()
                + ", isExist=" + isExist()
                + ", countryCode=" + getCountryCode()
                + ", conversationId=" + getConversationId()
                + ", clientIdentity=" + getClientIdentity()
                + ", conversationUniqueName=" + getConversationUniqueName()
                + ", conversationFriendlyName=" + getConversationFriendlyName()
                + "}";
    }
}
