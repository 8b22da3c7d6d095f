// Stand-in for the chat SDK's location plugin (io.rong.imkit.plugin.location): keeps the device's
// last known position (from android.location) for the map screens; no map service here.
package io.rong.imkit.plugin.location;

import android.content.Context;
import android.location.Location;

import io.rong.imlib.model.Conversation;

public class LocationManager {
    private static final LocationManager sInstance = new LocationManager();

    private Context mContext;
    private Location mMyLocation;

    public static LocationManager getInstance() {
        return sInstance;
    }

    public void bindConversation(Context context, Conversation.ConversationType type, String targetId) {
        mContext = context.getApplicationContext();
    }

    /** Takes the newest last-known fix of any provider; keeps the old one without permission. */
    public void updateMyLocation() {
        android.location.LocationManager lm =
                (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (mMyLocation == null || location.getTime() > mMyLocation.getTime())) {
                    mMyLocation = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: keep what we had
        }
    }

    public Location getMyLocation() {
        return mMyLocation;
    }
}
