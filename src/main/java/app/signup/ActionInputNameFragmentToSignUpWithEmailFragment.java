/*
 * Navigation action from the name page to e-mail sign-up, built directly by its public
 * constructor. The constructor rejects null names before storing anything, so a built instance
 * holds all three keys. getArguments copies them into a Bundle without checks.
 */
package app.signup;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation action from the name page to the e-mail sign-up page, carrying the names and the
 * newsletter consent that SignUpWithEmailFragmentArgs reads.
 */
public final class ActionInputNameFragmentToSignUpWithEmailFragment implements NavDirections {
   public final HashMap arguments = new HashMap();

   /**
    * Throws IllegalArgumentException naming the first null argument; firstName is checked before
    * lastName, and nothing is stored on failure.
    */
   public ActionInputNameFragmentToSignUpWithEmailFragment(String firstName, String lastName, boolean isSubscribeFeed) {
      if(firstName == null) {
         throw new IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.");
      } else if(lastName == null) {
         throw new IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("firstName", firstName);
         this.arguments.put("lastName", lastName);
         this.arguments.put("isSubscribeFeed", Boolean.valueOf(isSubscribeFeed));
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("firstName", (String)this.arguments.get("firstName"));
      bundle.putString("lastName", (String)this.arguments.get("lastName"));
      // The constructor always stores this key, so the unboxing finds a Boolean unless the public
      // map has been changed.
      bundle.putBoolean("isSubscribeFeed", ((Boolean)this.arguments.get("isSubscribeFeed")).booleanValue());
      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_inputNameFragment_to_signUpWithEmailFragment;
   }
}
