/*
 * Rebuilds the place-photos screen's arguments from a Bundle. placeId is required and must be
 * non-null, while isCommentPhotos defaults to false and imageUriList to null when their keys are
 * missing. After fromBundle returns, all three keys are present in the map, and the getters,
 * equals and hashCode rely on that. These are the same three keys that
 * ActionPlaceCommentsFragmentToPlacePhotosFragment.getArguments writes.
 */
package app.nav.args;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public final class PlacePhotosFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   public static PlacePhotosFragmentArgs fromBundle(Bundle bundle) {
      PlacePhotosFragmentArgs args = new PlacePhotosFragmentArgs();
      bundle.setClassLoader(PlacePhotosFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("placeId")) {
         String placeId = bundle.getString("placeId");
         if(placeId == null) {
            throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
         } else {
            args.arguments.put("placeId", placeId);
            if(bundle.containsKey("isCommentPhotos")) {
               // getBoolean is called only when the key exists; otherwise false is stored
               // explicitly, so getCommentPhotos can unbox without a null check.
               args.arguments.put("isCommentPhotos", Boolean.valueOf(bundle.getBoolean("isCommentPhotos")));
            } else {
               args.arguments.put("isCommentPhotos", Boolean.valueOf(false));
            }

            if(bundle.containsKey("imageUriList")) {
               args.arguments.put("imageUriList", bundle.getStringArray("imageUriList"));
               return args;
            } else {
               // The key is stored with a null value, so containsKey is true, and equals treats
               // this the same as another instance whose list is null.
               args.arguments.put("imageUriList", (Object)null);
               return args;
            }
         }
      } else {
         throw new IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue");
      }
   }

   public final String[] getImageUriList() {
      return (String[])this.arguments.get("imageUriList");
   }

   /**
    * Unboxes without a null check, so it depends on fromBundle having stored the flag.
    */
   public final boolean getCommentPhotos() {
      return ((Boolean)this.arguments.get("isCommentPhotos")).booleanValue();
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && PlacePhotosFragmentArgs.class == o.getClass()) {
         PlacePhotosFragmentArgs other = (PlacePhotosFragmentArgs)o;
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

            if(this.arguments.containsKey("isCommentPhotos") != other.arguments.containsKey("isCommentPhotos")) {
               return false;
            } else if(this.getCommentPhotos() != other.getCommentPhotos()) {
               return false;
            } else if(this.arguments.containsKey("imageUriList") != other.arguments.containsKey("imageUriList")) {
               return false;
            } else {
               if(this.getImageUriList() != null) {
                  // Lists are equal only when they have the same length and equal strings in the
                  // same order, as Arrays.equals compares them.
                  if(!Arrays.equals(this.getImageUriList(), other.getImageUriList())) {
                     return false;
                  }
               } else if(other.getImageUriList() != null) {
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
      int imageUriListHash = 0;
      int placeIdHash;
      if(this.getPlaceId() != null) {
         placeIdHash = this.getPlaceId().hashCode();
      } else {
         placeIdHash = 0;
      }

      byte commentPhotosHash;
      if(this.getCommentPhotos()) {
         commentPhotosHash = 1;
      } else {
         commentPhotosHash = 0;
      }

      if(this.getImageUriList() != null) {
         imageUriListHash = Arrays.hashCode(this.getImageUriList());
      }

      // No action id term is added; placeId "a", the flag true and a null list give ((97 + 31) *
      // 31 + 1) * 31 + 0 = 123039.
      return ((placeIdHash + 31) * 31 + commentPhotosHash) * 31 + imageUriListHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlacePhotosFragmentArgs{");
      builder.append("placeId=");
      builder.append(this.getPlaceId());
      builder.append(", isCommentPhotos=");
      builder.append(this.getCommentPhotos());
      builder.append(", imageUriList=");
      // Appends the array's Object.toString, not its elements.
      builder.append(this.getImageUriList());
      builder.append("}");
      return builder.toString();
   }
}
