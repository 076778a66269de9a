/*
 * Key algorithm choices whose toString gives the Java key type name, EC or RSA.
 */
package keyexchange;

public enum KeyAlgorithm {
    EC("EC"),
    RSA("RSA");

    private final String key;

    KeyAlgorithm(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
