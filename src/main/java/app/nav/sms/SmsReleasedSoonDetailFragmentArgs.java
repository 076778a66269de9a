/*
 * Carries the required phoneNumber for the released-soon page in a map. fromBundle reads it from a
 * Bundle, Builder builds it from a string, and toBundle writes it back under the same key.
 * fromBundle(toBundle()) therefore gives the same number.
 */
package app.nav.sms;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The released-soon page's arguments: the number (phoneNumber, required).
 */
public final class SmsReleasedSoonDetailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle or Builder.build, and both store a non-null
   * phoneNumber.
   */
  private SmsReleasedSoonDetailFragmentArgs() {
  }

  /**
   * Throws IllegalArgumentException when phoneNumber is missing or null.
   */
  public static SmsReleasedSoonDetailFragmentArgs fromBundle(Bundle bundle) {
    SmsReleasedSoonDetailFragmentArgs __result = new SmsReleasedSoonDetailFragmentArgs();
    bundle.setClassLoader(SmsReleasedSoonDetailFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("phoneNumber")) {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    String phoneNumber = bundle.getString("phoneNumber");
    if (phoneNumber == null) {
      throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("phoneNumber", phoneNumber);
    return __result;
  }

  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phoneNumber")) {
      __result.putString("phoneNumber", (String) arguments.get("phoneNumber"));
    }
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
    }

    public SmsReleasedSoonDetailFragmentArgs build() {
      SmsReleasedSoonDetailFragmentArgs result = new SmsReleasedSoonDetailFragmentArgs();
      // Copies the builder's entries into the new instance's own map, so each build gives a
      // separate object.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
