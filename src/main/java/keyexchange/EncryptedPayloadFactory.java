/*
 * Encrypts a string payload for a public key, using named key and content algorithms.
 */
package keyexchange;

import java.security.PublicKey;

public interface EncryptedPayloadFactory {
    String encrypt(String plainPayload, PublicKey publicKey, String keyAlgorithm, String contentAlgorithm);
}
