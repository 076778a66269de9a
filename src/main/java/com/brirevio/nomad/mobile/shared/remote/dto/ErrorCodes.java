package com.brirevio.nomad.mobile.shared.remote.dto;

import kotlin.ranges.IntRange;

/**
 * Status Code
 */
public final class ErrorCodes {

    /**
     * General group
     * */
    public static final int UNKNOWN = 2001;
    /**
     * These ints are compile-time constants copied into callers, so changing a value means
     * recompiling them.
     */
    public static final int ACCOUNT_EXISTS = 2002;
    public static final int ACCOUNT_UNKNOWN = 2003;
    public static final int INVALID_PASSWORD = 2004;
    public static final int INVALID_OTP = 2005;
    public static final int UPDATE_EMAIL_FAILED = 2015;
    public static final int EMAIL_UNAVAILABLE = 2016;

    /**
     * Related token group
     * */
    public static final int TOKEN_UNKNOWN = 4001;
    public static final int TOKEN_INVALID = 4002;
    public static final int TOKEN_MISSING = 4003;
    public static final int TOKEN_SIGNATURE_BAD = 4004;
    public static final int TOKEN_EXPIRED = 4005;
    public static final int TOKEN_AUTH_FAILED = 4006;
    /**
     * Not a compile-time constant; set in the static block from TOKEN_UNKNOWN and
     * TOKEN_AUTH_FAILED.
     */
    public static final IntRange TOKEN_EXCEPTION;

    /**
     * Order group
     * */
    public static final int ORDER_CREATE_FAILED = 6002;
    public static final int ORDER_CREATE_FAILED_VENDOR_ERROR = 6016;
    /**
     * Set in the static block from the literals 6003 and 6009.
     */
    public static final IntRange ORDER_ACTIVATE_FAILED;
    public static final int TOP_UP_ACTIVATE_FAILED = 6013;
    public static final int TOP_UP_ACTIVATE_RESTRICTED = 6014;
    public static final int ORDER_UNAVAILABLE = 6101;

    /**
     * Payment group
     * */
    public static final int UNSUPPORTED_GATEWAY = 7003;
    /**
     * Payment codes are listed out of numeric order; 7001 has no constant.
     */
    public static final int GENERATE_PAYMENT_TOKEN_FAILED = 7002;
    public static final int CREATE_CUSTOMER_FAILED = 7006;
    public static final int INVALID_PAYMENT_ID = 7005;
    public static final int PAYMENT_FAILED = 7004;

    /**
     * Cancel order group
     * */
    public static final class CancelOrder {
        /**
         * The eSIM has been installed
         * */
        public static final int ESIM_HAS_INSTALLED = 14001;
        /**
         * The plan of eSIM in the order has been activated
         */
        public static final int PLAN_HAS_ACTIVATED = 14002;
        /**
         * You have used your data pack, so your refering inquiry cannot be accepted
         */
        public static final int PLAN_HAS_USED = 14003;
        /**
         * The eSIM in the order has top-up, so you cannot refer for that eSIM.
         */
        public static final int ORDER_HAS_TOP_UP = 14004;
        public static final int REFUND_FAILED = 14005;
        public static final int REFUND_RESTRICTED = 14006;
        public static final int REFUND_RESTRICTED_FOR_ENTERPRISE_USER = 14012;

        /**
         * Holder instance only; every code in this class is static.
         */
        public static final CancelOrder INSTANCE = new CancelOrder();

        private CancelOrder() {
        }
    }

    // Singleton
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    /**
     * Private, so INSTANCE stays the only ErrorCodes object.
     */
    private ErrorCodes() {
    }

    /**
     * Instance getter over a static field; all callers share one object.
     */
    public IntRange getORDER_ACTIVATE_FAILED() {
        return ORDER_ACTIVATE_FAILED;
    }

    public IntRange getTOKEN_EXCEPTION() {
        return TOKEN_EXCEPTION;
    }

    static {
        TOKEN_EXCEPTION = new IntRange(ErrorCodes.TOKEN_UNKNOWN, ErrorCodes.TOKEN_AUTH_FAILED);
        ORDER_ACTIVATE_FAILED = new IntRange(6003, 6009);
    }
}
