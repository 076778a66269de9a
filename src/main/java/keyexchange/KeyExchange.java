/*
 * Bundles a key pair provider with a secret key deriver. The constructor builds a
 * DefaultSecretKeyDeriver from the given JweObjectFactory and stores the provider unchanged.
 */
package keyexchange;

import jwe.JweObjectFactory;

public final class KeyExchange {
    public final KeyPairProvider keyPairProvider;
    public final SecretKeyDeriver secretKeyDeriver;

    public KeyExchange(DefaultKeyPairProvider keyPairProviderFactory, JweObjectFactory jweIObjectFactory) {
        DefaultSecretKeyDeriver secretKeyDeriver = new DefaultSecretKeyDeriver(jweIObjectFactory);
        this.keyPairProvider = keyPairProviderFactory;
        this.secretKeyDeriver = secretKeyDeriver;
    }

}
