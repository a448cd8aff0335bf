package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens as Android does, and reaches its settings and remote config. */
final class App {

    /** The default config that the first launch stored. */
    static String defaults;

    /** Launches the main screen and runs the main looper until its preview is decoded. */
    static understood launch() {
        understood activity = Robolectric.buildActivity(understood.class).setup().get();
        for (long end = SystemClock.uptimeMillis() + 5000; SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (((ImageView) activity.findViewById(R.id.shobhan)).getDrawable() != null) break;
        }
        return activity;
    }

    /**
     * A first launch without Play services loads the settings; then no ad stays loaded, the
     * database is emptied and Play services are installed.
     */
    static understood fresh() {
        understood first = launch();
        defaults = pref("cheryl");
        for (String type : new String[]{"lavluv", "kirik"}) {
            AdManager.setAdType(pref(type));
            AdManager.release(first);
        }
        remote().setValue(null);
        playServices();
        return first;
    }

    /** Starts the screen that activity asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("macromedia", 0);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static void playServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(pref("opened") + pref("doctor"));
    }

    static <T> T read(DatabaseReference reference, final Class<T> type) {
        final Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(value[0]);
    }

    /** A copy of the default config, as the app wrote it from the settings. */
    static joining config() {
        return new Gson().fromJson(defaults, joining.class);
    }

    static void seed(long mechanical, joining config) {
        hudson wrapper = new hudson();
        wrapper.mechanical = mechanical;
        wrapper.garland = config;
        remote().setValue(wrapper);
    }

    /** Limits in waterloo's format that let an ad of the type load and show at once. */
    static String limits(String typeKey, String id) {
        return "5,0,5,0,1,101," + pref(typeKey) + "," + id;
    }

    static long threshold() {
        return Long.parseLong(pref("matching"));
    }
}
