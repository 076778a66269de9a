/*
 * Rebuilds the call card detail screen's arguments from a navigation Bundle, where chatGroupLink
 * and countryName are both required and non-null. fromBundle validates them in order and fills a
 * name-keyed map; getters, equals, hashCode and toString all read that map.
 */
package app.travel;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class CallCardDetailFragmentArgs implements NavArgs {
  /**
   * After a successful fromBundle it holds exactly the two keys, both non-null.
   */
  public final HashMap arguments = new HashMap<>();

  public static CallCardDetailFragmentArgs fromBundle(Bundle bundle) {
    CallCardDetailFragmentArgs navArgs = new CallCardDetailFragmentArgs();
    bundle.setClassLoader(CallCardDetailFragmentArgs.class.getClassLoader());
    // chatGroupLink is checked first, so a Bundle missing both keys reports chatGroupLink, not
    // countryName.
    if (bundle.containsKey("chatGroupLink")) {
      String chatGroupLink = bundle.getString("chatGroupLink");
      if (chatGroupLink != null) {
        navArgs.arguments.put("chatGroupLink", chatGroupLink);
        if (bundle.containsKey("countryName")) {
          String countryName = bundle.getString("countryName");
          if (countryName != null) {
            navArgs.arguments.put("countryName", countryName);
            // The only successful exit, reached only when both keys exist with non-null values.
            return navArgs;
          }
          // A countryName key mapped to null gives this error; a missing key gives the one below.
          throw new IllegalArgumentException("Argument \"countryName\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"countryName\" is missing and does not have an android:defaultValue");
      }
      // If chatGroupLink is present but null, countryName is never examined.
      throw new IllegalArgumentException("Argument \"chatGroupLink\" is marked as non-null but was passed a null value.");
    }
    throw new IllegalArgumentException("Required argument \"chatGroupLink\" is missing and does not have an android:defaultValue");
  }

  public String getChatGroupLink() {
    return (String) this.arguments.get("chatGroupLink");
  }

  public String getCountryName() {
    return (String) this.arguments.get("countryName");
  }

  @Override // java.lang.Object
  public int hashCode() {
    // With chatGroupLink hash a and countryName hash b the result is (a + 31) * 31 + b; a null
    // counts as 0.
    return ((getChatGroupLink() != null ? getChatGroupLink().hashCode() : 0) + 31) * 31 + (getCountryName() != null ? getCountryName().hashCode() : 0);
  }

  @Override // java.lang.Object
  public String toString() {
    return "CallCardDetailFragmentArgs{chatGroupLink=" + getChatGroupLink() + ", countryName=" + getCountryName() + "}";
  }

  @Override // java.lang.Object
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    CallCardDetailFragmentArgs that = (CallCardDetailFragmentArgs) object;
    // Presence is compared before value for each key, chatGroupLink then countryName.
    if (this.arguments.containsKey("chatGroupLink") != that.arguments.containsKey("chatGroupLink")) {
      return false;
    }
    if (getChatGroupLink() != null ? !getChatGroupLink().equals(that.getChatGroupLink()) : that.getChatGroupLink() != null) {
      return false;
    }
    if (this.arguments.containsKey("countryName") != that.arguments.containsKey("countryName")) {
      return false;
    }
    if (getCountryName() != null ? !getCountryName().equals(that.getCountryName()) : that.getCountryName() != null) {
      return false;
    }
    return true;
  }
}
