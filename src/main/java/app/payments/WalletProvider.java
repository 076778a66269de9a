/*
 * Names the wallet providers, each holding a Set of string codes rather than a single string.
 * GooglePay is built from two codes, "android_pay" and "google", so one provider can answer to
 * more than one code.
 */
package app.payments;

import com.google.android.gms.internal.measurement.d9_2;

import java.util.Set;

public enum WalletProvider {
    ApplePay(d9_2.R("apple_pay")),
    GooglePay(d9_2.S(new String[]{"android_pay", "google"})),
    Masterpass(d9_2.R("masterpass")),
    VisaCheckout(d9_2.R("visa_checkout"));
    
    public static final WalletProviderCompanion Companion = new WalletProviderCompanion();
    public final Set<String> code;

    private WalletProvider(Set<String> code) {
        this.code = code;
    }

    public static final class WalletProviderCompanion {
    }
}
