// Stand-in for the chat SDK's map preview (io.rong.imkit.plugin.location): shows the place of the
// "location" extra (a LocationMessage) as text; no map service here.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.rong.message.LocationMessage;

public class AMapPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationMessage location = getIntent().getParcelableExtra("location");
        TextView text = new TextView(this);
        if (location != null) {
            text.setText(location.getPoi() + "\n" + location.getLat() + ", " + location.getLng());
        }
        setContentView(text);
    }
}
