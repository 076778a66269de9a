/*
 * Holds three security providers. resolveFallbackProvider returns secondaryProvider when it is
 * set, and otherwise returns the inherited field a cast to Provider.
 */
package security;

import androidx.appcompat.widget.n_2;

import java.security.Provider;

public final class ProviderHolder extends n_2 {
    public Provider primaryProvider;
    public Provider secondaryProvider;
    public Provider fallbackProvider;

    public final Provider resolveFallbackProvider() {
        Provider provider = secondaryProvider;
        return provider == null ? (Provider) a : provider;
    }

}
