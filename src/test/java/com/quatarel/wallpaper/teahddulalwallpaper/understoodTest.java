package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class understoodTest {

    @Test
    public void opensWithSettingsAndGallery() {
        understood activity = Robolectric.buildActivity(understood.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("macromedia", 0);
        assertFalse(prefs.getString("kirik", "").isEmpty());
        Gallery gallery = activity.findViewById(R.id.vasant);
        assertEquals(3, gallery.getCount());
    }
}
