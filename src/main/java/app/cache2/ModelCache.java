/*
 * Keeps models in static fields so they last for the whole process and are shared by every caller.
 * The maps keep insertion order and are final, so only their contents can change.
 */
package app.cache2;

import com.brirevio.nomad.mobile.android.domain.model.GetArchivedConversationsRspModel;
import com.brirevio.nomad.mobile.android.domain.model.PopularCountriesModel;
import com.brirevio.nomad.mobile.android.domain.model.SmsProductsModel;

import java.util.LinkedHashMap;

public final class ModelCache {
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public static PopularCountriesModel popularCountries;
    public static SmsProductsModel smsProducts;
    /** The archived conversations of each number, by number. */
    public static final LinkedHashMap<String, GetArchivedConversationsRspModel> archivedConversations = new LinkedHashMap<>();
    public static final ModelCache INSTANCE = new ModelCache();
    public static final LinkedHashMap countriesCache = new LinkedHashMap<>();
}
