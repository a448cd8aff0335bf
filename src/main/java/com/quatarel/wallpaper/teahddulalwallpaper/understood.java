/*
 * Shows a gallery of bundled wallpapers with a large preview and lets the user set, save or share
 * the selected one, while an ad schedule runs from a stored config. onCreate first copies
 * key/value pairs from a raw resource into the "macromedia" preferences and reads most fields from
 * them. It then compares the locally stored config version with the one under a Firebase Realtime
 * Database node, downloading the config again only when they differ. checkAndApply then parses the
 * stored JSON and drives AdManager. The preferences are the shared state: methods write through
 * editor and fetch prefs again afterwards, while WallpaperDecodeTask decodes previews and
 * ImageAdapter triggers preloaded ads as thumbnails are built.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Listens to the gallery's selection to start a preview decode, and to the set, save and share
 * buttons through onClick.
 */
public class understood extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    String unicef;
    String empty;
    private Gallery gallery;
    private ImageView previewView;
    /**
     * Preview bitmap on screen; WallpaperDecodeTask recycles it just before putting a newer one in
     * its place.
     */
    private Bitmap currentBitmap;
    SharedPreferences prefs;

    /**
     * Default for the numeric keys parsed in onCreate, so it must hold digit text whenever
     * "matching" or "seals" is absent.
     */
    String fallback;
    String asking;
    String conduct;
    String slotA;
    String slotB;
    String grapeValue;
    String slotC;
    String slotD;
    String paavan;
    String slotE;
    String slotF;
    String cannon;
    String slotG;
    String slotH;
    String upgradeKey;
    String expectedGrape;
    /**
     * Config version written with the local and remote defaults, and the minimum localValue for
     * applying the config without a remote check.
     */
    long threshold;
    long seals;
    /**
     * Parsed from the same "matching" key as threshold, so both hold the same number. It is the
     * exclusive upper bound for every roll and also the quality passed to Bitmap.compress, which
     * ignores quality for PNG.
     */
    int randomBound;
    SharedPreferences.Editor editor;
    String pathSeparator;
    String fileMiddle;
    String recycleValue;
    String playing;
    String folderName;
    String cacheDirName;
    String filePrefix;
    String shareSuffix;
    String fileSuffix;
    String dataColumn;
    String dateColumn;
    String mimeTypeColumn;
    String lesions;
    String resourceType;
    /**
     * Gallery positions index both lists, so the two name arrays must list matching names in the
     * same order; a name that doesn't resolve is dropped and shifts every later position.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * Launch roll in 1..randomBound, compared with config.broadcast in checkAndApply; the int roll
     * declared inside onCreate shadows it and leaves it unchanged.
     */
    long roll = 0;
    String wallpaperName;
    /**
     * Decode in flight; onPostExecute and onDestroy set it back to null.
     */
    private WallpaperDecodeTask wallpaperTask;
    String chooserTitle;
    /**
     * 1 for a pending save and 2 for a pending share, remembered while the storage permission
     * dialog is open.
     */
    int pendingAction;
    /**
     * Keeps its default 0 in this class; onRequestPermissionsResult does not check the code.
     */
    int permissionRequestCode;
    /**
     * While true, onItemSelected cancels a running decode but starts no new one.
     */
    boolean suppressLoad;
    DatabaseReference configRef;
    joining newConfig;
    /**
     * Version read from the database's "mechanical" child; null when that node doesn't exist.
     */
    Long remoteValue;
    /**
     * Version stored locally under "cairo", the partner of the JSON config under "cheryl".
     */
    Long localValue;
    /**
     * Last parsed config. onResume reads it, so it must first be set by checkAndApply,
     * tryShowPreloaded or ImageAdapter.getView.
     */
    joining config;
    hudson localWrapper;
    hudson remoteWrapper;
    /**
     * Set once either database callback has fired.
     */
    boolean loaded;
    FirebaseDatabase database;
    /**
     * Start of the database path; the "doctor" preference is appended to form the config node.
     */
    String dbPrefix;
    /**
     * Counts onResume calls since onCreate; the first comes with launch itself and is skipped.
     */
    long resumeCount = 0;
    /**
     * Number of preloaded-ad attempts made from getView; while zero, the camino threshold applies
     * instead of weiss.
     */
    long adTryCount = 0;
    /**
     * Thumbnail views built since the last attempt, counted by getView and reset after each
     * attempt.
     */
    int viewCount = 0;
    /**
     * When config.recycle equals this value, checkAndApply sets "backup" and schedules no ads.
     */
    String recycleMarker;

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Counters are reset so each created instance starts its ad schedule again.
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adTryCount = 0;


        // All persistent state for this screen lives in the "macromedia" preferences, opened with
        // mode 0.
        prefs = getSharedPreferences("macromedia", 0);
        editor = prefs.edit();


        // Must run before the reads below, since it writes the raw resource's pairs into the
        // preferences and fetches prefs again.
        loadPreferencesFromRaw();

        //now shared preferences will have all data from source


        empty = "";

        // Read first because it is the default for the numeric keys parsed further down.
        this.fallback = prefs.getString("whichever", empty);
        this.asking = prefs.getString("asking", empty);


        this.conduct = prefs.getString("conduct", empty);
        this.slotA = prefs.getString("roasted", empty);
        this.slotB = prefs.getString("footer", empty);
        this.grapeValue = prefs.getString("rajan", empty);

        this.slotC = prefs.getString("owen", empty);
        this.slotD = prefs.getString("himanshu", empty);
        this.paavan = prefs.getString("paavan", empty);
        this.slotE = prefs.getString("surf", empty);
        this.slotF = prefs.getString("homecoming", empty);
        this.cannon = prefs.getString("cannon", empty);
        this.slotG = prefs.getString("hires", empty);
        this.slotH = prefs.getString("sheetal", empty);
        this.dbPrefix = prefs.getString("opened", empty);
        this.upgradeKey = prefs.getString("vedmohan", empty);
        this.expectedGrape = prefs.getString("prefers", empty);

        recycleMarker = prefs.getString("inputs", empty);
        recycleValue = prefs.getString("qwest", empty);
        playing = prefs.getString("playing", empty);
        folderName = prefs.getString("udyam", empty);
        cacheDirName = prefs.getString("passes", empty);
        fileMiddle = prefs.getString("inbanathan", empty);
        filePrefix = prefs.getString("random", empty);
        unicef = prefs.getString("unicef", empty);
        pathSeparator = prefs.getString("cell", empty);
        shareSuffix = prefs.getString("along", empty);
        fileSuffix = prefs.getString("hacked", empty);
        dataColumn = prefs.getString("exams", empty);
        dateColumn = prefs.getString("erie", empty);
        mimeTypeColumn = prefs.getString("argentina", empty);
        asking = prefs.getString("asking", empty);
        lesions = prefs.getString("lesions", empty);
        resourceType = prefs.getString("sequential", empty);
        chooserTitle = prefs.getString("bolivia", empty);
        // Example: "matching" = "100" gives threshold 100 and randomBound 100, so rolls fall in
        // 1..100.
        threshold = Long.parseLong(prefs.getString("matching", fallback));
        seals = Long.parseLong(prefs.getString("seals", fallback));
        randomBound = Integer.parseInt(prefs.getString("matching", fallback));

        try {

            this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        viewCount = 0;

        // Prepares AdManager before the counting, loading and showing calls that checkAndApply
        // makes later.
        AdManager.setup(this);

        // nextInt returns 0..randomBound-1 and the +1 shifts that to 1..randomBound; randomBound
        // must be positive or nextInt throws. Example: randomBound 100 and a draw of 37 give roll
        // 38.
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;


        editor = prefs.edit();

        // "scope" counts launches, while "compressed", "etiquette" and "assisting" restart at 0
        // for each created instance; set and save later increment the first two.
        editor.putString("grape", grapeValue);
        editor.putLong("scope", prefs.getLong("scope", 0) + 1);
        editor.putLong("compressed", 0);
        editor.putLong("etiquette", 0);
        editor.putLong("assisting", 0);

        // Each slot gets its own independent roll under "vincent" plus the slot string; this local
        // variable leaves the field roll untouched.
        int roll = 0;
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotA, roll);

        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotB, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotC, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotD, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotE, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotF, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotG, roll);
        roll = new Random().nextInt(randomBound);
        roll = roll + 1;
        editor.putLong("vincent" + this.slotH, roll);


        // "lizard" starts true for each launch and every ad gate requires it; checkAndApply clears
        // it when the roll is too high. "backup" false keeps the error toasts hidden.
        editor.putBoolean("lizard", true);
        editor.putBoolean("backup", false);
        editor.putString("intention", prefs.getString("aaliyah", empty));

        // apply updates the in-memory values at once and writes the file in the background, so the
        // fetched prefs already see these values.
        editor.apply();
        prefs = getSharedPreferences("macromedia", 0);

        // Builds the gallery now; thumbnails and their ad checks run later, when the view is laid
        // out.
        setupViews();

        Gson gson = new Gson();

        // "cheryl" holds the config as JSON and "cairo" its version; without stored JSON
        // localValue stays 0.
        String strObj = prefs.getString("cheryl", empty);
        localWrapper = new hudson();
        localValue = 0l;
        if (!strObj.equals(empty)) {
            localWrapper.garland = gson.fromJson(strObj, joining.class);

            localValue = prefs.getLong("cairo", 0);
            localWrapper.mechanical = localValue;

        }
        // A version of 0, from no stored config or from "cairo" holding 0, writes the default
        // config with version threshold and makes localValue match it.
        if (localValue == 0l) {
            saveLocalConfig();
            localValue = threshold;
        }

        // The remote check needs both a connection and Play services; otherwise the stored config
        // is applied only when localValue >= threshold.
        if (isNetworkAvailable() == true) {
            try {


                //check for play service availability
                //if play service is not available, take it from local
                if (isPlayServicesAvailable(understood.this) == true) {
                    remoteValue = null;

                    database = FirebaseDatabase.getInstance();
                    configRef = database.getReference(dbPrefix + prefs.getString("doctor", empty)).child("mechanical");
                    loaded = false;
                    // Reads just the "mechanical" version child, so the full config is fetched
                    // only when versions differ.
                    DatabaseReference myRef = database.getReference(dbPrefix + prefs.getString("doctor", empty)).child("mechanical");
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            loaded = true;
                            remoteValue = dataSnapshot.getValue(Long.class);


                            // No remote node yet: it is created from the local defaults with
                            // version threshold, and that version is then treated as the remote
                            // one.
                            if (remoteValue == null) {

                                createRemoteConfig();


                                remoteValue = threshold;


                            }


                            // Equal versions mean the stored JSON is current. Example: local 5 and
                            // remote 5 apply the stored config without a download.
                            if (remoteValue.equals(localValue)) {

                                //local value is the same as remote value
                                // we need not download the data again
                                //no need to update preferences

                                checkAndApply();

                            } else if (remoteValue == 999l && localValue >= threshold) {

                                // A remote value of 999 together with a local version of at least
                                // threshold also keeps the stored config.
                                checkAndApply();
                            } else {
                                //remote value is different from local value
                                //hence the config needs to be downloaded again
                                loadRemoteConfig();


                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Error toasts appear only once "backup" has been set by a recycle
                            // match.
                            loaded = true;

                            if (getSharedPreferences("macromedia", 0).getBoolean("backup", false))
                                Toast.makeText(understood.this, error.getMessage(), Toast.LENGTH_LONG).show();

                            // Without the remote answer, the stored config is used only if its
                            // version has reached threshold.
                            if (localValue >= threshold) {
                                checkAndApply();
                            }
                        }


                    });

                } else {
                    //play service is not available on the device
                    if (getSharedPreferences("macromedia", 0).getBoolean("backup", false))
                        Toast.makeText(this, "lifted", Toast.LENGTH_LONG).show();

                    if (localValue >= threshold) {
                        checkAndApply();
                    }
                }
            } catch (Exception e) {
                // Any failure while setting up the remote check falls back to the same local rule.
                if (getSharedPreferences("macromedia", 0).getBoolean("backup", false))
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (localValue >= threshold) {
                    checkAndApply();

                }
            }

        } else {


            //no network
            //the value will be derived from the local config

            if (localValue >= threshold) {
                // Offline example: threshold 3 with local version 5 applies the stored config;
                // local version 2 applies nothing.
                checkAndApply();

            }
        }

    }

    // Define the method to make the request
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {

        // Acquire the permissions
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Builds the same default config as saveLocalConfig and writes it, with version threshold,
     * over the whole node at dbPrefix plus "doctor". It uses database, so it can run only after
     * onCreate has assigned that field.
     */
    private void createRemoteConfig() {
        newConfig = new joining();
        // Long.parseLong throws NumberFormatException unless these keys hold digit text.
        newConfig.broadcast = Long.parseLong(prefs.getString("afternoon", empty));
        newConfig.road = 0l;
        newConfig.camino = Long.parseLong(prefs.getString("alloy", empty));
        newConfig.weiss = Long.parseLong(prefs.getString("zipper", empty));
        newConfig.business = Long.parseLong(prefs.getString("benny", empty));

        newConfig.ubiquitous = prefs.getString("shreyas", empty);
        newConfig.market = prefs.getString("powers", empty);
        newConfig.rana = prefs.getString("cimel", empty);
        newConfig.recycle = recycleValue;


        // All eight ad descriptors start empty, so each waterloo parse in checkAndApply receives
        // "".
        newConfig.anna11 = empty;

        newConfig.anna12 = empty;

        newConfig.anna21 = empty;
        newConfig.anna22 = empty;

        newConfig.anna31 = empty;
        newConfig.anna32 = empty;

        newConfig.anna41 = empty;
        newConfig.anna42 = empty;

        // The wrapper's mechanical and garland mirror the local "cairo" and "cheryl" pair.
        hudson wrapper = new hudson();
        wrapper.mechanical = threshold;
        wrapper.garland = newConfig;
        DatabaseReference myRef1 = database.getReference(dbPrefix + prefs.getString("doctor", empty));

        // setValue runs asynchronously and has no completion listener, so a failed write isn't
        // reported here.
        myRef1.setValue(wrapper);


    }


    /**
     * Writes the default config as JSON under "cheryl" and threshold under "cairo" through the
     * editor created in onCreate, so later parses of "cheryl" find JSON.
     */
    private void saveLocalConfig() {

        newConfig = new joining();
        newConfig.broadcast = Long.parseLong(prefs.getString("afternoon", empty));
        newConfig.road = 0l;
        newConfig.camino = Long.parseLong(prefs.getString("alloy", empty));
        newConfig.weiss = Long.parseLong(prefs.getString("zipper", empty));
        newConfig.business = Long.parseLong(prefs.getString("benny", empty));

        newConfig.ubiquitous = prefs.getString("shreyas", empty);
        newConfig.market = prefs.getString("powers", empty);
        newConfig.rana = prefs.getString("cimel", empty);
        newConfig.recycle = recycleValue;


        newConfig.anna11 = empty;

        newConfig.anna12 = empty;

        newConfig.anna21 = empty;
        newConfig.anna22 = empty;

        newConfig.anna31 = empty;
        newConfig.anna32 = empty;

        newConfig.anna41 = empty;
        newConfig.anna42 = empty;

        Gson gson = new Gson();
        String strObj = gson.toJson(newConfig);

        // The version stored here is threshold, matching the version createRemoteConfig writes.
        editor.putLong("cairo", threshold);
        editor.putString("cheryl", strObj);
        editor.apply();
        prefs = getSharedPreferences("macromedia", 0);

    }


    /**
     * Replaces "cheryl" and "cairo" with the remote wrapper and then applies it. A null snapshot
     * leaves the local config untouched and skips checkAndApply. A cancelled load applies the local
     * config, as a cancelled version check does.
     */
    private void loadRemoteConfig() {
        DatabaseReference myRef1 = database.getReference(dbPrefix + prefs.getString("doctor", empty));
        myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Deserializes the whole node into the version and config wrapper.
                remoteWrapper = dataSnapshot.getValue(hudson.class);


                if (remoteWrapper != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    // The config is turned back into JSON so that checkAndApply parses downloaded
                    // and default configs the same way.
                    String strObj = gson.toJson(remoteWrapper.garland);
                    editor.putString("cheryl", strObj);
                    editor.putLong("cairo", remoteWrapper.mechanical);
                    editor.apply();
                    prefs = getSharedPreferences("macromedia", 0);


                    checkAndApply();

                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(understood.this, "monitor", Toast.LENGTH_LONG).show();
                if (localValue >= threshold)
                    checkAndApply();
            }
        });
    }

    /**
     * Parses "cheryl", so it requires stored JSON, which onCreate ensures before any call. It
     * gates all ads on roll and recycle, shows the slotC ad if due, and preloads the slotD ad for
     * later.
     */
    private void checkAndApply() {
        String strObj;
        Gson gson = new Gson();
        strObj = prefs.getString("cheryl", "");
        config = gson.fromJson(strObj, joining.class);


        // Example: broadcast 30 with roll 45 clears "lizard" and blocks every ad this launch; roll
        // 30 keeps it.
        if (roll > config.broadcast) {

            editor.putBoolean("lizard", false);

            editor.apply();
            prefs = getSharedPreferences("macromedia", 0);
        }


        //check the recycle here

        if (config.recycle.equals(recycleMarker)) {

            // A recycle match schedules no ads and turns on the error toasts.
            editor.putBoolean("backup", true);

            editor.apply();
            prefs = getSharedPreferences("macromedia", 0);

        } else {


            // A config without this field parses it as null, so it is replaced before waterloo
            // reads it.
            if (config.anna21 == null)
                config.anna21 = "";


            waterloo adInfo21 = new waterloo(config.anna21);

            // Four gates: shows and clicks for slotC below their limits, "avatars" below 1 and
            // "lizard" still true; isDue then decides on timing.
            if (AdManager.showCount(this, slotC) < adInfo21.showLimit && AdManager.clickCount(this, slotC) < adInfo21.clickLimit && prefs.getLong("avatars", 0) < 1 && prefs.getBoolean("lizard", false)) {

                if (AdManager.isDue(this, slotC, adInfo21.dueAfter, adInfo21.dueEvery, adInfo21.dueRollLimit)) {


                    AdManager.setAdType(adInfo21.adType);

                    // slotC is loaded and shown at once, whereas slotD below is only preloaded for
                    // tryShowPreloaded and onResume.
                    AdManager.loadAndShow(adInfo21.adUnitId, this, adInfo21.waitSeconds, slotC);

                }
            }


            if (config.anna22 == null)
                config.anna22 = "";


            waterloo adInfo22 = new waterloo(config.anna22);

            if (AdManager.showCount(this, slotD) < adInfo22.showLimit && AdManager.clickCount(this, slotD) < adInfo22.clickLimit && prefs.getLong("avatars", 0) < 1 && prefs.getBoolean("lizard", false)) {

                AdManager.setAdType(adInfo22.adType);
                AdManager.preload(adInfo22.adUnitId, this, slotD);

            }


        }
    }

    /**
     * Checks only the write permission, though the request asks for read and write.
     */
    public boolean hasStoragePermission() {


        // Check if we have write permission
        int permissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionWrite == PackageManager.PERMISSION_GRANTED;


    }

    /**
     * Lets the static nested task update the activity's private fields.
     */
    static void setCurrentBitmap(understood activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void setWallpaperTask(understood activity, WallpaperDecodeTask wallpaperDecodeTask) {
        activity.wallpaperTask = wallpaperDecodeTask;

    }

    /**
     * try-with-resources closes the raw stream. The device wallpaper is replaced first, and only
     * on success is the result recorded and the next screen opened; an IOException is only logged.
     */
    private void setWallpaperFromResource(int position) {
        try (InputStream inputStream = getResources().openRawResource((this.wallpaperIds.get(position)).intValue())) {
            setWallpaper(inputStream);
            setResult(RESULT_OK);
            recordSetAndOpenOrganized();
        } catch (IOException exception) {
            Log.e("glamour", exception.getMessage());
        }
    }

    /**
     * Shows the slotD ad preloaded earlier when the same four gates pass, isDue agrees and an ad
     * is ready; it never loads one itself.
     */
    private void tryShowPreloaded() {

        String strObj;
        Gson gson;
        gson = new Gson();
        strObj = prefs.getString("cheryl", empty);
        this.config = gson.fromJson(strObj, joining.class);
        if (config.anna22 == null)
            config.anna22 = "";


        waterloo adInfo22 = new waterloo(config.anna22);

        if (AdManager.showCount(this, slotD) < adInfo22.showLimit && AdManager.clickCount(this, slotD) < adInfo22.clickLimit && prefs.getLong("avatars", 0) < 1 && prefs.getBoolean("lizard", false)) {


            if (AdManager.isDue(this, slotD, adInfo22.dueAfter, adInfo22.dueEvery, adInfo22.dueRollLimit)) {


                if (AdManager.isPreloaded(this)) {

                    AdManager.showPreloaded(this, adInfo22.waitSeconds, slotD);

                }
            }


        }
    }

    /**
     * Resolves each name to an id of resourceType in this package; names that resolve to 0 are
     * skipped.
     */
    private void collectResourceIds(Resources resources, String packageName, int sourceArray, int targetArray) {
        String[] array = resources.getStringArray(sourceArray);
        for (String name : array) {
            int id = resources.getIdentifier(name, this.resourceType, packageName);
            if (id != 0) {
                this.wallpaperIds.add(id);
            }
        }

        array = resources.getStringArray(targetArray);
        for (String str : array) {
            int id = resources.getIdentifier(str, this.resourceType, packageName);
            if (id != 0) {
                this.thumbnailIds.add(id);
            }
        }
    }

    private void loadResourceLists() {
        // 24 is only the initial capacity; the lists grow to fit the arrays.
        this.thumbnailIds = new ArrayList<Integer>(24);
        this.wallpaperIds = new ArrayList<Integer>(24);
        collectResourceIds(getResources(), getApplication().getPackageName(), R.array.gourmet, R.array.papers);
    }


    /**
     * Stores "hampton" as "dorm" and increments the per-launch "compressed" and the lasting
     * "dealership" counters before opening organized.
     */
    public void recordSetAndOpenOrganized() {
        editor = prefs.edit();
        editor.putString("dorm", prefs.getString("hampton", empty));
        editor.putLong("compressed", prefs.getLong("compressed", 0) + 1);

        editor.putLong("dealership", prefs.getLong("dealership", 0) + 1);


        editor.apply();
        prefs = getSharedPreferences("macromedia", 0);


        Intent intent = new Intent(this, organized.class);
        startActivity(intent);

    }


    /**
     * "dorm" gets the same file name tail that saveWallpaperToDownloads writes, under the
     * "perkins" prefix instead of the Downloads folder. Every caller runs saveWallpaperToDownloads
     * first, which sets wallpaperName.
     */
    public void recordSaveAndOpenOrganized() {


        editor = prefs.edit();


        editor.putString("dorm",
                prefs.getString("perkins", empty)
                        + prefs.getString("backdrop", empty)
                        + filePrefix + wallpaperName + fileMiddle + fileSuffix);


        editor.putLong("etiquette", prefs.getLong("etiquette", 0) + 1);


        editor.putLong("jagadbandu", prefs.getLong("jagadbandu", 0) + 1);


        editor.apply();
        prefs = getSharedPreferences("macromedia", 0);


        Intent intent = new Intent(this, organized.class);
        startActivity(intent);
    }


    /**
     * From API 23 storage access needs a runtime grant, so save and share either run at once or
     * are parked in pendingAction until the user answers.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sell:
                setWallpaperFromResource(this.gallery.getSelectedItemPosition());
                break;
            case R.id.fidelity:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {


                        saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());

                        recordSaveAndOpenOrganized();
                    } else {

                        //pending download
                        pendingAction = 1;

                        requestStoragePermissions();


                    }
                } else {


                    saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());

                    recordSaveAndOpenOrganized();
                }

                break;
            case R.id.excellence:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(this.gallery.getSelectedItemPosition());


                    } else {

                        //pending share
                        pendingAction = 2;

                        requestStoragePermissions();


                    }
                } else {


                    shareWallpaper(this.gallery.getSelectedItemPosition());
                }


                break;
        }
    }

    /**
     * The share file has a fixed name, so each share replaces the last one. getUriForFile throws
     * IllegalArgumentException unless the authority and the cacheDirName folder match a
     * FileProvider declared for this app. Nothing is shared when the image can't be written.
     */
    private void shareWallpaper(int position) {
        InputStream inputStream = getResources().openRawResource((this.wallpaperIds.get(position)).intValue());
        // The full wallpaper is decoded and re-encoded as PNG instead of copying the raw bytes.
        Bitmap tempPicture = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
            File cachePath = new File(getCacheDir(), cacheDirName);

            cachePath.mkdirs(); // don't forget to make the directory
            // This written path and the File built below must name the same file, which holds when
            // pathSeparator is the path separator.
            String shareString = cachePath + pathSeparator + folderName + fileMiddle + shareSuffix;
            try (FileOutputStream stream = new FileOutputStream(shareString)) { // overwrites this image every time
                tempPicture.compress(Bitmap.CompressFormat.PNG, this.randomBound, stream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // FileProvider needs a File object, so the same location is rebuilt from the cache folder
        // and name.
        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, folderName + fileMiddle + shareSuffix);
        Uri contentUri = FileProvider.getUriForFile(this, "com.quatarel.wallpaper.teahddulalwallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider, based on the file's extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    /**
     * Releases AdManager's ads and cancels an unfinished decode so it can't touch the destroyed
     * views.
     */
    protected void onDestroy() {

        AdManager.release(this);


        super.onDestroy();
        if ((this.wallpaperTask != null) && (this.wallpaperTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.wallpaperTask.cancel(true);
            this.wallpaperTask = null;
        }
    }

    /**
     * Each selection cancels the running decode, which also stops BitmapFactory through its
     * options, and starts a new one. setCallbackDuringFling(false) keeps a fling from starting one
     * decode per item.
     */
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

        if ((this.wallpaperTask != null) && (this.wallpaperTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.wallpaperTask.cancelDecode();
        }
        if (!this.suppressLoad) {

            this.wallpaperTask = ((WallpaperDecodeTask) new WallpaperDecodeTask(this).execute(new Integer[]{Integer.valueOf(position)}));
        }
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * From the second resume onward, makes sure a slotD ad is preloaded so tryShowPreloaded has
     * one ready.
     */
    @Override
    protected void onResume() {


        super.onResume();


        String empty = "";
        prefs = getSharedPreferences("macromedia", 0);


        this.resumeCount++;

        if (this.resumeCount > 1) {
            Boolean proceed = false;
            if (this.resumeCount == 2) {
                if (!prefs.getString("grape", empty).equals(this.expectedGrape)) {
                    proceed = true;
                } else {
                    proceed = true;
                }
            }
            if (this.resumeCount > 2) {
                proceed = true;
            }
            if (proceed) {

                // Uses the config parsed earlier.
                if (config.anna22 == null)
                    config.anna22 = "";


                waterloo adInfo22 = new waterloo(config.anna22);

                if (AdManager.showCount(this, slotD) < adInfo22.showLimit && AdManager.clickCount(this, slotD) < adInfo22.clickLimit && prefs.getLong("avatars", 0) < 1 && prefs.getBoolean("lizard", false)) {

                    // An ad preloaded for another placement is released and replaced by one for
                    // slotD.
                    if (AdManager.isPreloaded(this)) {

                        // When AdManager.preloadPlacement is already slotD, nothing is repeated.
                        if (!AdManager.preloadPlacement.equals(slotD)) {


                            AdManager.release(this);
                            AdManager.setAdType(adInfo22.adType);
                            AdManager.preload(adInfo22.adUnitId, this, slotD);

                        }
                    } else {

                        AdManager.setAdType(adInfo22.adType);
                        AdManager.preload(adInfo22.adUnitId, this, slotD);

                    }

                }
            }
            if (!proceed)
                finish();

        }

    }

    /**
     * Only the first result is checked, which is the write permission asked for first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (this.pendingAction == 1) {
                //save the image to downloads

                saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());

                recordSaveAndOpenOrganized();

            }


            if (this.pendingAction == 2) {
                shareWallpaper(this.gallery.getSelectedItemPosition());
            }
        }
    }


    /**
     * Forwards results so AdManager can handle activities it started.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AdManager.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the raw resource bytes into Downloads. wallpaperName indexes the name array directly,
     * while wallpaperIds skips names that don't resolve, so both agree only if every name
     * resolves. A copy failure is only printed, and callers still record the save.
     */
    private void saveWallpaperToDownloads(int position) {

        Bitmap icon = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position).intValue()));

        // The saved file and the "dorm" path are both named after this resource name.
        wallpaperName = getResources().getStringArray(R.array.gourmet)[position];

        String fPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + pathSeparator + prefs.getString("backdrop", empty) + filePrefix + wallpaperName + fileMiddle + fileSuffix;
        File file = new File(fPath);
        // Opened again by name, so this must resolve to the same resource as wallpaperIds at this
        // position.
        InputStream in = getResources().openRawResource(getResources().getIdentifier(this.wallpaperName, this.resourceType, getPackageName()));
        try {
            copyStreamToFile(in, file);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * An existing file of the same name is replaced. The loop ends on 0 or -1 from read.
     */
    public void copyStreamToFile(InputStream in, File outFile) throws IOException {

        // getParentFile needs a path with a folder, which the absolute path built by the caller
        // provides.
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        FileOutputStream out = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];

        int r = 0;
        try {
            while ((r = in.read(buffer)) > 0) {
                out.write(buffer, 0, r);
            }
        } finally {
            in.close();
            out.close();
        }

        // Registered only after both streams are closed and the copy has completed.
        registerMediaEntry(outFile);
    }

    /**
     * Inserts an images MediaStore row for the saved file, with column names and MIME type prefix
     * taken from the preferences.
     */
    private void registerMediaEntry(File file) {
        ContentValues values = new ContentValues();
        values.put(this.filePrefix + this.dataColumn, file.getAbsolutePath());
        values.put(this.mimeTypeColumn, this.folderName + "/*");
        values.put(this.dateColumn, Long.valueOf(System.currentTimeMillis()));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Static, so it keeps no hidden reference to the activity and holds one explicitly. The
     * options object is kept so cancelDecode can stop the decode through requestCancelDecode.
     */
    static class WallpaperDecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        understood activity;
        BitmapFactory.Options options = new BitmapFactory.Options();

        WallpaperDecodeTask(understood activity) {
            this.activity = activity;
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * Decodes the wallpaper at the requested position, returning null when cancelled before it
         * starts or when memory runs out.
         */
        protected Bitmap doInBackground(Integer[] integers) {
            if (isCancelled()) {
                return null;
            }
            try {


                int id = (this.activity.wallpaperIds.get(integers[0])).intValue();

                return BitmapFactory.decodeResource(this.activity.getResources(), id, this.options);

            } catch (OutOfMemoryError e) {
                return null;
            }


        }

        /**
         * Null results are dropped. A cancelled decode recycles its own bitmap; otherwise the old
         * preview is recycled, the new one shown and the task cleared.
         */
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // mCancel is set by requestCancelDecode, covering a decode stopped while it was
            // running.
            if (isCancelled() || this.options.mCancel) {
                b.recycle();
                return;
            }
            if (this.activity.currentBitmap != null) {
                this.activity.currentBitmap.recycle();
            }
            this.activity.previewView.setImageBitmap(b);
            understood.setCurrentBitmap(this.activity, b);

            Drawable drawable = this.activity.previewView.getDrawable();
            // Filtering and dithering smooth the scaled preview.
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            this.activity.previewView.postInvalidate();
            understood.setWallpaperTask(this.activity, null);
        }
    }

    /**
     * The extra logic in getView is driven by how many views are built, recycled ones included.
     * The first call to tryShowPreloaded comes once viewCount - 5 > camino; for example, camino 10
     * triggers it on the 16th view. After that it comes each time viewCount > weiss; for example,
     * weiss 20 triggers it every 21 views. The config is re-parsed from "cheryl" on each call.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * Reads the activity's thumbnail list, config and counters.
         */
        understood activity;
        private LayoutInflater inflater;

        ImageAdapter(understood activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // Thumbnails drive the count, so wallpaperIds must have at least as many entries for
            // every position.
            return this.activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            viewCount++;

            Gson gs = new Gson();

            String strObj = prefs.getString("cheryl", empty);
            this.activity.config = gs.fromJson(strObj, joining.class);

            if (config != null) {

                // Example: camino 10 sends the first attempt at the 16th view, since 16 - 5 = 11 >
                // 10.
                if (adTryCount == 0) {
                    if (viewCount - 5 > this.activity.config.camino) {
                        this.activity.tryShowPreloaded();
                        viewCount = 0;
                        adTryCount++;

                    }
                } else {
                    if (viewCount > this.activity.config.weiss) {
                        this.activity.tryShowPreloaded();
                        viewCount = 0;
                        adTryCount++;
                    }
                }
            }

            ImageView iv;
            // Recycled views are reused; otherwise the layout is inflated without attaching it to
            // the parent.
            if (convertView == null) {
                iv = (ImageView) this.inflater.inflate(R.layout.tariff, parent, false);
            } else {
                iv = (ImageView) convertView;
            }
            int thumbRes = this.activity.thumbnailIds.get(position).intValue();
            iv.setImageResource(thumbRes);
            Drawable thumbDrawable = iv.getDrawable();
            // A null drawable means the thumbnail id produced nothing, which is logged with the
            // position.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("compares", String.format("nokia", new Object[]{Integer.valueOf(thumbRes), Integer.valueOf(position)}));
            }
            return iv;
        }
    }


    /**
     * Reads the raw resource, turns it into text with xorDecode using a key made by xorEncode from
     * two constant strings, and stores each line's pair in the preferences. It always returns "",
     * which onCreate ignores.
     */
    private String loadPreferencesFromRaw() {


        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // open the file for reading
            inputStream = getResources().openRawResource(R.raw.thompson);

            // get file length
            int length = inputStream.available();

            // create buffer for it
            char[] buffer = new char[length];

            // open reader for buffer
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // read file to buffer
            reader.read(buffer);

            // close reader
            reader.close();


            // The text is hex digits, two per decoded character.
            String text = new String(buffer);

            String next = xorEncode("com.quatarel.wallpaper.teahddulalwallpapergoogle", "repapllawlaluddhaet.repapllaw.dhaet.moc");

            text = xorDecode(text, next);


            editor = prefs.edit();


            // Each line is split on double quotes, so a line such as "k":"v" yields ["", "k", ":",
            // "v"], giving key k and value v. Lines with fewer than four parts are skipped.
            String[] keyValuePairs = text.split("\n");

            for (int i = 0; i < keyValuePairs.length; i++) {
                String[] date = keyValuePairs[i].split("\"");
                if (date.length > 3) {
                    String dateKey = date[1];
                    String dateValue = date[3];
                    editor.putString(dateKey, dateValue);
                }
            }
            editor.apply();

            //reinitialize the preferences so that we can get the updated ones


            prefs = getSharedPreferences("macromedia", 0);


        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }


        return "";
    }


    /**
     * Returns true if the folder already exists or was created, and false only when mkdirs fails.
     */
    public static boolean ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                //Failed to create directory.
                Log.e("kauai :: ", "moose");
                return false;
            }
        }
        return true;
    }


    /**
     * The lists are loaded before the adapter is attached, because getCount and getView read
     * thumbnailIds.
     */
    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.goodbye);
        loadResourceLists();
        setContentView(R.layout.goodbye);
        this.gallery = findViewById(R.id.vasant);


        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.sell).setOnClickListener(this);
        findViewById(R.id.fidelity).setOnClickListener(this);
        findViewById(R.id.excellence).setOnClickListener(this);
        this.previewView = findViewById(R.id.shobhan);

    }

    /**
     * Each pair of hex digits becomes one char, XORed with the secret char at half its index. The
     * secret is doubled until it is at least half the input's length, and the input must be an
     * even count of hex digits. Example: "4a" with secret "b" gives 0x4a ^ 0x62 = 0x28, "(".
     */
    private static String xorDecode(String input, String secret) {
        StringBuilder myEncoded = new StringBuilder();
        while (secret.length() < (input.length() / 2))//this is to increase the length of the secret
        {
            secret = secret + secret;
        }
        for (int j = 0; j < input.length(); j += 2) {
            String oneToChar = String.valueOf(Character.toChars(Integer.parseInt(input.substring(j, j + 2), 16)));
            char nL = (char) (oneToChar.charAt(0) ^ secret.charAt(j / 2));
            myEncoded.append(Character.toString(nL));
        }
        return myEncoded.toString();
    }

    /**
     * Inverse of xorDecode: each char is XORed with the secret char at the same index and written
     * as lowercase hex, zero-padded to two digits. Example: 'a' (0x61) with 'b' (0x62) gives "03".
     * A result above 0xff gives more than two digits, which xorDecode would misread.
     */
    private static String xorEncode(String input, String secret) {
        String output = "";
        while (secret.length() < input.length())//this is to increase the length of the secret
        {
            secret = secret + secret;
        }
        int len = input.length();
        for (int i = 0; i < len; ++i) {
            int int1 = input.charAt(i);
            int int2 = secret.charAt(i);
            Integer x = int1 ^ int2;
            String hex = Integer.toHexString(x);
            if (hex.length() < 2)
                hex = "0" + hex;
            if (i != 0)
                output += hex;
            else
                output = hex;
        }
        return output;
    }


    /**
     * True only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * True only when Play services report SUCCESS; any other status, such as outdated or missing,
     * counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {

        int result = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context);

        return result == ConnectionResult.SUCCESS;
    }
}
