/*
 * Reads the place-comments screen's arguments from a Bundle into a map and exposes them through
 * getters. fromBundle requires a non-null placeId and then a non-null type. It throws
 * IllegalArgumentException at the first missing key or null value, so a returned instance holds
 * both strings. equals, hashCode and toString work on those two entries.
 */
package app.nav.args;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlaceCommentsFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   public static PlaceCommentsFragmentArgs fromBundle(Bundle bundle) {
      PlaceCommentsFragmentArgs args = new PlaceCommentsFragmentArgs();
      // The class loader is set before any value is read, so values unparcelled from the Bundle
      // are resolved with this app's classes.
      bundle.setClassLoader(PlaceCommentsFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("placeId")) {
         String placeId = bundle.getString("placeId");
         // A key that is present but maps to null gets a different error message from a key that
         // is absent.
         if(placeId == null) {
            throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
         } else {
            args.arguments.put("placeId", placeId);
            // type is checked only after placeId has been accepted, so a Bundle missing both
            // reports placeId.
            if(bundle.containsKey("type")) {
               String type = bundle.getString("type");
               if(type == null) {
                  throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
               } else {
                  args.arguments.put("type", type);
                  return args;
               }
            } else {
               throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
            }
         }
      } else {
         throw new IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue");
      }
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   public final String getType() {
      return (String)this.arguments.get("type");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && PlaceCommentsFragmentArgs.class == o.getClass()) {
         PlaceCommentsFragmentArgs other = (PlaceCommentsFragmentArgs)o;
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

            if(this.arguments.containsKey("type") != other.arguments.containsKey("type")) {
               return false;
            } else {
               if(this.getType() != null) {
                  if(!this.getType().equals(other.getType())) {
                     return false;
                  }
               } else if(other.getType() != null) {
                  return false;
               }

               return true;
            }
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

      // No action id is mixed in, unlike the direction classes; placeId "a" (97) and type "b" (98)
      // give 31 * 128 + 98 = 4066.
      return 31 * (placeIdHash + 31) + (this.getType() != null?this.getType().hashCode():0);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlaceCommentsFragmentArgs{");
      builder.append("placeId=");
      builder.append(this.getPlaceId());
      builder.append(", type=");
      builder.append(this.getType());
      builder.append("}");
      return builder.toString();
   }
}
