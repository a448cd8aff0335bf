/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by comparing adType with type strings that setup reads from the "macromedia"
 * preferences. There are two paths. loadAndShow displays an ad as soon as its network reports it
 * loaded or ready. preload keeps an ad that isPreloaded polls and showPreloaded shows later. The
 * show methods add impressions to date-stamped "trailing" counters, and ad listeners add AdMob
 * leave-app events, Facebook clicks and Unity completed or errored finishes to "evidently"
 * counters; both are kept per placement and under the "taxis" value. All state is static, so setup
 * and setAdType must run before any load, and a non-zero wait routes the show through ajaat and
 * back via handleActivityResult.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so one set of ads, placements and counters is shared by all activities
 * in the process, and each call overwrites what the previous one left.
 */
public class AdManager {

    /**
     * Activity from the latest loadAndShow or preload call; isPreloaded and showPreloaded compare
     * its class with the caller's, and the Unity and showLoaded paths show or launch from it.
     */
    private static Activity hostActivity;
    /**
     * Set only through setAdType in lowercase; it stays null until then, so a load call before
     * setAdType throws at equals and only reaches the catch block.
     */
    private static String adType;
    /**
     * Raised by each loadAndShow or preload call and reset only by the first setup; isPreloaded
     * only checks whether it is still zero.
     */
    private static int loadCount;
    /**
     * Caller of showPreloaded, which starts ajaat from it, so the result comes back to that
     * activity.
     */
    private static Activity currentActivity;
    /**
     * AdMob and Facebook each have two slots: the ones filled by preload are used when
     * fromCallback is false, the ones filled by loadAndShow when it is true.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    public static InterstitialAd admobPreloaded;
    private static InterstitialAd admobInterstitial;
    /**
     * Application context of the latest isPreloaded, showPreloaded or showLoaded caller, used for
     * the toasts in those methods and in showSelected.
     */
    private static Context appContext;
    /**
     * Rebound to the "macromedia" file on almost every call; listeners read it when they fire, and
     * showSelected uses whatever an earlier call left here.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * Always assigned together with hostActivity and to the same object; listeners use it for
     * their toasts.
     */
    private static Context hostContext;
    /**
     * All six are filled by setup: the three type strings are matched against adType, errorSuffix
     * is appended to logged errors, and requestCodeDefault is the fallback text for requestCode.
     */
    private static String requestCodeDefault, errorSuffix, dateSeparator, facebookAdType, admobAdType, unityAdType;
    /**
     * Request code for starting ajaat, checked again in handleActivityResult so that results for
     * other codes are ignored.
     */
    private static int requestCode;
    /**
     * Placement tags of the latest preload and loadAndShow calls; listeners read them only when
     * they fire, to key the "evidently" counters.
     */
    public static String preloadPlacement, loadPlacement;
    /**
     * Public; holds the tag from whichever of loadAndShow or preload ran last.
     */
    public static String lastPlacement;
    /**
     * The Unity ids come from splitting an adUnitId of the form id#placement; shownPlacement holds
     * the placement passed to the latest showPreloaded or showLoaded call.
     */
    public static String unityGameId = "", unityPlacement = "", preloadUnityGameId = "", preloadUnityPlacement = "", shownPlacement;
    /**
     * Null until setup runs; it is used as the default for preference reads and to remove the
     * separator from date strings.
     */
    private static String emptyString;
    /**
     * Set to false by showPreloaded and to true by showLoaded; showSelected reads it to choose
     * which ad to show.
     */
    private static boolean fromCallback;

    /**
     * One-time setup from the "macromedia" preferences. Later calls do nothing, because
     * facebookAdType is non-null after the first run: getString with a non-null default never
     * returns null here. It must run before showCount, clickCount or any counter write, since those
     * use dateSeparator and emptyString.
     */
    public static void setup(Activity activity) {
        if (facebookAdType == null) {
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("playing", emptyString);
            requestCodeDefault = prefs.getString("whichever", emptyString);
            facebookAdType = prefs.getString("lavluv", emptyString);
            admobAdType = prefs.getString("kirik", emptyString);
            unityAdType = prefs.getString("senegal", emptyString);
            // Integer.parseInt throws NumberFormatException when neither "nicotine" nor
            // "whichever" holds integer text, and setup does not catch it.
            requestCode = Integer.parseInt(prefs.getString("nicotine", requestCodeDefault));
            // Matches the separator in java.sql.Date text, so key builders can remove it to get
            // the date part of a counter key.
            dateSeparator = "-";
        }
    }
    /**
     * Lowercases its argument but not the stored type strings, so a stored type containing
     * capitals never matches; a null value throws NullPointerException.
     */
    public static void setAdType(String value) {
        adType = value.toLowerCase();
    }

