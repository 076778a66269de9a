/*
 * Wraps a map of JWT claim names to values, with a set of reserved names, an audience reader and
 * value equality. getAudience checks that the aud claim is a list of strings and returns a
 * read-only copy, throwing ParseException otherwise. toString rebuilds the claims as a JSON
 * object: dates become whole seconds, an aud with one entry is written as a single string, and
 * null values are dropped.
 */
package jwt;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import json.JsonUtils;
import json.JsonSettings;

public final class JwtClaims implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The seven registered claim names; the set is unmodifiable, so adding to it throws
	 * UnsupportedOperationException.
	 */
	public static final Set<String> RESERVED_CLAIMS;

	static {
		Set<String> r = new HashSet<>();
		r.add("iss");
		r.add("sub");
		r.add("aud");
		r.add("exp");
		r.add("nbf");
		r.add("iat");
		r.add("jti");
		RESERVED_CLAIMS = Collections.unmodifiableSet(r);
	}

	public final LinkedHashMap claims;

	public JwtClaims(LinkedHashMap customClaims) {
		// Copies the given map, so later changes to the caller's map are not seen here; a null
		// argument makes putAll throw NullPointerException.
		this.claims = new LinkedHashMap();
		claims.putAll(customClaims);
	}

	public JwtClaims() {
		throw null;
	}

	public final List getAudience() throws ParseException {
		List<String> aud = null;
		LinkedHashMap claims = this.claims;
		Object audObj = claims.get("aud");
		if (audObj != null) {
			aud = new ArrayList();
			List jsonArray;
			try {
				// An aud held as a single string fails this cast and becomes a ParseException;
				// toString handles that case before it calls here.
				jsonArray = (List) claims.get("aud");
			} catch (ClassCastException e) {
				throw new ParseException("The aud claim is not a list / JSON array", 0);
			}
			try {
				for (Object val : jsonArray) {
					// Each element is cast on its own, so one non-string element anywhere aborts
					// the whole read.
					aud.add((String) val);
				}
			} catch (ClassCastException e) {
				throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
			}
		}
		if (aud == null) {
			return null;
		} else {
			// Returns a read-only copy, so later changes to the claims map do not reach it.
			return Collections.unmodifiableList(Arrays.asList(aud.toArray(new String[aud.size()])));
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof JwtClaims)){
			return false;
		}
		JwtClaims otherClaims = (JwtClaims) other;
		return Objects.equals(claims, otherClaims.claims);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.claims);
	}

	@Override
	public final String toString() {
		// A HashMap, so the JSON key order need not follow the insertion order that claims keeps.
		Map<String, Object> jwt = new HashMap<>();
		LinkedHashMap claims = this.claims;
		Set<Map.Entry<String, Object>> entry = claims.entrySet();
		for (Map.Entry<String, Object> item : entry) {
			Object value = item.getValue();
			if (value instanceof Date) {
				Date val = (Date) value;
				// Dates become seconds since the epoch, with milliseconds truncated: 1500 ms gives
				// 1.
				jwt.put(item.getKey(), val.getTime() / 1000L);
			} else if ("aud".equals(item.getKey())) {
				Object value2 = claims.get("aud");
				List<String> audience;
				if (value2 instanceof String) {
					audience = Collections.singletonList((String) value2);
				} else {
					try {
						audience = getAudience();
						if (audience == null) {
							audience = Collections.emptyList();
						}
					} catch (ParseException e) {
						// A malformed aud is left out of the output instead of making toString
						// fail.
						audience = Collections.emptyList();
					}
				}
				if (audience != null && !audience.isEmpty()) {
					// One audience is written as a bare string and two or more as a JSON array; an
					// empty list adds no aud key at all.
					if (audience.size() == 1) {
						jwt.put("aud", audience.get(0));
					} else {
						ArrayList arrayList = new ArrayList();
						arrayList.addAll(audience);
						jwt.put("aud", arrayList);
					}
				}
			} else if (item.getValue() != null) {
				jwt.put(item.getKey(), item.getValue());
			}
		}
		return JsonUtils.toJsonString(jwt, JsonSettings.DEFAULT);
	}

}
