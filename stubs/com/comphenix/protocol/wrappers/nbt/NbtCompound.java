// Stand-in for ProtocolLib 4's NbtCompound (see README).
package com.comphenix.protocol.wrappers.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In ProtocolLib, NbtCompound is an interface.
 */
public class NbtCompound {
    private final Map<String, String> entries = new LinkedHashMap<>();

    public void put(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
