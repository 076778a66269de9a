/*
 * Callback that receives an error together with a boolean flag.
 */
package paymentsheet;

public interface ErrorHandler {
    void onError(Throwable error, boolean flag);
}
