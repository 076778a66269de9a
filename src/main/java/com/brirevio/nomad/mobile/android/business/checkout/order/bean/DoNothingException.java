/*
 * Unchecked exception whose message is always the fixed text "do nothing".
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.bean;

public final class DoNothingException extends RuntimeException {
    public DoNothingException() {
        super("do nothing");
    }
}
