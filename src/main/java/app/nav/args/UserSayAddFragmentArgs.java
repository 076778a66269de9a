/*
 * Rebuilds the user-say add page's three arguments from a navigation Bundle, throwing on the first
 * one that is missing or null. It keeps them in a map that the getters read and that equals and
 * hashCode compare as a whole. The keys are those that
 * ActionPlaceDetailFragmentToUserSayAddFragment.getArguments writes.
 */
package app.nav.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class UserSayAddFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   /**
    * placeId, type and isComment are all required, as the actions that open the page put them;
    * the two strings must be non-null.
    */
   public static UserSayAddFragmentArgs fromBundle(Bundle bundle) {
      UserSayAddFragmentArgs args = new UserSayAddFragmentArgs();
      // Set before any read so the Bundle can unparcel its values with the app's class loader.
      bundle.setClassLoader(UserSayAddFragmentArgs.class.getClassLoader());
      if(!bundle.containsKey("placeId")) {
         throw new IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue");
      }
      String placeId = bundle.getString("placeId");
      if(placeId == null) {
         throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("placeId", placeId);
      if(!bundle.containsKey("type")) {
         throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
      }
      String type = bundle.getString("type");
      if(type == null) {
         throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("type", type);
      if(!bundle.containsKey("isComment")) {
         throw new IllegalArgumentException("Required argument \"isComment\" is missing and does not have an android:defaultValue");
      }
      // Only presence is checked here: getBoolean gives false for a value that is not a boolean,
      // and the result is boxed into the map.
      args.arguments.put("isComment", bundle.getBoolean("isComment"));
      return args;
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   public final String getType() {
      return (String)this.arguments.get("type");
   }

   public final boolean isComment() {
      // An instance from the implicit no-argument constructor has an empty map, so this unboxing
      // throws NullPointerException.
      return (Boolean)this.arguments.get("isComment");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      }
      if(o == null || UserSayAddFragmentArgs.class != o.getClass()) {
         return false;
      }
      // Equal when the maps hold the same keys and values; hashCode uses the same map, so the two
      // agree.
      return this.arguments.equals(((UserSayAddFragmentArgs)o).arguments);
   }

   @Override
   public final int hashCode() {
      return this.arguments.hashCode();
   }
}
