// Stand-in for the chat SDK's map picker (io.rong.imkit.plugin.location): answers at once with the
// position LocationManager holds ("lat", "lng", "poi"), or cancels when there is none.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

public class AMapLocationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location location = LocationManager.getInstance().getMyLocation();
        if (location == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("lat", location.getLatitude());
            data.putExtra("lng", location.getLongitude());
            data.putExtra("poi", location.getLatitude() + "," + location.getLongitude());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
