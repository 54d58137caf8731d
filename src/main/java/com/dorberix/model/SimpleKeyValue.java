/*
 * Wraps a String-to-String HashMap for collecting key and value pairs, and is Serializable because
 * HashMap and String are.
 */
package com.dorberix.model;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;

public class SimpleKeyValue implements Serializable {
    private HashMap<String, String> info;

    public SimpleKeyValue() {
        info = new HashMap<>();
    }

    public HashMap<String, String> getInfo() {
        return info;
    }

    /**
     * put replaces any value already held under the same key, so the last add for a key wins.
     */
    public void addInfo(String key, String value) {
        info.put(key, value);
    }

    public boolean isThereAnyInfo() {
        if (info == null) {
            return false;
        }

        for (String value : info.values()) {
            // Each value is logged at error level before the emptiness test; String.valueOf turns
            // a null value into "null".
            Log.e("SimpleKeyValue", String.valueOf(value));
        }

        return !info.isEmpty();
    }

    public void emptyInfo() {
        if (info != null) {
            info.clear();
        }
    }
}
