/*
 * Holds a constant Set of payment options, built from the WeChatPay option alone.
 */
package app.payments;

import com.google.android.gms.internal.measurement.d9_2;

import java.util.Set;

public final class WalletMethodSets {
    public static final Set<PaymentKind.PaymentOption> WECHAT_PAY_METHODS = d9_2.R(PaymentKind.PaymentOption.WeChatPay);
}
