/*
 * Keeps the device's newest position in two forms: coordinates set at once from each Android
 * location fix, and an address-filled BDLocation that a background geocode thread builds
 * afterward. startMonitor registers the singleton for GPS and network updates on the main looper.
 * It also feeds each provider's last known fix through the same onLocationChanged path, so
 * getBaseLocation can have a value before any new fix arrives. Every fix queues one
 * reverse-geocode job on a single daemon thread, and jobs run in arrival order, so the last
 * finished lookup wins. The two volatile fields are the only state shared between the fix thread
 * and the geocode thread.
 */
package com.online.myceshidemo.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.online.library.util.Logger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位：follows Android's location service (GPS and network providers) and looks up the address of
 * the newest position with Geocoder. getBaseLocation gives the coordinates, getLocation the
 * position with country, province and city once the address is known.
 */
public class LocationUtil implements LocationListener {

    private static final String TAG = "LocationUtil";
    /**
     * Updates come no more often than once a minute and only after a move of at least 100 m; both
     * limits are passed to requestLocationUpdates.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;

    private static LocationUtil instance;

    public static class MLocation {
        public double latitude;
        public double longitude;

        public MLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final Context context;
    private final LocationManager locationManager;
    /**
     * One daemon thread, so geocode lookups run one at a time in the order the fixes arrived, and
     * the thread never keeps the process alive.
     */
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "geocode");
        t.setDaemon(true);
        return t;
    });
    /**
     * Written on the thread that delivers fixes and read from any thread; volatile makes each new
     * object visible without locking.
     */
    private volatile MLocation baseLocation;
    private volatile BDLocation location;
    /**
     * Becomes true once at least one provider has registered, guarded by the synchronized
     * startMonitor, so a second call adds no duplicate listeners; if no provider is enabled it
     * stays false and a later call tries again.
     */
    private boolean monitoring;

    private LocationUtil(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /** Starts following the enabled providers; the last known position is taken at once. */
    @SuppressLint("MissingPermission")
    public synchronized void startMonitor() {
        if (monitoring || locationManager == null) {
            return;
        }
        // GPS is tried first, then network; each provider registers on its own, so one failing
        // does not stop the other.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // A cached fix goes through onLocationChanged, so coordinates and a geocode job
                // exist before the first live update.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                // Callbacks arrive on the main looper whatever thread calls startMonitor.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                monitoring = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or the provider does not exist on this device.
                Logger.d(TAG, provider + ": " + e.getMessage());
            }
        }
    }

    /** The newest coordinates, or null before the first fix. */
    public MLocation getBaseLocation() {
        return baseLocation;
    }

    /** The newest position with its address, or null before the first address is known. */
    public BDLocation getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(final Location fix) {
        baseLocation = new MLocation(fix.getLatitude(), fix.getLongitude());
        // The lookup runs off the caller's thread because Geocoder does blocking I/O; baseLocation
        // is already updated before it starts.
        geocodeExecutor.execute(() -> lookUpAddress(fix.getLatitude(), fix.getLongitude()));
    }

    private void lookUpAddress(double latitude, double longitude) {
        // The result is stored even when the geocode fails or finds nothing, so getLocation then
        // returns the coordinates with no country, province or city.
        BDLocation result = new BDLocation();
        result.setLatitude(latitude);
        result.setLongitude(longitude);
        try {
            if (Geocoder.isPresent()) {
                // Only the best match is asked for.
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCountry(address.getCountryName());
                    result.setProvince(address.getAdminArea());
                    // Falls back to the sub-admin area when the address has no locality.
                    result.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "geocode failed: " + e.getMessage());
        }
        location = result;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
