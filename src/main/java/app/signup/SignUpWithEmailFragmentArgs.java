/*
 * Rebuilds the e-mail sign-up screen's arguments from a Bundle, in which first name, last name and
 * the subscribe flag are all required. fromBundle checks them in that order and throws
 * IllegalArgumentException at the first absent key, or at a name key that maps to null. A returned
 * instance therefore holds two non-null names and a flag. The getters cast and unbox straight from
 * the map, and equals, hashCode and toString cover the three entries.
 */
package app.signup;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SignUpWithEmailFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

   public static SignUpWithEmailFragmentArgs fromBundle(Bundle bundle) {
      SignUpWithEmailFragmentArgs args = new SignUpWithEmailFragmentArgs();
      // The class loader is attached before the first read, so values unparcelled from the Bundle
      // are resolved against this app's classes.
      bundle.setClassLoader(SignUpWithEmailFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("firstName")) {
         String firstName = bundle.getString("firstName");
         // A present key with a null value is rejected with its own message, distinct from the one
         // for a missing key.
         if(firstName == null) {
            throw new IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.");
         } else {
            args.arguments.put("firstName", firstName);
            if(bundle.containsKey("lastName")) {
               String lastName = bundle.getString("lastName");
               if(lastName == null) {
                  throw new IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.");
               } else {
                  args.arguments.put("lastName", lastName);
                  // The flag has no default: a Bundle without it fails even after both names were
                  // read.
                  if(bundle.containsKey("isSubscribeFeed")) {
                     // The value is boxed before it is stored, and getSubscribeFeed later unboxes
                     // it without a null check.
                     args.arguments.put("isSubscribeFeed", Boolean.valueOf(bundle.getBoolean("isSubscribeFeed")));
                     return args;
                  } else {
                     throw new IllegalArgumentException("Required argument \"isSubscribeFeed\" is missing and does not have an android:defaultValue");
                  }
               }
            } else {
               throw new IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue");
            }
         }
      } else {
         throw new IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue");
      }
   }

   public final String getFirstName() {
      return (String)this.arguments.get("firstName");
   }

   public final boolean getSubscribeFeed() {
      return ((Boolean)this.arguments.get("isSubscribeFeed")).booleanValue();
   }

   public final String getLastName() {
      return (String)this.arguments.get("lastName");
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && SignUpWithEmailFragmentArgs.class == o.getClass()) {
         SignUpWithEmailFragmentArgs other = (SignUpWithEmailFragmentArgs)o;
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

               // The flag is compared last, first by key presence and then by value, and only
               // after both names have matched.
               return this.arguments.containsKey("isSubscribeFeed") != other.arguments.containsKey("isSubscribeFeed")?false:this.getSubscribeFeed() == other.getSubscribeFeed();
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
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
      if(this.getSubscribeFeed()) {
         subscribeFeedHash = 1;
      } else {
         subscribeFeedHash = 0;
      }

      // No action id is mixed in; names "a" (97) and "b" (98) with the flag true give (128 * 31 +
      // 98) * 31 + 1 = 126047.
      int result = (firstNameHash + 31) * 31 + lastNameHash;
      return result * 31 + subscribeFeedHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SignUpWithEmailFragmentArgs{");
      builder.append("firstName=");
      builder.append(this.getFirstName());
      builder.append(", lastName=");
      builder.append(this.getLastName());
      builder.append(", isSubscribeFeed=");
      builder.append(this.getSubscribeFeed());
      builder.append("}");
      return builder.toString();
   }
}
