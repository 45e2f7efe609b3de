// Stand-in for Minecraft's SynchedEntityData (the game is not served here): an entity's values by
// accessor; with no network, both sides of the stand-in read the same values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>();
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Duplicate synched data");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Undefined synched data");
        }
        return (T) values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key, value);
    }
}
