/*
 * Reads the required phoneNumber string out of a navigation Bundle into a map that getPhoneNumber
 * reads.
 */
package app.nav.sms;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The number detail page's arguments: the number (phoneNumber, required).
 */
public final class SmsDetailArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Throws IllegalArgumentException when phoneNumber is missing or null.
   */
  public static SmsDetailArgs fromBundle(Bundle bundle) {
    SmsDetailArgs __result = new SmsDetailArgs();
    bundle.setClassLoader(SmsDetailArgs.class.getClassLoader());
    if (!bundle.containsKey("phoneNumber")) {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    // getString returns null when the key is present but holds null or a non-string value, and the
    // next check turns that into an exception.
    String phoneNumber = bundle.getString("phoneNumber");
    if (phoneNumber == null) {
      throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("phoneNumber", phoneNumber);
    return __result;
  }

  public String getPhoneNumber() {
    // Null only for an instance made by the implicit constructor.
    return (String) arguments.get("phoneNumber");
  }
}
