/*
 * Reads the user-say detail page's four required arguments out of a navigation Bundle in a fixed
 * order, rejecting the first one that is missing or, for the strings, null. It stores them in a
 * map. The getters cast values back out of that map, equals and hashCode delegate to it, and
 * toString lists the four values.
 */
package app.nav.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class UserSayDetailFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   /**
    * placeId, type, typeName and canCreation are all required; the three strings must be
    * non-null. None has a default.
    */
   public static UserSayDetailFragmentArgs fromBundle(Bundle bundle) {
      UserSayDetailFragmentArgs args = new UserSayDetailFragmentArgs();
      bundle.setClassLoader(UserSayDetailFragmentArgs.class.getClassLoader());
      // Checks run in the order placeId, type, typeName, canCreation, so a Bundle lacking both
      // type and typeName reports only type.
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
      if(!bundle.containsKey("typeName")) {
         throw new IllegalArgumentException("Required argument \"typeName\" is missing and does not have an android:defaultValue");
      }
      String typeName = bundle.getString("typeName");
      if(typeName == null) {
         throw new IllegalArgumentException("Argument \"typeName\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("typeName", typeName);
      if(!bundle.containsKey("canCreation")) {
         throw new IllegalArgumentException("Required argument \"canCreation\" is missing and does not have an android:defaultValue");
      }
      // canCreation is a primitive, so only its presence is checked; getBoolean yields false for a
      // value of another type.
      args.arguments.put("canCreation", bundle.getBoolean("canCreation"));
      return args;
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   public final String getType() {
      return (String)this.arguments.get("type");
   }

   public final String getTypeName() {
      return (String)this.arguments.get("typeName");
   }

   public final boolean getCanCreation() {
      // Unboxing throws NullPointerException on an instance made by the implicit constructor,
      // whose map is empty.
      return (Boolean)this.arguments.get("canCreation");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      }
      if(o == null || UserSayDetailFragmentArgs.class != o.getClass()) {
         return false;
      }
      // Compares all four entries at once, so two instances read from Bundles with equal values
      // are equal and hash alike.
      return this.arguments.equals(((UserSayDetailFragmentArgs)o).arguments);
   }

   @Override
   public final int hashCode() {
      return this.arguments.hashCode();
   }

   @Override
   public final String toString() {
      // Gives e.g. UserSayDetailFragmentArgs{placeId=p1, type=t, typeName=n, canCreation=false}.
      return "UserSayDetailFragmentArgs{placeId=" + this.getPlaceId() + ", type=" + this.getType() + ", typeName=" + this.getTypeName() + ", canCreation=" + this.getCanCreation() + "}";
   }
}
