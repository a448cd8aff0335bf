/*
 * Checks the prompt screen, organized, that the main screen opens after a wallpaper is set. Each
 * test starts from App.fresh; prompt then seeds a config under a new version, launches the main
 * screen, presses the "sell" button the given number of times and starts whatever activity the
 * last press asked for. The assertions compare the screen's texts, visibility and layout rules
 * with the app's stored string preferences, check the intent each button starts and the "avatars"
 * and "assisting" counters, and check whether a return to the screen closes it.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The prompt screen, opened from the main screen after a wallpaper is set. */
@RunWith(RobolectricTestRunner.class)
public class organizedTest {

    /**
     * Raised before each seed, so every prompt call offers a version above the one before it.
     */
    static long version;
    SharedPreferences prefs;

    @Before
    public void firstLaunch() {
        App.fresh();
        prefs = App.prefs();
    }

    /** Launches the main screen with the config, sets a wallpaper `sets` times and opens the prompt. */
    static ActivityController<organized> prompt(joining config, int sets) throws Exception {
        // Pre-increment gives each call a version the sync has not seen yet, so this config is
        // downloaded and replaces the last one.
        App.seed(App.threshold() + ++version, config);
        understood main = App.launch();
        // The first sets - 1 presses only raise the set count; clearing the started intents leaves
        // the last press's request for App.next.
        for (int i = 1; i < sets; i++) main.findViewById(R.id.sell).performClick();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.sell).performClick();
        return App.next(main);
    }

    static String text(organized screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithItsTextsAndTheRatingPrompt() throws Exception {
        organized screen = prompt(App.config(), 1).get();
        // With "avatars" unset, the title is the "freezer" text and both halloween and iceland are
        // shown.
        assertEquals(App.pref("freezer"), text(screen, R.id.guided));
        assertEquals(App.pref("benjamin"), text(screen, R.id.employ));
        assertEquals(App.pref("hampton"), text(screen, R.id.sedona));
        assertEquals(App.pref("dentist"), text(screen, R.id.creating));
        assertEquals(App.pref("officers"), text(screen, R.id.iceland));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.halloween).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iceland).getVisibility());

        // Once "avatars" is 1, the next prompt swaps the title for the "kittens" text and hides
        // halloween.
        prefs.edit().putLong("avatars", 1).apply();
        screen = prompt(App.config(), 1).get();
        assertEquals(App.pref("kittens"), text(screen, R.id.guided));
        assertEquals(View.GONE, screen.findViewById(R.id.halloween).getVisibility());
    }

    @Test
    public void manySetsHideTheSecondButtonAndCentreTheFirst() throws Exception {
        // With "dealership" at 14 and two sets, the second button is gone, the first drops its
        // right alignment for centring, and "assisting" becomes 1.
        prefs.edit().putLong("dealership", 14).apply();
        organized screen = prompt(App.config(), 2).get();
        assertEquals(View.GONE, screen.findViewById(R.id.iceland).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.creating).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("assisting", 0));
    }

    @Test
    public void ratingOpensTheStoreAppWhereThereIsOneElseTheLink() throws Exception {
        String page = App.pref("numerous") + RuntimeEnvironment.getApplication().getPackageName();
        organized screen = prompt(App.config(), 1).get();
        screen.findViewById(R.id.creating).performClick();
        // With no app resolving the store page, the button opens the "dunlop" link plus the
        // package name and sets "avatars" to 1.
        assertEquals(Uri.parse(App.pref("dunlop") + screen.getPackageName()), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs.getLong("avatars", 0));

        // Registers an activity in the "ruins" package for the store page, so the next press opens
        // that app with the same page.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = App.pref("ruins");
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        // Resets "avatars" so the next prompt offers rating again.
        prefs.edit().putLong("avatars", 0).apply();
        screen = prompt(App.config(), 1).get();
        screen.findViewById(R.id.creating).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(App.pref("ruins"), opened.getComponent().getPackageName());
        assertEquals(Uri.parse(page), opened.getData());
    }

    @Test
    public void otherwiseTheMarketRuleLinksTheOtherAppOrOpensBeing() throws Exception {
        prefs.edit().putLong("avatars", 1).apply();
        joining config = App.config();
        // With rating already done, the market rule decides: one set opens being, two sets open
        // the "downhill" plus "cimel" link.
        config.market = App.pref("handhelds");
        organized screen = prompt(config, 1).get();
        screen.findViewById(R.id.creating).performClick();
        assertEquals(being.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ActivityController<organized> controller = prompt(config, 2);
        controller.get().findViewById(R.id.creating).performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Uri.parse(App.pref("downhill") + App.pref("cimel")), link.getData());
        // Every bit of the mask stored under "communism" must be set in the link's flags.
        assertEquals(Integer.parseInt(App.pref("communism")), link.getFlags() & Integer.parseInt(App.pref("communism")));
        assertEquals(App.pref("seismic"), App.pref("grape"));
        // The link leaves the "seismic" marker in "grape", so returning to the screen closes it.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theSecondButtonShowsThePreloadedAdElseCloses() throws Exception {
        joining config = App.config();
        config.anna32 = App.limits("kirik", "unit32");
        ActivityController<organized> controller = prompt(config, 1);
        // With an ad preloaded for anna32, the second button shows it and counts one show under
        // the "homecoming" placement; the screen closes only on return.
        controller.get().findViewById(R.id.iceland).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
        assertEquals(1, AdManager.showCount(controller.get(), App.pref("homecoming")));
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        organized screen = prompt(App.config(), 1).get();
        // Without a preloaded ad, the second button closes the screen at once, as the suction
        // button does.
        screen.findViewById(R.id.iceland).performClick();
        assertTrue(screen.isFinishing());
        screen = prompt(App.config(), 1).get();
        screen.findViewById(R.id.suction).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onReturnTheMarkerDecidesAndIsReset() throws Exception {
        joining config = App.config();
        config.anna31 = App.limits("kirik", "unit31");
        ActivityController<organized> controller = prompt(config, 1);
        // Opening the prompt with an anna31 ad sets "grape" to the "vedmohan" value.
        assertEquals(App.pref("vedmohan"), App.pref("grape"));
        // The first return keeps the screen open and resets "grape" to the "paavan" value.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals(App.pref("paavan"), App.pref("grape"));

        // Of the three markers only "seismic" closes the screen on return, and after each one
        // "grape" is reset to "paavan".
        for (String marker : new String[]{"prefers", "paavan", "seismic"}) {
            prefs.edit().putString("grape", App.pref(marker)).apply();
            controller.pause().resume();
            assertEquals(marker.equals("seismic"), controller.get().isFinishing());
            assertEquals(App.pref("paavan"), App.pref("grape"));
        }
    }
}
