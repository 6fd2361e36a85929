package common;

import app.p2p.P2PServiceManager;

/** Starts the P2P engine on the executor thread (P2PService / P2PServiceCompat onBind). */
public class P2PStartTask implements Runnable {
    private final P2PServiceManager engine;

    public P2PStartTask(P2PServiceManager engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.startUp();
    }
}
