// Stand-in for the networklistener library's NetworkManager (not served by any registry).
// Only the members this app calls, plus init(Application), which starts the watching.
package com.hiking.networklistener;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hiking.networklistener.annotation.Network;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity and calls every registered observer's @Network methods with the new
 * network type ("WIFI", "MOBILE" or "NONE") each time the type changes.
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    private static NetworkManager instance;

    private final List<Object> observers = new ArrayList<>();
    private Application application;
    private String netType;

    public static synchronized NetworkManager getIns() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /** Starts watching; changes are reported from then on. */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        netType = currentNetType();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = currentNetType();
                if (!TextUtils.equals(type, netType)) {
                    netType = type;
                    post(type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    private String currentNetType() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private void post(String type) {
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                if (method.isAnnotationPresent(Network.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == String.class) {
                    try {
                        method.invoke(observer, type);
                    } catch (Exception e) {
                        Log.e(TAG, "observer failed", e);
                    }
                }
            }
        }
    }
}
