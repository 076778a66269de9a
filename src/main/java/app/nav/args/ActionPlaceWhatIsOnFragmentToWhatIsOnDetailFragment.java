/*
 * Navigation action that carries one PlaceWhatsOnModel from the what's-on list to its detail
 * screen. The constructor stores the required model in the argument map. getArguments decides at
 * run time how to put the model into the Bundle, based on the interfaces its class implements.
 * equals and hashCode delegate to the model's own equals and hashCode.
 */
package app.nav.args;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment implements NavDirections {
   public final HashMap arguments = new HashMap();

   public ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment(PlaceWhatsOnModel model) {
      if(model == null) {
         throw new IllegalArgumentException("Argument \"placeWhatsOnModel\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("placeWhatsOnModel", model);
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("placeWhatsOnModel")) {
         PlaceWhatsOnModel model = (PlaceWhatsOnModel)this.arguments.get("placeWhatsOnModel");
         // Parcelable is tried first: if the model class implements it, or the value is null, the
         // model goes in through putParcelable and the method returns early, so the Serializable
         // path is skipped.
         if(Parcelable.class.isAssignableFrom(PlaceWhatsOnModel.class) || model == null) {
            bundle.putParcelable("placeWhatsOnModel", (Parcelable)Parcelable.class.cast(model));
            return bundle;
         }

         // A model class that is neither Parcelable nor Serializable cannot be put into the
         // Bundle, so the failure is an UnsupportedOperationException when the arguments are
         // requested, not at construction.
         if(!Serializable.class.isAssignableFrom(PlaceWhatsOnModel.class)) {
            throw new UnsupportedOperationException(PlaceWhatsOnModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         bundle.putSerializable("placeWhatsOnModel", (Serializable)Serializable.class.cast(model));
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_placeWhatIsOnFragment_to_whatIsOnDetailFragment;
   }

   public final PlaceWhatsOnModel getPlaceWhatsOnModel() {
      return (PlaceWhatsOnModel)this.arguments.get("placeWhatsOnModel");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment.class == o.getClass()) {
         ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment other = (ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment)o;
         if(this.arguments.containsKey("placeWhatsOnModel") != other.arguments.containsKey("placeWhatsOnModel")) {
            return false;
         } else {
            // Equality rests entirely on PlaceWhatsOnModel.equals, compared null-safely after the
            // key-presence check.
            if(this.getPlaceWhatsOnModel() != null) {
               if(!this.getPlaceWhatsOnModel().equals(other.getPlaceWhatsOnModel())) {
                  return false;
               }
            } else if(other.getPlaceWhatsOnModel() != null) {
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
      int modelHash;
      if(this.getPlaceWhatsOnModel() != null) {
         modelHash = this.getPlaceWhatsOnModel().hashCode();
      } else {
         modelHash = 0;
      }

      // Uses the action id constant directly, which is the same value getActionId returns; a model
      // hashing to 5 gives (31 + 5) * 31 = 1116 plus the id.
      return ((31) + (modelHash)) * (31) + (R.id.action_placeWhatIsOnFragment_to_whatIsOnDetailFragment);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment(actionId=");
      builder.append(this.getActionId());
      builder.append("){");
      builder.append("placeWhatsOnModel=");
      builder.append(this.getPlaceWhatsOnModel());
      builder.append("}");
      return builder.toString();
   }
}
