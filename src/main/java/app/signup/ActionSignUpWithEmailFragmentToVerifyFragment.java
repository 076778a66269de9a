/*
 * Navigation action from the e-mail sign-up screen to the verification screen. It carries the
 * e-mail, the password and a verification type fixed to "sign_up", plus an optional first name,
 * last name and subscribe flag. The constructor fills the first three map entries. getArguments
 * copies the present keys into a Bundle and writes null names and a true subscribe flag for absent
 * keys. isSubscribeFeed applies the same true default, so the getter and the Bundle agree, and
 * equals, hashCode and toString read each entry through its getter.
 */
package app.signup;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation action to the verify screen. a() packs the arguments into a Bundle and getActionId() returns
 * the action id.
 */
public final class ActionSignUpWithEmailFragmentToVerifyFragment implements NavDirections {
   /**
    * Argument map keyed by name; whether a key is present decides both the Bundle defaults and the
    * outcome of equals.
    */
   public final HashMap arguments = new HashMap();

   /**
    * Only the e-mail is checked for null; a null password is still stored, as a key with a null
    * value.
    */
   public ActionSignUpWithEmailFragmentToVerifyFragment(String email, String password) {
      if(email == null) {
         throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("email", email);
         this.arguments.put("password", password);
         // The verification type for this action is set here to "sign_up"; no constructor argument
         // changes it.
         this.arguments.put("verificationType", "sign_up");
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("email")) {
         bundle.putString("email", (String)this.arguments.get("email"));
      }

      if(this.arguments.containsKey("password")) {
         bundle.putString("password", (String)this.arguments.get("password"));
      }

      if(this.arguments.containsKey("verificationType")) {
         bundle.putString("verificationType", (String)this.arguments.get("verificationType"));
      }

      // The three optional arguments get explicit defaults, so their keys are written to the
      // Bundle even when they were never set.
      if(this.arguments.containsKey("firstName")) {
         bundle.putString("firstName", (String)this.arguments.get("firstName"));
      } else {
         bundle.putString("firstName", (String)null);
      }

      if(this.arguments.containsKey("lastName")) {
         bundle.putString("lastName", (String)this.arguments.get("lastName"));
      } else {
         bundle.putString("lastName", (String)null);
      }

      if(this.arguments.containsKey("isSubscribeFeed")) {
         bundle.putBoolean("isSubscribeFeed", ((Boolean)this.arguments.get("isSubscribeFeed")).booleanValue());
      } else {
         bundle.putBoolean("isSubscribeFeed", true);
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_signUpWithEmailFragment_to_verifyFragment;
   }

   public final String getEmail() {
      return (String)this.arguments.get("email");
   }

   public final String getFirstName() {
      return (String)this.arguments.get("firstName");
   }

   public final boolean isSubscribeFeed() {
      // Mirrors the Bundle default: an absent key reads as true, so an instance built only through
      // the constructor reports true.
      if(!this.arguments.containsKey("isSubscribeFeed")) {
         return true;
      }
      return ((Boolean)this.arguments.get("isSubscribeFeed")).booleanValue();
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && ActionSignUpWithEmailFragmentToVerifyFragment.class == o.getClass()) {
         ActionSignUpWithEmailFragmentToVerifyFragment other = (ActionSignUpWithEmailFragmentToVerifyFragment)o;
         // Arguments are compared in a fixed order: email, password, verification type, first
         // name, last name and subscribe flag. Each is compared by key presence and then by
         // null-safe value, and the method returns false at the first mismatch.
         if(this.arguments.containsKey("email") != other.arguments.containsKey("email")) {
            return false;
         } else {
            if(this.getEmail() != null) {
               if(!this.getEmail().equals(other.getEmail())) {
                  return false;
               }
            } else if(other.getEmail() != null) {
               return false;
            }

            if(this.arguments.containsKey("password") != other.arguments.containsKey("password")) {
               return false;
            } else {
               if(this.getPassword() != null) {
                  if(!this.getPassword().equals(other.getPassword())) {
                     return false;
                  }
               } else if(other.getPassword() != null) {
                  return false;
               }

               if(this.arguments.containsKey("verificationType") != other.arguments.containsKey("verificationType")) {
                  return false;
               } else {
                  if(this.getVerificationType() != null) {
                     if(!this.getVerificationType().equals(other.getVerificationType())) {
                        return false;
                     }
                  } else if(other.getVerificationType() != null) {
                     return false;
                  }

                  if(this.arguments.containsKey("firstName") != other.arguments.containsKey("firstName")) {
                     return false;
                  } else {
                     if(this.getFirstName() != null) {
                        if(!this.getFirstName().equals(other.getFirstName())) {
                           return false;
                        }
                     } else if(other.getFirstName() != null) {
                        return false;
                     }

                     if(this.arguments.containsKey("lastName") != other.arguments.containsKey("lastName")) {
                        return false;
                     } else {
                        if(this.getLastName() != null) {
                           if(!this.getLastName().equals(other.getLastName())) {
                              return false;
                           }
                        } else if(other.getLastName() != null) {
                           return false;
                        }

                        // The subscribe flag is compared through isSubscribeFeed, so once key
                        // presence matches, a missing key counts as true on both sides.
                        return this.arguments.containsKey("isSubscribeFeed") != other.arguments.containsKey("isSubscribeFeed")?false:this.isSubscribeFeed() == other.isSubscribeFeed();
                     }
                  }
               }
            }
         }
      } else {
         return false;
      }
   }

