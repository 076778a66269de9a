/*
 * Takes the what's-on detail page's one required PlaceWhatsOnModel out of a navigation Bundle and
 * stores it in a map. The getter casts it back out, and equals checks that the key is present in
 * both before using the model's own equals. hashCode and toString also use the model.
 */
package app.nav.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel;

import java.io.Serializable;
import java.util.HashMap;

public final class WhatIsOnDetailFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   /**
    * placeWhatsOnModel is the only argument. It must be present and non-null, and it has no
    * default.
    */
   public static WhatIsOnDetailFragmentArgs fromBundle(Bundle bundle) {
      WhatIsOnDetailFragmentArgs args = new WhatIsOnDetailFragmentArgs();
      bundle.setClassLoader(WhatIsOnDetailFragmentArgs.class.getClassLoader());
      if(!bundle.containsKey("placeWhatsOnModel")) {
         throw new IllegalArgumentException("Required argument \"placeWhatsOnModel\" is missing and does not have an android:defaultValue");
      }
      // The class is fixed, so this check gives the same answer on every call. It runs only after
      // the key is found, and a model that is neither Parcelable nor Serializable makes every call
      // throw here.
      if(!Parcelable.class.isAssignableFrom(PlaceWhatsOnModel.class) && !Serializable.class.isAssignableFrom(PlaceWhatsOnModel.class)) {
         throw new UnsupportedOperationException(PlaceWhatsOnModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns Object, so a stored value of another type fails this cast with
      // ClassCastException.
      PlaceWhatsOnModel model = (PlaceWhatsOnModel)bundle.get("placeWhatsOnModel");
      if(model == null) {
         throw new IllegalArgumentException("Argument \"placeWhatsOnModel\" is marked as non-null but was passed a null value.");
      }
      // The map keeps the object the Bundle returned, and the getter hands that same reference
      // out.
      args.arguments.put("placeWhatsOnModel", model);
      return args;
   }

   public final PlaceWhatsOnModel getPlaceWhatsOnModel() {
      return (PlaceWhatsOnModel)this.arguments.get("placeWhatsOnModel");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && WhatIsOnDetailFragmentArgs.class == o.getClass()) {
         WhatIsOnDetailFragmentArgs other = (WhatIsOnDetailFragmentArgs)o;
         if(this.arguments.containsKey("placeWhatsOnModel") != other.arguments.containsKey("placeWhatsOnModel")) {
            return false;
         }
         return this.getPlaceWhatsOnModel() != null ? this.getPlaceWhatsOnModel().equals(other.getPlaceWhatsOnModel()) : other.getPlaceWhatsOnModel() == null;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // 31 plus the model's hash, or exactly 31 when the map holds no model.
      return (this.getPlaceWhatsOnModel() != null ? this.getPlaceWhatsOnModel().hashCode() : 0) + 31;
   }

   @Override
   public final String toString() {
      return "WhatIsOnDetailFragmentArgs{placeWhatsOnModel=" + this.getPlaceWhatsOnModel() + "}";
   }
}
