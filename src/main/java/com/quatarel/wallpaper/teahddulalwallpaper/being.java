package com.quatarel.wallpaper.teahddulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened by organized's first button when the prompt is not offered and the market rule does not
 * send the user to the other app.
 */
public class being extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView nameText = new TextView(this);
        nameText.setText(R.string.app_name);
        setContentView(nameText);
    }
}
