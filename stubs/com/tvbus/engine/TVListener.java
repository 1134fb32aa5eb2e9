/*
 * Stand-in for the TVBus engine's listener (com.tvbus.engine.TVListener); the engine is native and
 * no registry serves it. The engine reports each step with a JSON text (see TVService).
 */
package com.tvbus.engine;

public interface TVListener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
