/*
 * Parses and holds the arguments passed to the verification-code destination. fromBundle reads
 * them out of a Bundle into a string-keyed map, and the typed getters, equals, hashCode and
 * toString all read from that map. email, password and verificationType must be present, and email
 * and verificationType must also be non-null. firstName, lastName and isSubscribeFeed are optional
 * and get null, null and true when absent.
 */
package app.auth3;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class VerifyCodeFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Whether a key is present matters separately from its value,
     * since equals compares presence before values.
     */
    public final HashMap arguments = new HashMap();

    public static VerifyCodeFragmentArgs fromBundle(Bundle bundle) {
        VerifyCodeFragmentArgs verifyCodeFragmentArgs = new VerifyCodeFragmentArgs();
        // Sets the bundle's class loader to this class's loader before reading, so any values the
        // bundle has to unparcel are resolved with the app's loader.
        bundle.setClassLoader(VerifyCodeFragmentArgs.class.getClassLoader());
        // Required checks nest in a fixed order: email, then password, then verificationType. The
        // first missing or null required value decides which exception is thrown; for example, a
        // bundle lacking both email and password reports only email.
        if (bundle.containsKey("email")) {
            String string = bundle.getString("email");
            if (string != null) {
                verifyCodeFragmentArgs.arguments.put("email", string);
                // password only has to be present: a null value is stored as is, unlike email and
                // verificationType, which are rejected when null.
                if (bundle.containsKey("password")) {
                    verifyCodeFragmentArgs.arguments.put("password", bundle.getString("password"));
                    if (bundle.containsKey("verificationType")) {
                        String string2 = bundle.getString("verificationType");
                        if (string2 != null) {
                            verifyCodeFragmentArgs.arguments.put("verificationType", string2);
                            // Optional keys are always written, even as null, so after a
                            // successful parse containsKey is true for all six keys.
                            if (bundle.containsKey("firstName")) {
                                verifyCodeFragmentArgs.arguments.put("firstName", bundle.getString("firstName"));
                            } else {
                                verifyCodeFragmentArgs.arguments.put("firstName", null);
                            }
                            if (bundle.containsKey("lastName")) {
                                verifyCodeFragmentArgs.arguments.put("lastName", bundle.getString("lastName"));
                            } else {
                                verifyCodeFragmentArgs.arguments.put("lastName", null);
                            }
                            if (bundle.containsKey("isSubscribeFeed")) {
                                verifyCodeFragmentArgs.arguments.put("isSubscribeFeed", Boolean.valueOf(bundle.getBoolean("isSubscribeFeed")));
                            } else {
                                // An absent isSubscribeFeed defaults to true, while a present key
                                // is read with getBoolean.
                                verifyCodeFragmentArgs.arguments.put("isSubscribeFeed", Boolean.valueOf(true));
                            }
                            return verifyCodeFragmentArgs;
                        }
                        throw new IllegalArgumentException("Argument \"verificationType\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Required argument \"verificationType\" is missing and does not have an android:defaultValue");
                }
                throw new IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getPassword() {
        return (String) this.arguments.get("password");
    }

    public String getVerificationType() {
        return (String) this.arguments.get("verificationType");
    }

    public String getFirstName() {
        return (String) this.arguments.get("firstName");
    }

    public String getLastName() {
        return (String) this.arguments.get("lastName");
    }

    /**
     * Unboxes the stored Boolean. fromBundle always stores a non-null Boolean here, so parsed
     * instances always have one to unbox.
     */
    public boolean getSubscribeFeed() {
        return ((Boolean) this.arguments.get("isSubscribeFeed")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VerifyCodeFragmentArgs.class != obj.getClass()) {
            return false;
        }
        VerifyCodeFragmentArgs verifyCodeFragmentArgs = (VerifyCodeFragmentArgs) obj;
        if (this.arguments.containsKey("email") != verifyCodeFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(verifyCodeFragmentArgs.getEmail()) : verifyCodeFragmentArgs.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("password") != verifyCodeFragmentArgs.arguments.containsKey("password")) {
            return false;
        }
        if (getPassword() != null ? !getPassword().equals(verifyCodeFragmentArgs.getPassword()) : verifyCodeFragmentArgs.getPassword() != null) {
            return false;
        }
        if (this.arguments.containsKey("verificationType") != verifyCodeFragmentArgs.arguments.containsKey("verificationType")) {
            return false;
        }
        if (getVerificationType() != null ? !getVerificationType().equals(verifyCodeFragmentArgs.getVerificationType()) : verifyCodeFragmentArgs.getVerificationType() != null) {
            return false;
        }
        if (this.arguments.containsKey("firstName") != verifyCodeFragmentArgs.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null ? !getFirstName().equals(verifyCodeFragmentArgs.getFirstName()) : verifyCodeFragmentArgs.getFirstName() != null) {
            return false;
        }
        if (this.arguments.containsKey("lastName") != verifyCodeFragmentArgs.arguments.containsKey("lastName")) {
            return false;
        }
        if (getLastName() != null ? !getLastName().equals(verifyCodeFragmentArgs.getLastName()) : verifyCodeFragmentArgs.getLastName() != null) {
            return false;
        }
        return this.arguments.containsKey("isSubscribeFeed") == verifyCodeFragmentArgs.arguments.containsKey("isSubscribeFeed") && getSubscribeFeed() == verifyCodeFragmentArgs.getSubscribeFeed();
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Builds a 31-multiplier chain over the five strings, counting null as 0, and the boolean
        // then adds 1 or 0. For example, with every string null and isSubscribeFeed true, the
        // chain gives 887503681 (31 to the sixth power) and the result is 887503682. With real
        // strings the products wrap around in int arithmetic.
        int hashCode = ((((((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getPassword() != null ? getPassword().hashCode() : 0)) * 31) + (getVerificationType() != null ? getVerificationType().hashCode() : 0)) * 31) + (getFirstName() != null ? getFirstName().hashCode() : 0)) * 31) + (getLastName() != null ? getLastName().hashCode() : 0)) * 31;
        if (getSubscribeFeed()) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Builds the text through the getters in declaration order. Because getSubscribeFeed
        // unboxes, this relies on fromBundle having stored that key.
        return "VerifyCodeFragmentArgs{email=" + getEmail() + ", password=" + getPassword() + ", verificationType=" + getVerificationType() + ", firstName=" + getFirstName() + ", lastName=" + getLastName() + ", isSubscribeFeed=" + getSubscribeFeed() + "}";
    }
}
