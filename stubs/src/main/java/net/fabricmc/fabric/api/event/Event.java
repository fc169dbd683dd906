package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric's Event: the listeners registered for it, which the host calls.
 */
public class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
