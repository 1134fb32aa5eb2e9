/*
 * Stand-in for the TVBus engine service (com.tvbus.engine.TVService), a native P2P live-stream
 * engine no registry serves; it is the android Service the manifest declares. It does no P2P: it
 * turns the channel address it is given into a playable URL and reports back to the TVListener,
 * on the main thread, the way the engine does:
 *   service created   -> onInited  {"tvcore":0}
 *   start(address)    -> onStart   {"tvcore":0}
 *                     -> onPrepared {"hls":"<playable url>"}
 *                     -> onInfo    {"buffer":100,"download_rate":0,"upload_rate":0}
 *   stop()            -> onStop    {"errno":0}
 *   service destroyed -> onQuit    {"errno":0}
 * Playable URL: an http(s) address is handed back as it is; any other address (e.g. tvbus://ID)
 * becomes <tvbox.server>stream/live/ID, the live stream of the backend stand-in (system property
 * tvbox.server, see stubs/backend/BackendServer), or under http://127.0.0.1:8902/ when it is unset.
 */
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class TVService extends Service {
    private static TVListener listener;
    private static String current;

    public static void setTVListener(TVListener tvListener) {
        listener = tvListener;
    }

    /** Starts the channel at this address; the result comes through the listener. */
    public static void start(final String address) {
        current = address;
        final String url = playableUrl(address);
        post(() -> {
            if (listener != null && java.util.Objects.equals(address, current)) {
                listener.onStart("{\"tvcore\":0}");
                listener.onPrepared("{\"hls\":\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                listener.onInfo("{\"buffer\":100,\"download_rate\":0,\"upload_rate\":0}");
            }
        });
    }

    /** Stops the channel being played. */
    public static void stop() {
        current = null;
        post(() -> {
            if (listener != null) {
                listener.onStop("{\"errno\":0}");
            }
        });
    }

    public static String playableUrl(String address) {
        if (address == null) {
            address = "";
        }
        String lower = address.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return address;
        }
        int scheme = address.indexOf("://");
        String id = scheme >= 0 ? address.substring(scheme + 3) : address;
        String base = System.getProperty("tvbox.server", "http://127.0.0.1:8902/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + "stream/live/" + id;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        post(() -> {
            if (listener != null) {
                listener.onInited("{\"tvcore\":0}");
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        current = null;
        if (listener != null) {
            listener.onQuit("{\"errno\":0}");
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