    /**
     * Reads today's "trailing" counter for value; the show methods increment it. java.sql.Date
     * prints yyyy-mm-dd, so dropping the separator gives an eight-digit yyyymmdd key part. The
     * count therefore starts from zero each local calendar day.
     */
    public static long showCount(Activity activity, String value) {
        String key = "trailing" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + value;
        // getSharedPreferences returns the same app-wide file for the same name from any activity,
        // so rebinding prefs here does not change which data is read.
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Reads today's "evidently" counter for value. The AdMob leave-app listeners, the Facebook
     * click listeners and the Unity listeners on COMPLETED or ERROR finishes increment it.
     */
    public static long clickCount(Activity activity, String value) {
        String key = "evidently" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + value;
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Increments the call counter for the key and tells whether an ad is due on this call.
    public static Boolean isDue(Activity activity, String value, Long first, Long offset, Long count) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "karunakar" + value;
        // The "karunakar" counter has no date in its key, so it grows across days and is
        // incremented on every call, whether or not an ad turns out to be due.
        Long currentCount = Long.valueOf(prefs.getLong(key, 0));
        currentCount++;
        editor.putLong(key, currentCount);
        editor.apply();
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        // The ad is due only while the stored "vincent" value is below count; no method in this
        // class writes that key, so it reads 0 unless it was set elsewhere.
        Long maxCount = prefs.getLong("vincent" + value, 0);
        // Example with first=2 and offset=3: calls 3, 6 and 9 give iteration 0, 3 and 6 and are
        // due, while call 4 gives 1 and is not. An offset of 0 throws ArithmeticException from the
        // remainder, and a null argument throws when it is unboxed.
        Long iteration = currentCount - first - 1;
        if ((currentCount > first) && (iteration % offset == 0) && (maxCount < count))
            return true;
        return false;
    }

    /**
     * Loads an interstitial for the current adType and shows it when it is ready. With "backup"
     * set, failures are also toasted. The catch only covers the synchronous part, because listener
     * callbacks run later and outside this try.
     */
    public static void loadAndShow(final String adUnitId, final Activity activity, final Long waitSeconds, final String placementId) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            // Click counters from this method's listeners are keyed by loadPlacement, so a later
            // call retargets counts from listeners still pending.
            loadPlacement = placementId;
            lastPlacement = placementId;
            // isPreloaded treats a zero loadCount as nothing loaded yet.
            loadCount++;
            // If adType matches none of the three types, nothing is loaded and no message appears,
            // but loadCount has already been raised.
            if (adType.equals(admobAdType)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // AdMob shows through showLoaded, which counts the impression and may first
                        // launch ajaat.
                        if (admobInterstitial != null)
                            showLoaded(hostActivity, waitSeconds, placementId);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures print the AdMob error code followed by errorSuffix, and toast
                        // the same text only when "backup" is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds one to today's "evidently" counter for loadPlacement and one to the
                        // counter keyed by the "taxis" value, and saves both with a single apply.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + loadPlacement;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Facebook ads loaded here are shown directly rather than through showLoaded,
                    // so no "trailing" impression is counted and ajaat never runs first.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (facebookInterstitialAlt != null)
                            facebookInterstitialAlt.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + loadPlacement;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (adType.equals(unityAdType)) {
                // Example: "123#video" gives game id "123" and placement "video". "123" alone or
                // "a#b#c" gives a length other than 2, and so does "123#", because split drops
                // trailing empty strings.
                String[] unityParts = adUnitId.split("#");
                // Both values are cleared first, so a malformed id leaves them empty instead of
                // keeping the previous call's values.
                unityGameId = "";
                unityPlacement = "";
                if (unityParts.length == 2) {
                    unityGameId = unityParts[0];
                    unityPlacement = unityParts[1];
                    // If the placement is already ready, initialize is skipped and it is shown
                    // at once.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument passes the "backup" flag as the Unity test-mode
                        // switch. onUnityAdsReady compares with unityPlacement when it fires, so a
                        // later loadAndShow or isPreloaded call changes which placement this
                        // listener shows.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                                if (placementId.equals(unityPlacement))
                                    UnityAds.show(hostActivity, unityPlacement);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR finishes both add to the "evidently"
                                // counters under loadPlacement; SKIPPED finishes change nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + loadPlacement;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + loadPlacement;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("backup", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("backup", false));
                    } else
                        UnityAds.show(hostActivity, unityPlacement);
                } else {
                    // A Unity id without exactly one usable '#' split only produces the
                    // "workforce" toast, and only when "backup" is true.
                    if (prefs.getBoolean("backup", false)) {
                        Toast.makeText(hostContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. isPreloaded checks readiness, and
     * showPreloaded or showSelected shows it later.
     */
    public static void preload(String adUnitId, Activity activity, String adUnitTag) {
        // prefs is set before the try so that the catch block can read "backup" even if the load
        // throws.
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            // Click counters from this method are keyed by preloadPlacement.
            preloadPlacement = adUnitTag;
            // loadCount is raised here too, so after any loadAndShow call isPreloaded no longer
            // returns false because of a zero count.
            lastPlacement = adUnitTag;
            loadCount++;
            if (adType.equals(admobAdType)) {
                admobPreloaded = new InterstitialAd(activity);
                admobPreloaded.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobPreloaded.setAdListener(new AdListener() {
                    // Loading does not show the ad here, unlike in loadAndShow.
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("bajrang", errorCode + errorSuffix);
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        // Same click counting as in loadAndShow, but keyed by preloadPlacement as
                        // that field stands when the callback fires.
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + preloadPlacement;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                admobPreloaded.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("bajrang", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing is shown on load; readiness is polled instead through isAdLoaded in
                    // isPreloaded.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + preloadPlacement;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                facebookInterstitial.loadAd();
            } else if (adType.equals(unityAdType)) {
                // Same id#placement parsing as in loadAndShow, but into the preload fields, so the
                // two paths keep separate Unity placements.
                String[] unityParts = adUnitId.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacement = "";
                if (unityParts.length == 2) {
                    preloadUnityGameId = unityParts[0];
                    preloadUnityPlacement = unityParts[1];
                    // The initialize listener does nothing on ready. Showing depends on isPreloaded
                    // reporting preloadUnityPlacement ready and showSelected calling show.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {
                        // When the placement is already ready, this call registers no listener, so
                        // finishes of this placement are not counted by code from this call.
                        UnityAds.initialize(hostActivity, preloadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    // Unity finishes on this path add to the "evidently" counters
                                    // under preloadPlacement; COMPLETED and ERROR count, SKIPPED
                                    // does not.
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + preloadPlacement;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + preloadPlacement;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("backup", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("backup", false));
                    }
                }
            } else {
                // Unlike loadAndShow, preload reports an unknown adType with the "workforce" toast
                // when "backup" is true.
                if (prefs.getBoolean("backup", false)) {
                    // This local shadows the prefs field but reads the same "macromedia" file.
                    SharedPreferences prefs = hostContext.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    Toast.makeText(hostContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // Exceptions are printed and also logged under the "bajrang" tag with errorSuffix
            // appended.
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tells whether the ad preloaded by preload can be shown in activity. It returns false for
     * a null activity, before any load, or when activity's class differs from the one that loaded.
     */
    public static boolean isPreloaded(Activity activity) {
        // A null hostActivity means neither loadAndShow nor preload has run yet.
        if (hostActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        // getLocalClassName compares class names only, so a different instance of the loading
        // activity's class still passes.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0)
                return false;
            // AdMob and Facebook readiness come from the SDK objects, so a null slot, such as
            // AdMob after release, gives false.
            if (adType.equals(admobAdType)) {
                if (admobPreloaded == null)
                    return false;
                else
                    return admobPreloaded.isLoaded();
            } else if (adType.equals(facebookAdType)) {
                if (facebookInterstitial == null)
                    return false;
                else
                    return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityAdType)) {
                // Clears the placement that loadAndShow set, so a later callback-path Unity show in
                // showSelected uses an empty placement.
                unityGameId = "";
                unityPlacement = "";
                // Unity readiness is asked of preloadUnityPlacement, which is empty when preload
                // was given a malformed id.
                return UnityAds.isReady(preloadUnityPlacement);
            } else {
                // An adType matching none of the types gives false, with a "workforce" toast when
                // "backup" is true.
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex) {
            // A null adType throws at the first equals and ends here, so isPreloaded returns false
            // instead of throwing.
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the ad preloaded by preload. fromCallback=false makes showSelected pick admobPreloaded,
     * facebookInterstitial or preloadUnityPlacement.
     */
    public static void showPreloaded(Activity activity, long waitSeconds, String placement) {
        // Does not check readiness itself; callers are expected to ask isPreloaded first.
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        fromCallback = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();
            // Before any load, hostActivity is null and this line throws, so the call is only
            // logged. A caller of a different class gets the "monies" toast and nothing is
            // counted.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("monies", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement = placement;
            // The impression is counted before the ad is shown, so it still counts if ajaat later
            // returns a result other than RESULT_OK.
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            String key = "trailing" + dateString.replace(dateSeparator, emptyString) + placement;
            long currentCount = prefs.getLong(key, 0);
            currentCount++;
            editor.putLong(key, currentCount);
            // For a placement p and a "taxis" value t, both today's "trailing" key for p and
            // today's key for t go up by one, in one apply.
            String keyAll = "trailing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
            long currentCountAll = prefs.getLong(keyAll, 0);
            currentCountAll++;
            editor.putLong(keyAll, currentCountAll);
            editor.apply();
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            // With a non-zero waitSeconds, ajaat runs first. The ad is shown only if
            // handleActivityResult gets RESULT_OK for requestCode. Zero shows at once.
            if (waitSeconds != 0) {
                // ajaat receives waitSeconds as the long extra "accidental" and the stored
                // "intention" string.
                Intent intent = new Intent(appContext, ajaat.class);
                intent.putExtra("accidental", waitSeconds);
                intent.putExtra("intention", prefs.getString("intention", emptyString));
                // The result goes to currentActivity's onActivityResult, which must forward it to
                // handleActivityResult for the ad to appear.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showSelected();
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Callback path from loadAndShow's AdMob load. fromCallback=true makes showSelected pick
     * admobInterstitial, facebookInterstitialAlt or unityPlacement.
     */
    public static void showLoaded(Activity activity, long waitSeconds, String placement) {
        // Unlike showPreloaded, this method skips the activity-class check, and its catch only
        // toasts when "backup" is set, without logging.
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        fromCallback = true;
        try {
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            // Counts the impression for placement and for the "taxis" value in the same way as
            // showPreloaded.
            String key = "trailing" + dateString.replace(dateSeparator, emptyString) + placement;
            long currentCount = prefs.getLong(key, 0);
            currentCount++;
            editor.putLong(key, currentCount);
            String keyAll = "trailing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
            long currentCountAll = prefs.getLong(keyAll, 0);
            currentCountAll++;
            editor.putLong(keyAll, currentCountAll);
            editor.apply();
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            if (waitSeconds != 0) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // "grape" is set from "prefers" before ajaat starts. showSelected replaces it with
                // "vedmohan" if the ad is later shown.
                prefsEditor.putString("grape", prefs.getString("prefers", emptyString)).apply();
                // ajaat is started from hostActivity and hostContext rather than from the activity
                // argument, so the result returns to the activity that last loaded.
                Intent intent = new Intent(hostContext, ajaat.class);
                intent.putExtra("accidental", waitSeconds);
                intent.putExtra("intention", prefs.getString("intention", emptyString));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showSelected();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the loaded ads for the current type. AdMob references are only nulled. Facebook ads
     * are destroyed but stay referenced, so isPreloaded may still query them.
     */
    public static void release(Activity activity) {
        // Only the slots of the current adType are touched; the other networks' ads stay as they
        // are.
        try {
            // A null adType, meaning setAdType never ran, makes release do nothing.
            if (adType != null) {
                if (adType.equals(admobAdType)) {
                    if (admobPreloaded != null)
                        admobPreloaded = null;
                    if (admobInterstitial != null)
                        admobInterstitial = null;
                } else if (adType.equals(facebookAdType)) {
                    if (facebookInterstitial != null)
                        facebookInterstitial.destroy();
                    if (facebookInterstitialAlt != null)
                        facebookInterstitialAlt.destroy();
                } else if (adType.equals(unityAdType)) {
                } else {
                    if (prefs.getBoolean("backup", false)) {
                        Toast.makeText(activity, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Results with any other request code are ignored. A result other than RESULT_OK leaves the ad
     * unshown even though its impression was already counted.
     */
    static void handleActivityResult(int callerID, int resultCode, Intent data) {
        if (callerID == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showSelected();
            }
        }
    }

    /**
     * Shows whichever ad the latest showPreloaded or showLoaded call picked through fromCallback.
     * Before each show it copies "vedmohan" into "grape".
     */
    static void showSelected() {
        // Reads prefs, adType and appContext as an earlier call left them, and if called before
        // any of those calls it fails inside its own try.
        try {
            // "vedmohan" is read once and copied into "grape" just before whichever show runs.
            String pendingAdSubcategory = prefs.getString("vedmohan", emptyString);
            // For AdMob and Facebook, a null slot skips both the "grape" write and the show.
            if (adType.equals(admobAdType)) {
                if (fromCallback) {
                    if (admobInterstitial != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobPreloaded != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        admobPreloaded.show();
                    }
                }
            } else if (adType.equals(facebookAdType)) {
                if (fromCallback) {
                    if (facebookInterstitialAlt != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        facebookInterstitialAlt.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (adType.equals(unityAdType)) {
                // Unity shows without a readiness check, using unityPlacement on the callback path
                // and preloadUnityPlacement otherwise.
                if (fromCallback) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("grape", pendingAdSubcategory).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                } else {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("grape", pendingAdSubcategory).apply();
                    UnityAds.show(hostActivity, preloadUnityPlacement);
                }
            } else {
                // An adType matching none of the types only produces the "workforce" toast when
                // "backup" is true.
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
