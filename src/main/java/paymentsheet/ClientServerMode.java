/*
 * Three modes, each carrying a lowercase string returned by getValue. toString still returns the
 * constant name.
 */
package paymentsheet;

public enum ClientServerMode {
    Client("client"),
    Server("server"),
    None("none");

    private final String value;

    ClientServerMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
