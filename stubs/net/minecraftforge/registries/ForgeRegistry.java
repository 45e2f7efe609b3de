// Stand-in for Forge's registry (Forge is not served here): values by id; an id is taken once.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }
}
