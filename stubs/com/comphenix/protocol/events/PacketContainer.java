// Stand-in for ProtocolLib 4's PacketContainer (see README): a packet's type and fields.
package com.comphenix.protocol.events;

import java.util.LinkedHashMap;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;
import com.comphenix.protocol.wrappers.nbt.NbtCompound;

public class PacketContainer {
    private final PacketType type;
    private final Map<String, StructureModifier<?>> fields = new LinkedHashMap<>();

    /**
     * Only the type is kept, where ProtocolLib creates the game's own packet object; here each
     * field stays empty until written.
     */
    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return field("position");
    }

    public StructureModifier<WrappedBlockData> getBlockData() {
        return field("blockData");
    }

    // A new packet's NBT field holds an empty compound.
    public StructureModifier<NbtCompound> getNbtModifier() {
        if (!fields.containsKey("nbt")) {
            this.<NbtCompound>field("nbt").write(0, new NbtCompound());
        }
        return field("nbt");
    }

    public StructureModifier<Integer> getIntegers() {
        return field("integers");
    }

    public StructureModifier<String[]> getStringArrays() {
        return field("stringArrays");
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> field(String name) {
        return (StructureModifier<T>) fields.computeIfAbsent(name, key -> new StructureModifier<T>());
    }

    @Override
    public String toString() {
        return type + " " + fields;
    }
}
