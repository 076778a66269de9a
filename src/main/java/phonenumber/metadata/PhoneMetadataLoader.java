/*
 * Builds one shared loader when the class is initialized and holds it in instance. The constructor
 * creates a MetadataCache and a ResourceLoader and keeps a PrefixedKeyBuilder for the phone number
 * metadata resource path. It then passes the loader and cache, with an EventRouter or a
 * KeyedStore, to the wa_2 and qa_2 objects it constructs for phone number, short number and
 * alternate format data.
 */
package phonenumber.metadata;

import com.google.android.gms.internal.firebase_auth_api.qa_2;
import com.google.android.gms.internal.firebase_auth_api.wa_2;

import resources.MetadataCache;
import resources.ResourceLoader;

import app.events3.EventRouter;
import app.events3.KeyedStore;
import app.events3.PrefixedKeyBuilder;
import app.events3.StringKeyExtractor;

public final class PhoneMetadataLoader {
    /**
     * Created eagerly when the class loads, so all users of instance share one cache and one
     * loader.
     */
    public static final PhoneMetadataLoader instance = new PhoneMetadataLoader();

    public final MetadataCache cache;
    public final ResourceLoader loader;
    public final PrefixedKeyBuilder phoneNumbersResourceLoader;

    public PhoneMetadataLoader() {
        cache = new MetadataCache();
        loader = new ResourceLoader();
        phoneNumbersResourceLoader = new PrefixedKeyBuilder("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto");

        EventRouter phoneNumbers = new EventRouter();
        new wa_2(loader, cache, phoneNumbers);

        new PrefixedKeyBuilder("/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto");
        KeyedStore shortNumberStore = new KeyedStore(new StringKeyExtractor());
        new wa_2(loader, cache, shortNumberStore);

        PrefixedKeyBuilder alternateFormatsResourceLoader = new PrefixedKeyBuilder("/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto");
        new qa_2(alternateFormatsResourceLoader, loader, cache);
    }
}
