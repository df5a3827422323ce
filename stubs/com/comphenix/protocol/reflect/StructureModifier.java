// Stand-in for ProtocolLib 4's StructureModifier (see README): a packet's fields of one kind.
package com.comphenix.protocol.reflect;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class StructureModifier<T> {
    private final Map<Integer, T> values = new TreeMap<>();

    public T read(int fieldIndex) {
        return values.get(fieldIndex);
    }

    public void write(int fieldIndex, T value) {
        values.put(fieldIndex, value);
    }

    @Override
    public String toString() {
        return Arrays.deepToString(values.values().toArray());
    }
}
