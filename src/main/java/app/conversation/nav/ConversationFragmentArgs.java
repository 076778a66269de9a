/*
 * Rebuilds a conversation screen's navigation arguments from a Bundle and exposes them through
 * typed getters backed by one shared map. fromBundle must run first: it fills arguments with all
 * seven keys, throwing IllegalArgumentException when isOperable, isExist or countryCode is absent
 * or countryCode is null, and storing null for each missing optional string. The getters, equals,
 * hashCode and toString then read that map, so their results depend on what fromBundle stored.
 */
package app.conversation.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ConversationFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value; after fromBundle every one of the seven keys is
   * present, even those holding null.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ConversationFragmentArgs fromBundle(Bundle bundle) {
    ConversationFragmentArgs __result = new ConversationFragmentArgs();
    // Points the bundle at this class's loader before any read, so values that need a class lookup
    // while unparceling resolve against the app's classes.
    bundle.setClassLoader(ConversationFragmentArgs.class.getClassLoader());
    // The two booleans and countryCode are mandatory; parsing stops at the first missing one, so
    // later keys are never read.
    if (bundle.containsKey("isOperable")) {
      boolean isOperable;
      isOperable = bundle.getBoolean("isOperable");
      __result.arguments.put("isOperable", isOperable);
    } else {
      throw new IllegalArgumentException("Required argument \"isOperable\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isExist")) {
      boolean isExist;
      isExist = bundle.getBoolean("isExist");
      __result.arguments.put("isExist", isExist);
    } else {
      throw new IllegalArgumentException("Required argument \"isExist\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      // Presence alone is not enough for countryCode: a key stored with a null value is also
      // rejected.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      conversationId = bundle.getString("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      // Absent optional strings are recorded as explicit nulls, which keeps containsKey true for
      // them and lets equals treat an absent key and a stored null alike.
      __result.arguments.put("conversationId", null);
    }
    if (bundle.containsKey("clientIdentity")) {
      String clientIdentity;
      clientIdentity = bundle.getString("clientIdentity");
      __result.arguments.put("clientIdentity", clientIdentity);
    } else {
      __result.arguments.put("clientIdentity", null);
    }
    if (bundle.containsKey("conversationUniqueName")) {
      String conversationUniqueName;
      conversationUniqueName = bundle.getString("conversationUniqueName");
      __result.arguments.put("conversationUniqueName", conversationUniqueName);
    } else {
      __result.arguments.put("conversationUniqueName", null);
    }
    if (bundle.containsKey("conversationFriendlyName")) {
      String conversationFriendlyName;
      conversationFriendlyName = bundle.getString("conversationFriendlyName");
      __result.arguments.put("conversationFriendlyName", conversationFriendlyName);
    } else {
      __result.arguments.put("conversationFriendlyName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isOperable() {
    // Unboxes the stored Boolean; the map holds one here only after fromBundle.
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    // Checks key presence first and then the value for each argument, in declaration order,
    // returning false at the first difference.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConversationFragmentArgs that = (ConversationFragmentArgs) object;
    if (arguments.containsKey("isOperable") != that.arguments.containsKey("isOperable")) {
      return false;
    }
    // Booleans compare by unboxed value, so two separately boxed trues still match.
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
    // countryCode is never null after fromBundle, but the null-aware form still covers a map
    // filled some other way.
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
    // Folds the seven values with the usual 31 multiplier: isOperable=true and isExist=false give
    // 31*1+1=32, then 32*31+0=992, before the five strings, each null adding 0; the int wraps on
    // overflow.
    int result = 1;
    result = 31 * result + (isOperable() ? 1 : 0);
    result = 31 * result + (isExist() ? 1 : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    result = 31 * result + (getClientIdentity() != null ? getClientIdentity().hashCode() : 0);
    result = 31 * result + (getConversationUniqueName() != null ? getConversationUniqueName().hashCode() : 0);
    result = 31 * result + (getConversationFriendlyName() != null ? getConversationFriendlyName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints every argument through the getters, with null strings shown as null.
    return "ConversationFragmentArgs{"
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
