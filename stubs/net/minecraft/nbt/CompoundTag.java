// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, CompoundTag> {
    /**
     * Any type but 10 gives false here, unlike Minecraft.
     */
    public boolean contains(String key, int type) {
        return type == 10 && containsKey(key);
    }

    public CompoundTag getCompound(String key) {
        return getOrDefault(key, new CompoundTag());
    }
}
