/*
 * Builds generic JSON trees during parsing. Lists become JsonList and objects become JsonUtils
 * maps. Nested values of either kind are handed to clientWrap.generic, whatever the key passed in.
 */
package app.json.factory;

import json.JsonList;
import json.JsonUtils;
import json.JsonValue;

public final class GenericValueFactory<T> extends ResumableFragment<T> {
    public GenericValueFactory(ClientWrap clientWrap) {
        super(clientWrap);
    }

    /**
     * Expects obj to be a list made by newList; anything else fails the JsonList cast.
     */
    @Override
    public final void addItem(Object obj, Object obj2) {
        ((JsonList) obj).add(obj2);
    }

    @Override
    public final ResumableFragment<JsonValue> listElementType(String str) {
        return clientWrap.generic;
    }

    @Override
    public final ResumableFragment<JsonValue> mapElementType(String str) {
        return clientWrap.generic;
    }

    @Override
    public final Object newList() {
        return new JsonList();
    }

    @Override
    public final Object newMap() {
        return new JsonUtils();
    }

    /**
     * Expects obj to come from newMap; the key goes in first and the value second.
     */
    @Override
    public final void putEntry(Object obj, Object obj2, String str) {
        ((JsonUtils) obj).put(str, obj2);
    }
}
