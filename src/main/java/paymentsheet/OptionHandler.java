/*
 * Single-method callback that is handed one x_2 option object.
 */
package paymentsheet;

public interface OptionHandler {
    void onOption(com.stripe.android.paymentsheet.x_2 option);
}
