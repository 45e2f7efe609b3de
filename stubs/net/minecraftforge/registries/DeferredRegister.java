// Stand-in for Forge's DeferredRegister (Forge is not served here): collects entries and registers
// them when the registry event is posted on the bus it was registered on.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String namespace;
    private final Map<String, Runnable> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = new ResourceLocation(namespace, name);
        RegistryObject<I> object = new RegistryObject<>(id);
        Runnable registration = () -> {
            I value = supplier.get();
            registry.register(id, value);
            object.set(value);
        };
        // Forge also refuses entries after its RegisterEvent fires; this stub does not.
        if (entries.putIfAbsent(name, registration) != null) {
            throw new IllegalArgumentException("Duplicate registration " + id);
        }
        return object;
    }

    public void register(IEventBus bus) {
        // Every entry runs on each RegisterEvent; Forge runs them only for their registry's event.
        bus.addListener((RegisterEvent event) -> entries.values().forEach(Runnable::run));
    }
}
