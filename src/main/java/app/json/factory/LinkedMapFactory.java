/*
 * Builds JSON trees in which objects become LinkedHashMap, so keys keep the order they were read
 * in. Lists become JsonList, and nested values are handed to clientWrap.linkedMap whatever the
 * key.
 */
package app.json.factory;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonList;
import json.JsonValue;

public final class LinkedMapFactory extends ResumableFragment<JsonValue> {

    public LinkedMapFactory(ClientWrap clientWrap) {
        super(clientWrap);
    }

    @Override
    public final void addItem(Object obj, Object obj2) {
        ((JsonList) obj).add(obj2);
    }

    @Override
    public final ResumableFragment<JsonValue> listElementType(String str) {
        return clientWrap.linkedMap;
    }

    @Override
    public final ResumableFragment<JsonValue> mapElementType(String str) {
        return clientWrap.linkedMap;
    }

    @Override
    public final Object newList() {
        return new JsonList();
    }

    @Override
    public final Object newMap() {
        return new LinkedHashMap<>();
    }

    /**
     * The cast to Map accepts the LinkedHashMap from newMap; a repeated key replaces the earlier
     * value but keeps its first position.
     */
    @Override
    public final void putEntry(Object obj, Object obj2, String str) {
        ((Map) obj).put(str, obj2);
    }
}
