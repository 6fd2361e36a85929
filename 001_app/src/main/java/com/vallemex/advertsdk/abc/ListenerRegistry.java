package com.vallemex.advertsdk.abc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The key handlers of the ads showing now, to which the host app passes its keys. */
public final class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public final List<KeyListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }
}
