/*
 * Reads the cancel-order page's navigation Bundle: fromBundle requires a non-null orderId string
 * and stores it in the arguments map, and getOrderId reads it back.
 */
package cancelorder;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The cancel-order page's arguments: the one required orderId that the other-issues page puts.
 */
public final class CancelOrderFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public static CancelOrderFragmentArgs fromBundle(Bundle bundle) {
    CancelOrderFragmentArgs __result = new CancelOrderFragmentArgs();
    bundle.setClassLoader(CancelOrderFragmentArgs.class.getClassLoader());
    // A missing key and a key holding null fail separately, each with its own
    // IllegalArgumentException message.
    if (!bundle.containsKey("orderId")) {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    String orderId = bundle.getString("orderId");
    if (orderId == null) {
      throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("orderId", orderId);
    return __result;
  }

  public String getOrderId() {
    // The cast holds for an instance from fromBundle, whose map keeps a String under this key.
    return (String) arguments.get("orderId");
  }
}
