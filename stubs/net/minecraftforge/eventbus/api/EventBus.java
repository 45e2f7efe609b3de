// Stand-in for Forge's event bus (Forge is not served here): posts each event to the listeners
// that take its type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                listener.accept((T) event);
            } catch (ClassCastException e) {
                // A lambda's own cast of an event it does not take fails in a hidden frame, so the
                // top visible frame is this one; a cast failing inside the listener is passed on.
                if (!e.getStackTrace()[0].getClassName().startsWith(EventBus.class.getName())) {
                    throw e;
                }
            }
        });
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                Class<?> eventType = method.getParameterTypes()[0];
                listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        try {
                            method.invoke(statics ? null : target, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> listener : new ArrayList<>(listeners)) {
            listener.accept(event);
        }
        return false;
    }
}
