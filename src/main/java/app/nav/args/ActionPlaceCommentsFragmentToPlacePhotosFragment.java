/*
 * Navigation action from the place-comments screen to the place-photos screen, with its arguments
 * kept in a map keyed by argument name. The constructor stores only placeId. getArguments turns
 * the map into a Bundle and fills defaults for isCommentPhotos and imageUriList when their keys
 * are absent. The getters, equals, hashCode and toString all read back through the same map keys.
 */
package app.nav.args;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.Arrays;
import java.util.HashMap;

public final class ActionPlaceCommentsFragmentToPlacePhotosFragment implements NavDirections {
   /**
    * Raw map from argument name to value; equals and the Bundle defaults depend on whether a key
    * is present, not only on its value.
    */
   public final HashMap arguments = new HashMap();

   /**
    * A null placeId is rejected before anything is stored, so an instance built here starts with a
    * non-null place id.
    */
   public ActionPlaceCommentsFragmentToPlacePhotosFragment(String placeId) {
      if(placeId == null) {
         throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("placeId", placeId);
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("placeId")) {
         bundle.putString("placeId", (String)this.arguments.get("placeId"));
      }

      // An absent isCommentPhotos key still writes false, and an absent imageUriList key writes a
      // null array, so the Bundle produced here always carries both keys.
      if(this.arguments.containsKey("isCommentPhotos")) {
         bundle.putBoolean("isCommentPhotos", ((Boolean)this.arguments.get("isCommentPhotos")).booleanValue());
      } else {
         bundle.putBoolean("isCommentPhotos", false);
      }

      if(this.arguments.containsKey("imageUriList")) {
         bundle.putStringArray("imageUriList", (String[])this.arguments.get("imageUriList"));
      } else {
         bundle.putStringArray("imageUriList", (String[])null);
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_placeCommentsFragment_to_placePhotosFragment;
   }

   public final String[] getImageUriList() {
      return (String[])this.arguments.get("imageUriList");
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   /**
    * Boolean.TRUE.equals yields false for a missing key or a null value instead of failing on
    * unboxing.
    */
   public final boolean isCommentPhotos() {
      return Boolean.TRUE.equals(this.arguments.get("isCommentPhotos"));
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && ActionPlaceCommentsFragmentToPlacePhotosFragment.class == o.getClass()) {
         ActionPlaceCommentsFragmentToPlacePhotosFragment other = (ActionPlaceCommentsFragmentToPlacePhotosFragment)o;
         // Each argument is compared first by whether its key is present in both maps and then by
         // value; the string arrays are compared element by element through Arrays.equals.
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
            } else if(this.isCommentPhotos() != other.isCommentPhotos()) {
               return false;
            } else if(this.arguments.containsKey("imageUriList") != other.arguments.containsKey("imageUriList")) {
               return false;
            } else {
               if(this.getImageUriList() != null) {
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
      int placeIdHash;
      if(this.getPlaceId() != null) {
         placeIdHash = this.getPlaceId().hashCode();
      } else {
         placeIdHash = 0;
      }

      int commentPhotosHash;
      if(this.isCommentPhotos()) {
         commentPhotosHash = 1;
      } else {
         commentPhotosHash = 0;
      }

      int imageUriListHash;
      if(this.getImageUriList() != null) {
         imageUriListHash = Arrays.hashCode(this.getImageUriList());
      } else {
         imageUriListHash = 0;
      }

      // Example with placeId "a" (hash 97), the flag false and no list: (97 + 31) * 31 + 0 = 3968,
      // then 3968 * 31 + 0 = 123008, and the final value is 123008 * 31 = 3813248 plus the action
      // id.
      int result = (placeIdHash + 31) * 31 + commentPhotosHash;
      return (result * 31 + imageUriListHash) * 31 + this.getActionId();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ActionPlaceCommentsFragmentToPlacePhotosFragment(actionId=");
      builder.append(this.getActionId());
      builder.append("){");
      builder.append("placeId=");
      builder.append(this.getPlaceId());
      builder.append(", isCommentPhotos=");
      builder.append(this.isCommentPhotos());
      builder.append(", imageUriList=");
      // The array goes in through its Object.toString, which prints the array type and identity
      // hash rather than the elements.
      builder.append(this.getImageUriList());
      builder.append("}");
      return builder.toString();
   }
}
