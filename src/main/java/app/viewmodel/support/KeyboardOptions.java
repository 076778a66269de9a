/*
 * Immutable value describing keyboard settings for text input: capitalization, autoCorrect,
 * keyboard type and IME action. The constructor fills selected fields from a bit mask. equals,
 * hashCode and toString all use the same four fields, comparing and printing the int codes through
 * the PasswordValidator, KeyboardType and ImeAction helpers.
 */
package app.viewmodel.support;

import textinput.ImeAction;
import textinput.KeyboardType;
import textinput.PasswordValidator;

public final class KeyboardOptions {
    /**
     * Mask 15 sets all four bits, giving capitalization 0, autoCorrect true, keyboardType 1 and
     * imeAction 1.
     */
    public static final KeyboardOptions DEFAULT = new KeyboardOptions(0, 0, 0, 15);

    public final int imeAction;
    public final boolean autoCorrect;
    public final int capitalization;
    public final int keyboardType;

    // Bits of the last argument pick defaults: 1 capitalization, 2 autoCorrect on, 4 keyboardType, 8 imeAction.
    public KeyboardOptions(int i, int i2, int i3, int i4) {
        i = (i4 & 1) != 0 ? 0 : i;
        // No parameter carries autoCorrect, so it is true only when bit 2 is set; a caller passing
        // mask 0 gets autoCorrect false.
        boolean z = (i4 & 2) != 0;
        i2 = (i4 & 4) != 0 ? 1 : i2;
        int i5 = (i4 & 8) != 0 ? 1 : i3;
        this.capitalization = i;
        this.autoCorrect = z;
        this.keyboardType = i2;
        this.imeAction = i5;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardOptions)) {
            return false;
        }
        KeyboardOptions keyboardOptions = (KeyboardOptions) obj;
        if (!PasswordValidator.areEqual(this.capitalization, keyboardOptions.capitalization)) {
            return false;
        }
        if (this.autoCorrect != keyboardOptions.autoCorrect) {
            return false;
        }
        if (!KeyboardType.areEqual(this.keyboardType, keyboardOptions.keyboardType)) {
            return false;
        }
        return ImeAction.areEqual(this.imeAction, keyboardOptions.imeAction);
    }

    public final int hashCode() {
        int hash = androidx.appcompat.widget.d_2.b(this.autoCorrect, Integer.hashCode(this.capitalization) * 31, 31);
        // The result is imeAction + (keyboardType + hash) * 31, chaining each field through a
        // factor of 31.
        return Integer.hashCode(this.imeAction) + GeneralUtils.combineHash(this.keyboardType, hash, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("KeyboardOptions(capitalization=");
        sb.append(PasswordValidator.describe(this.capitalization));
        sb.append(", autoCorrect=");
        sb.append(this.autoCorrect);
        sb.append(", keyboardType=");
        sb.append(KeyboardType.describe(this.keyboardType));
        sb.append(", imeAction=");
        sb.append(ImeAction.describe(this.imeAction));
        sb.append(')');
        return sb.toString();
    }
}
