/*
 * Single-method callback that receives one PaymentOption result.
 */
package paymentsheet;

import paymentsheet.model.PaymentOption;

public interface ResultCallback {
    void onResult(PaymentOption option);
}