   public final String getLastName() {
      return (String)this.arguments.get("lastName");
   }

   public final String getPassword() {
      return (String)this.arguments.get("password");
   }

   public final String getVerificationType() {
      return (String)this.arguments.get("verificationType");
   }

   @Override
   public final int hashCode() {
      int emailHash;
      if(this.getEmail() != null) {
         emailHash = this.getEmail().hashCode();
      } else {
         emailHash = 0;
      }

      int passwordHash;
      if(this.getPassword() != null) {
         passwordHash = this.getPassword().hashCode();
      } else {
         passwordHash = 0;
      }

      int verificationTypeHash;
      if(this.getVerificationType() != null) {
         verificationTypeHash = this.getVerificationType().hashCode();
      } else {
         verificationTypeHash = 0;
      }

      int firstNameHash;
      if(this.getFirstName() != null) {
         firstNameHash = this.getFirstName().hashCode();
      } else {
         firstNameHash = 0;
      }

      int lastNameHash;
      if(this.getLastName() != null) {
         lastNameHash = this.getLastName().hashCode();
      } else {
         lastNameHash = 0;
      }

      int subscribeFeedHash;
      if(this.isSubscribeFeed()) {
         subscribeFeedHash = 1;
      } else {
         subscribeFeedHash = 0;
      }

      // Each argument is folded in with the multiplier 31, in the same order as equals, with the
      // action id last; for example, an e-mail hash of 97 and a null password start the result at
      // (97 + 31) * 31 + 0 = 3968.
      int result = (emailHash + 31) * 31 + passwordHash;
      result = (result * 31 + verificationTypeHash) * 31 + firstNameHash;
      result = (result * 31 + lastNameHash) * 31 + subscribeFeedHash;
      return result * 31 + this.getActionId();
   }

   @Override
   public final String toString() {
      // Lists the action id and then the six arguments, in the order equals compares them.
      StringBuilder builder = new StringBuilder("ActionSignUpWithEmailFragmentToVerifyFragment(actionId=");
      builder.append(this.getActionId());
      builder.append("){");
      builder.append("email=");
      builder.append(this.getEmail());
      builder.append(", password=");
      builder.append(this.getPassword());
      builder.append(", verificationType=");
      builder.append(this.getVerificationType());
      builder.append(", firstName=");
      builder.append(this.getFirstName());
      builder.append(", lastName=");
      builder.append(this.getLastName());
      builder.append(", isSubscribeFeed=");
      builder.append(this.isSubscribeFeed());
      builder.append("}");
      return builder.toString();
   }
}
