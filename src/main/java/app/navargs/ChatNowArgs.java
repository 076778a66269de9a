/*
 * Reads the required phoneNumber out of a navigation Bundle into a map that getPhoneNumber reads.
 */
package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The chat-now page's arguments: the number just bought (phoneNumber, required).
 */
public final class ChatNowArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Throws IllegalArgumentException when phoneNumber is missing.
   */
  public static ChatNowArgs fromBundle(Bundle bundle) {
    ChatNowArgs __result = new ChatNowArgs();
    bundle.setClassLoader(ChatNowArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      // Only presence is checked, so a key holding null or a non-string value is stored as null,
      // and getPhoneNumber can then return null.
      phoneNumber = bundle.getString("phoneNumber");
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getPhoneNumber() {
    // Also null for an instance from the implicit constructor, whose map is empty.
    return (String) arguments.get("phoneNumber");
  }
}
