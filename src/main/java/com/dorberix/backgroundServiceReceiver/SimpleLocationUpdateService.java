/*
 * Started service that subscribes to a LocationProvider in onCreate and, for each fix delivered to
 * handleNewLocation, inserts a location row tagged with the current company and line journey from
 * preferences. The provider is disconnected in onDestroy, and binding is not supported.
 */
package com.dorberix.backgroundServiceReceiver;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.dorberix.database.DbHelper;
import com.dorberix.model.LocationModel;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.LocationProvider;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.Date;
import java.util.TimeZone;

/**
 * While running, stores every location update as a row of the location table. The rows stay
 * there until BaseActivity's upload chain sends them to the server.
 */
public class SimpleLocationUpdateService extends Service implements LocationProvider.LocationCallback {

    private DbHelper db;
    private LocationProvider mLocationProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        db = DbHelper.getInstance(this);
        mLocationProvider = new LocationProvider(this, this);
        mLocationProvider.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so logging
        // resumes without a new start.
        return START_STICKY;
    }

    @Override
    public void handleNewLocation(Location location) {
        LocationModel locationModel = new LocationModel();
        // The ids are read on each fix, so a journey change in preferences applies from the next
        // row on.
        locationModel.setCompanyId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_COMPANY_ID));
        locationModel.setLineJourneyId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID));
        locationModel.setLatitude(location.getLatitude());
        locationModel.setLongitude(location.getLongitude());
        locationModel.setSpeed(location.getSpeed());
        // The time is the device clock in seconds, not the fix's own time, converted with the UTC
        // zone and stored as text.
        locationModel.setLogTime(String.valueOf(AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC"))));
        db.addLocationData(locationModel);
    }

    @Override
    public void onDestroy() {
        mLocationProvider.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can only start this service, not bind to it.
        return null;
    }
}
