// Stand-in for Crashlytics Answers' custom event (short name n_2); a plain stand-in holding attributes for the log.
package com.crashlytics.android.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class n_2 {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public n_2 a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent" + attributes;
    }
}
