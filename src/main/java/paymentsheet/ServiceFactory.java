/*
 * Creates an object for a PaymentKind. The trailing Continuation parameter and Object return
 * follow the Kotlin suspend-function shape.
 */
package paymentsheet;

import coroutines.Continuation2;
import app.payments.PaymentKind;

public interface ServiceFactory {
    Object create(PaymentKind kind, Continuation2 continuation);
}
