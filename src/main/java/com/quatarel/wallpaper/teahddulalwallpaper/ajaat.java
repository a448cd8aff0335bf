package com.quatarel.wallpaper.teahddulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Pre-ad screen started for result by AdManager.showPreloaded and showLoaded. It shows the
 * "intention" text and, after "accidental" seconds, returns RESULT_OK, on which
 * AdManager.handleActivityResult shows the ad. Left
 * sooner, it returns RESULT_CANCELED and no ad shows.
 */
public class ajaat extends Activity {

    Handler handler;
    Runnable waitOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView intentionText = new TextView(this);
        intentionText.setText(getIntent().getStringExtra("intention"));
        setContentView(intentionText);

        waitOver = new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        };
        handler = new Handler();
        handler.postDelayed(waitOver, getIntent().getLongExtra("accidental", 0) * 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(waitOver);
        super.onDestroy();
    }
}
