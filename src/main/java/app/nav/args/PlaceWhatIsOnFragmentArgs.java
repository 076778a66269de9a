/*
 * Reads the single required placeId argument for the what's-on screen from a Bundle and exposes
 * it, with value-based equals, hashCode and toString over that one entry.
 */
package app.nav.args;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlaceWhatIsOnFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   public static PlaceWhatIsOnFragmentArgs fromBundle(Bundle bundle) {
      PlaceWhatIsOnFragmentArgs args = new PlaceWhatIsOnFragmentArgs();
      // The class loader is set first; an absent or null placeId then throws
      // IllegalArgumentException, so every instance returned by fromBundle holds a non-null place
      // id.
      bundle.setClassLoader(PlaceWhatIsOnFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("placeId")) {
         String placeId = bundle.getString("placeId");
         if(placeId == null) {
            throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
         } else {
            args.arguments.put("placeId", placeId);
            return args;
         }
      } else {
         throw new IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue");
      }
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && PlaceWhatIsOnFragmentArgs.class == o.getClass()) {
         PlaceWhatIsOnFragmentArgs other = (PlaceWhatIsOnFragmentArgs)o;
         // Two instances are equal when both have the key, or both lack it, and their ids match
         // under String.equals.
         if(this.arguments.containsKey("placeId") != other.arguments.containsKey("placeId")) {
            return false;
         } else {
            if(this.getPlaceId() != null) {
               if(!this.getPlaceId().equals(other.getPlaceId())) {
                  return false;
               }
            } else if(other.getPlaceId() != null) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int placeIdHash;
      if(this.getPlaceId() != null) {
         placeIdHash = this.getPlaceId().hashCode();
      } else {
         placeIdHash = 0;
      }

      // With no action id to add, the hash is the id's hash plus 31: a null id gives 31 and "a"
      // gives 128.
      return placeIdHash + 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlaceWhatIsOnFragmentArgs{");
      builder.append("placeId=");
      builder.append(this.getPlaceId());
      builder.append("}");
      return builder.toString();
   }
}
