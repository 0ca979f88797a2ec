/*
 * Wraps the system ConnectivityManager. One callback at a time passes gains and losses of
 * internet-capable networks to a listener, and isNetworkAvailable checks the current default
 * network on demand. The manager keeps the callback until unregisterNetworkCallback is called.
 */
package net.lanterio.edu.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Tells a listener when the device gains or loses a network connection.
 */
public class NetworkStateManager {

    public interface NetworkStateListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    private final ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback callback;

    public NetworkStateManager(Context context) {
        // Gets the service through the application context, so the manager does not keep a
        // passed-in screen alive.
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void registerNetworkCallback(final NetworkStateListener listener) {
        // Drops any earlier callback first, so calling this twice leaves one registration, not
        // two.
        unregisterNetworkCallback();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Runs on the connectivity service's thread, not the main thread. It fires once
                // for each matching network, so Wi-Fi plus mobile can mean two calls.
                listener.onNetworkAvailable();
            }

            @Override
            public void onLost(Network network) {
                // Fires for each network that is lost, even while another network still serves.
                listener.onNetworkLost();
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    public boolean isNetworkAvailable() {
        android.net.NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no default network, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public void unregisterNetworkCallback() {
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            // Clearing the field turns a second unregister into a no-op; unregistering a callback
            // the system doesn't know throws IllegalArgumentException.
            callback = null;
        }
    }
}
