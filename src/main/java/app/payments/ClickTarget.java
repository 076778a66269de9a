/*
 * Enumerates the two click targets, each tied to a fixed string value that getValue returns.
 */
package app.payments;

public enum ClickTarget {
    Checkbox("clicked_checkbox_mobile"),
    Button("clicked_button_mobile");

    private final String value;

    ClickTarget(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
