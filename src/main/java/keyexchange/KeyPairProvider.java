/*
 * Single-method source of a java.security.KeyPair for callers that need key material.
 */
package keyexchange;

import java.security.KeyPair;

public interface KeyPairProvider {
    KeyPair getKeyPair();
}
