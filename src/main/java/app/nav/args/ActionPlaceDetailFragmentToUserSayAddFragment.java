/*
 * Describes the navigation action from the place detail screen to the user-say add screen. The
 * constructor checks placeId, type and isComment and stores them in a name-keyed map. getArguments
 * copies them into a fresh Bundle under the same keys that UserSayAddFragmentArgs.fromBundle
 * requires on the other side. getActionId supplies the action id from R, and equals, hashCode and
 * toString work on the three values read back through the getters.
 */
package app.nav.args;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionPlaceDetailFragmentToUserSayAddFragment implements NavDirections {
   /**
    * Raw name-keyed map used by the getters, getArguments, equals and hashCode. It holds two
    * Strings and one Boolean, so every read casts back to the type the constructor put.
    */
   public final HashMap arguments = new HashMap();

   /**
    * placeId and type must both be non-null and are checked in that order; isComment picks the
    * comment form (true) or the user-say form (false).
    */
   public ActionPlaceDetailFragmentToUserSayAddFragment(String placeId, String type, boolean isComment) {
      if(placeId == null) {
         throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("placeId", placeId);
         // Reached only once placeId is stored, so a null type throws with placeId already in the
         // map of an object the constructor never hands back.
         if(type == null) {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
         } else {
            this.arguments.put("type", type);
            // Boxed so the raw map can hold it; isComment() and getArguments unbox it again.
            this.arguments.put("isComment", Boolean.valueOf(isComment));
         }
      }
   }

   @Override
   public Bundle getArguments() {
      // A new Bundle on each call, so changes made to it do not reach the map.
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("placeId")) {
         bundle.putString("placeId", (String)this.arguments.get("placeId"));
      }

      if(this.arguments.containsKey("type")) {
         bundle.putString("type", (String)this.arguments.get("type"));
      }

      // The constructor sets all three keys, so each of these checks passes for an instance built
      // by it.
      if(this.arguments.containsKey("isComment")) {
         bundle.putBoolean("isComment", ((Boolean)this.arguments.get("isComment")).booleanValue());
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      // The same id for every instance, which is why equals can leave it out while hashCode adds
      // it.
      return R.id.action_placeDetailFragment_to_userSayAddFragment;
   }

   public final String getPlaceId() {
      return (String)this.arguments.get("placeId");
   }

   public final String getType() {
      return (String)this.arguments.get("type");
   }

   /**
    * Unboxing relies on the key that the constructor always puts.
    */
   public final boolean isComment() {
      return ((Boolean)this.arguments.get("isComment")).booleanValue();
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && ActionPlaceDetailFragmentToUserSayAddFragment.class == o.getClass()) {
         ActionPlaceDetailFragmentToUserSayAddFragment other = (ActionPlaceDetailFragmentToUserSayAddFragment)o;
         // The constructor rejects null strings, so for two constructed instances these presence
         // checks agree and the comparison rests on the values.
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

               // isComment is compared last, and only after both maps agree on whether the key is
               // present.
               return this.arguments.containsKey("isComment") != other.arguments.containsKey("isComment")?false:this.isComment() == other.isComment();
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

      int typeHash;
      if(this.getType() != null) {
         typeHash = this.getType().hashCode();
      } else {
         typeHash = 0;
      }

      byte commentHash;
      if(this.isComment()) {
         commentHash = 1;
      } else {
         commentHash = 0;
      }

      // isComment adds 1 when true.
      return (((placeIdHash + 31) * 31 + typeHash) * 31 + commentHash) * 31 + this.getActionId();
   }

   @Override
   public final String toString() {
      // Gives e.g. ActionPlaceDetailFragmentToUserSayAddFragment(actionId=<id>){placeId=p1,
      // type=t, isComment=true}.
      StringBuilder builder = new StringBuilder("ActionPlaceDetailFragmentToUserSayAddFragment(actionId=");
      builder.append(this.getActionId());
      builder.append("){");
      builder.append("placeId=");
      builder.append(this.getPlaceId());
      builder.append(", type=");
      builder.append(this.getType());
      builder.append(", isComment=");
      builder.append(this.isComment());
      builder.append("}");
      return builder.toString();
   }
}
