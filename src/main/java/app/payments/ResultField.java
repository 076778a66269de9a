/*
 * Lists result fields, each carrying a lowercase string value; UNKNOWN carries "unknown".
 */
package app.payments;

public enum ResultField {
    AMOUNTS("amounts"),
    DESCRIPTOR_CODE("descriptor_code"),
    UNKNOWN("unknown");

    private final String value;

    ResultField(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
