// Stand-in for Forge's IEventBus (Forge is not served here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A listener gets only the events of the type it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** A class: its static @SubscribeEvent methods; any other object: its instance ones. */
    void register(Object target);

    boolean post(Event event);
}
