/*
 * Derives a symmetric SecretKey from an EC public key and an EC private key under a named
 * algorithm. It extends Serializable.
 */
package keyexchange;

import java.io.Serializable;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import javax.crypto.SecretKey;

public interface SecretKeyDeriver extends Serializable {
    SecretKey deriveSecretKey(ECPublicKey publicKey, ECPrivateKey privateKey, String algorithm);
}
