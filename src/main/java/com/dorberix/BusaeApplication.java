package com.dorberix;

import android.app.Application;

import com.dorberix.backgroundServiceReceiver.ConnectivityReceiver;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * Sets up the static helpers every screen relies on (preferences, image loader)
 * and keeps one analytics tracker per app language.
 */
public class BusaeApplication extends Application {

    private static BusaeApplication mInstance;

    /**
     * One tracker per language the app runs in; screens pick the one matching KEY_LANGUAGE.
     */
    public enum TrackerName {
        EN_GLOBAL_TRACKER,
        ES_GLOBAL_TRACKER,
        FR_GLOBAL_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Preferences are read first thing in every screen's onCreate.
        SharedPreferenceUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BusaeApplication getInstance() {
        return mInstance;
    }

    /**
     * Created on first use and reused afterwards, so a screen never gets null.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(trackerId.name()));
        }
        return mTrackers.get(trackerId);
    }

    /**
     * A null listener stops the notifications (screens pass null when they pause).
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
