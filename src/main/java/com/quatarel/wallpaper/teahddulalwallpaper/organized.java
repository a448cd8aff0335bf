/*
 * Runs a screen whose button labels, texts and ad decisions all come from the "macromedia"
 * preferences, including a JSON config under "cheryl" whose anna31 and anna32 strings waterloo
 * splits into limits, timing values, an ad type and a unit id. onCreate reads these into fields,
 * may load and show a surfCode ad, may reveal the rating prompt, and preloads the homecomingCode
 * ad the second button shows. The "grape" preference is a shared marker: lifecycle methods reset
 * it to grapeValue, the action button sets seismicCode, and onResume compares it to stay or
 * finish.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class organized extends Activity {

    /**
     * Shared by onCreate and ActionClickListener, each of which reassigns it to a fresh editor
     * before writing.
     */
    SharedPreferences.Editor editor;
    String handheldsCode;
    String surfCode;
    String prefersCode;
    String homecomingCode;
    String vedmohanCode;
    String seismicCode;
    String taxisCode;
    String nationalsCode;
    String ruinsPackage;
    String placeholder;
    String playingCode;
    String udyamCode;
    String inbanathanCode;
    String unicefCode;
    String cellCode;
    String alongCode;
    String hackedCode;
    String viewUriPrefix;
    /**
     * Read from "paavan" in onCreate and written back to "grape" by each lifecycle method, so
     * onResume can tell whether anything else changed "grape" meanwhile.
     */
    String grapeValue;
    String fallbackUriPrefix;
    long compressedCount;
    long etiquetteCount;
    long dealershipCount;
    String downhillCode;
    String agendasCode;
    String askingDefault;
    String lesionsCode;
    /**
     * Intent flags for the view link in ActionClickListener, parsed from the "communism" string,
     * or from askingDefault when that key is absent.
     */
    int flags;
    private InterstitialAd interstitialAd;
    /**
     * Zeroed in onCreate and incremented by each onResume, so it is 1 on the resume that follows
     * creation and greater on each return from another screen.
     */
    long createCount;
    joining joiner;
    SharedPreferences prefs;
    Button creatingButton;
    Button icelandButton;
    long jagadCount;
    /**
     * In-memory copy of the "avatars" count; ActionClickListener increments it along with the
     * stored value so its own test sees the new value without rereading.
     */
    long avatarsCount;
    /**
     * Same pairing for "assisting", which the prompt branch of onCreate increments; once it
     * reaches 5 the prompt is no longer offered.
     */
    long assistingCount;
    long scopeCount;

    @Override
    protected void onDestroy() {

        // Restores the marker on teardown so a later instance does not see a value left by the
        // action button.
        SharedPreferences.Editor editor=getSharedPreferences("macromedia",MODE_PRIVATE).edit();
        editor.putString("grape", grapeValue);
        editor.apply();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        createCount=0;

        joiner= new joining();

        prefs = getSharedPreferences("macromedia", MODE_PRIVATE);

        grapeValue = prefs.getString("paavan", "");
        surfCode=prefs.getString("surf", "");
        homecomingCode=prefs.getString("homecoming", "");
        prefersCode=prefs.getString("prefers", "");
        vedmohanCode=prefs.getString("vedmohan", "");
        seismicCode =prefs.getString("seismic", "");
        taxisCode=prefs.getString("taxis", "");
        handheldsCode=prefs.getString("handhelds", "");
        nationalsCode=prefs.getString("nationals", "");
        ruinsPackage=prefs.getString("ruins", "");
        placeholder = "";
        playingCode=prefs.getString("playing", "");
        udyamCode=prefs.getString("udyam", "");
        inbanathanCode=prefs.getString("inbanathan", "");
        unicefCode=prefs.getString("unicef", "");
        cellCode =prefs.getString("cell", "");
        alongCode=prefs.getString("along", "");
        hackedCode =prefs.getString("hacked", "");
        viewUriPrefix=prefs.getString("numerous", "");
        fallbackUriPrefix=prefs.getString("dunlop", "");
        downhillCode =prefs.getString("downhill", "");
        agendasCode =prefs.getString("agendas", "");
        askingDefault=prefs.getString("asking", "");
        lesionsCode=prefs.getString("lesions", "");
        flags=Integer.parseInt(prefs.getString("communism", askingDefault));

        // Writes the marker at once, so the first comparison in onResume starts from this
        // instance's own value.
        SharedPreferences.Editor grapeEditor = getSharedPreferences("macromedia", MODE_PRIVATE).edit();
        grapeEditor.putString("grape", grapeValue);
        grapeEditor.apply();

        long shows;
        long clicks;
        int adDue=0;
        long storedAvatars;

        Gson gson = new Gson();
        String json = prefs.getString("cheryl","");
        joining config = gson.fromJson(json, joining.class);

        compressedCount=prefs.getLong("compressed",0);
        etiquetteCount=prefs.getLong("etiquette",0);
        dealershipCount =prefs.getLong("dealership",0);
        jagadCount =prefs.getLong("jagadbandu",0);
        scopeCount =prefs.getLong("scope",0);

        avatarsCount =prefs.getLong("avatars", 0);

        assistingCount=prefs.getLong("assisting", 0);


        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.overly);


        creatingButton = findViewById(R.id.creating);

        creatingButton.setText(prefs.getString("dentist", ""));

        icelandButton = findViewById(R.id.iceland);

        icelandButton.setText(prefs.getString("officers", ""));

        // ActionClickListener reads "cheryl" once here, at construction, whereas AdClickListener
        // rereads it on each click.
        creatingButton.setOnClickListener(new ActionClickListener(this));
        icelandButton.setOnClickListener(new AdClickListener(this));

        Button closeButton = findViewById(R.id.suction);
        RatingBar ratingBar = findViewById(R.id.halloween);
        // Hidden by default; only the prompt branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseListener(this));

        if(config.anna31==null) config.anna31="";

       AdManager.setup(this);

        // waterloo leaves every limit at zero for a string with fewer than eight fields or a
        // non-integer among the first six, so the shows < showLimit test below then holds only for
        // a negative count.
        waterloo adInfo31= new waterloo(config.anna31);

        shows = AdManager.showCount(this, surfCode);
        clicks = AdManager.clickCount(this, surfCode);

        storedAvatars = prefs.getLong("avatars",0);

        // adDue becomes 1 only when every surfCode limit is below its remote bound,
        // nothing has been counted in "avatars" yet, and "lizard" is set. It decides the call at
        // the end of onCreate.
        if (shows < adInfo31.showLimit &&
                clicks < adInfo31.clickLimit &&
                storedAvatars < 1 && prefs.getBoolean("lizard",false) &&
                AdManager.isDue(this, surfCode, adInfo31.dueAfter, adInfo31.dueEvery, adInfo31.dueRollLimit)
                )
        {adDue =1;}


        // Prompt branch: runs only when the taxisCode placement has never been shown, no ad is due
        // this time, nothing is counted in "avatars" and "assisting" is below 5; otherwise the
        // "kittens" text is shown instead.
        if (AdManager.showCount(this, taxisCode) == 0 && adDue == 0
                && avatarsCount < 1 && assistingCount < 5) {

            TextView luckyTxt = findViewById(R.id.guided);

            luckyTxt.setText(prefs.getString("freezer",""));

            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("cheryl","");
            // Parsed again here; this object replaces the earlier one, and the anna32 default set
            // below carries on to the preload step after this branch.
            config = gson.fromJson(json, joining.class);

            if(config.anna32==null) config.anna32="";


            // Either clause hides the second button. Example for the second: dealership 10 and
            // jagadbandu 6 give 16 > 15, and compressed 1 plus etiquette 1 give 2 > 1, so the
            // button is hidden whatever "lizard" holds.
            if(
                    ((!prefs.getBoolean("lizard",false) || AdManager.showCount(this, taxisCode)==0)
                    &&((compressedCount +etiquetteCount)>config.business && config.ubiquitous.equals(lesionsCode)
                    ))
                    ||

                        ((dealershipCount +jagadCount)>15 && (compressedCount +etiquetteCount)>1)
                ) {

                // hide the second button and center the remaining one
                Button payButton = findViewById(R.id.iceland);
                payButton.setVisibility(View.GONE);

                Button adButton = findViewById(R.id.creating);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)adButton.getLayoutParams();
                // Passing 0 removes the right-alignment rule so that CENTER_IN_PARENT alone places
                // the button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adButton.setLayoutParams(layoutParams);


                editor= prefs.edit();
                // Incremented from the stored value, not the field, so the count grows across
                // instances; with a stored 4 this run makes it 5 and the next onCreate takes the
                // else side.
                editor.putLong("assisting",prefs.getLong("assisting",0)+1);
                editor.apply();

                prefs = getSharedPreferences("macromedia", MODE_PRIVATE);

                // Keeps the field in step with the stored count for the click test in
                // ActionClickListener.
                assistingCount++;
            }

        }
        else
        {
            TextView luckyTxt = findViewById(R.id.guided);

            luckyTxt.setText(prefs.getString("kittens",""));

        }

        TextView coTxt = findViewById(R.id.employ);

        coTxt.setText(prefs.getString("benjamin",""));

        TextView desireTxt = findViewById(R.id.sedona);

        desireTxt.setText(prefs.getString("dorm",""));

        // The surfCode ad is requested only after every text is set, using the ad type, unit id
        // and wait value from anna31.
        if(adDue!=0)
        {
            AdManager.setAdType(adInfo31.adType);

            AdManager.loadAndShow(adInfo31.adUnitId, this, adInfo31.waitSeconds, surfCode);
        }


        // Covers the path where the prompt branch did not run and config still holds the first
        // parse.
        if(config.anna32==null) config.anna32="";

        waterloo adInfo32= new waterloo(config.anna32);

        shows = AdManager.showCount(this, homecomingCode);
        clicks = AdManager.clickCount(this, homecomingCode);

        // Same gate as AdClickListener apart from isDue, so the ad the second button needs is
        // already requested while the screen is shown.
        if (shows < adInfo32.showLimit && clicks < adInfo32.clickLimit && storedAvatars<1 &&prefs.getBoolean("lizard",false)) {
            AdManager.setAdType(adInfo32.adType);

            AdManager.preload(adInfo32.adUnitId, this, homecomingCode);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean refreshNeeds=false;
        boolean forceClose=false;

        createCount++;

        // the first resume follows onCreate and is skipped
        if(createCount>1)
        {

            if(createCount >1) {
                String grape = getSharedPreferences("macromedia", MODE_PRIVATE).getString("grape", "");
                // Example: returning with "grape" set to seismicCode by the action button matches
                // none of the three tests when seismicCode differs from prefersCode, vedmohanCode
                // and grapeValue, so forceClose is true and the activity finishes.
                if (grape.equals(prefersCode)) {
                    refreshNeeds = true;
                } else if (grape.equals(vedmohanCode)) {
                    // After the vedmohanCode marker, the screen stays only when
                    // AdManager.shownPlacement matches surfCode.
                    refreshNeeds = AdManager.shownPlacement.equals(surfCode);
                } else {
                    refreshNeeds = grape.equals(grapeValue);
                }
                forceClose = !refreshNeeds;
            }

            if(refreshNeeds) {
                long shows;
                long clicks;
                long storedAvatars;
                Gson gson = new Gson();
                String json = prefs.getString("cheryl","");
                // Reread on each resume, so a "cheryl" value changed while the screen was away
                // takes effect here.
                joining config = gson.fromJson(json, joining.class);


                if(config.anna32==null) config.anna32="";

                waterloo adInfo32= new waterloo(config.anna32);

                shows = AdManager.showCount(this, homecomingCode);
                clicks = AdManager.clickCount(this, homecomingCode);

                storedAvatars = prefs.getLong("avatars",0);

                if (shows < adInfo32.showLimit &&
                        clicks < adInfo32.clickLimit &&
                        storedAvatars < 1 &&
                        prefs.getBoolean("lizard",false)
                )
                {

                    // Three cases: nothing preloaded starts a preload; a preload for another
                    // placement is released and replaced; a preload already for homecomingCode is
                    // kept as is.
                    if (!AdManager.isPreloaded(this)) {
                        AdManager.setAdType(adInfo32.adType);
                        AdManager.preload(adInfo32.adUnitId, this, homecomingCode);

                    }
                    else if(!AdManager.preloadPlacement.equals(homecomingCode)) {
                        AdManager.release(this);
                        AdManager.setAdType(adInfo32.adType);
                        AdManager.preload(adInfo32.adUnitId, this, homecomingCode);
                    }


                }

            }

            // Both branches restore the marker to grapeValue, so the next resume again compares
            // against this instance's value.
            if(forceClose)
            {
                SharedPreferences.Editor editor=getSharedPreferences("macromedia",MODE_PRIVATE).edit();
                editor.putString("grape", grapeValue);
                editor.apply();
                finish();
            }
            else
            {
                SharedPreferences.Editor editor=getSharedPreferences("macromedia",MODE_PRIVATE).edit();
                editor.putString("grape", grapeValue);
                editor.apply();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is passed to AdManager; super is not called.
        AdManager.handleActivityResult(requestCode,resultCode,data);
    }

    class ActionClickListener implements View.OnClickListener {
        final organized activity;

        /**
         * Runs when the listener is created in onCreate, reading the outer prefs field; because
         * market is lowercased before comparing, handheldsCode and nationalsCode can match only if
         * stored in lower case.
         */
        joining joiner2 = new Gson().fromJson(prefs.getString("cheryl",""), joining.class);

        ActionClickListener(organized activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {

            // This is the prompt-branch test from onCreate without the adDue term, so the
            // else side runs only while the prompt is eligible.
            if(!(AdManager.showCount(activity, taxisCode)==0 && activity.avatarsCount < 1 && activity.assistingCount < 5))
            {

                // && binds tighter than ||, so a market equal to nationalsCode opens the link
                // alone, while handheldsCode also needs an even compressed plus etiquette total;
                // with a total of 3 and handheldsCode, being opens instead.
                if( (( activity.compressedCount + activity.etiquetteCount)%2 ==0)
                        && (joiner2.market.toLowerCase().equals(handheldsCode))
                        ||(joiner2.market.toLowerCase().equals(nationalsCode))
                        )

                {


                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(downhillCode +
                                    activity.prefs.getString("cimel", "")));

                    intent.addFlags(flags);
                    try {
                        // Written before leaving so that onResume, on return, compares "grape"
                        // against seismicCode rather than grapeValue.
                        SharedPreferences.Editor editor=getSharedPreferences("macromedia",MODE_PRIVATE).edit();
                        editor.putString("grape", seismicCode);
                        editor.apply();

                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // If no app handles the link the screen closes; the marker stays
                        // seismicCode until onDestroy rewrites it.
                        activity.finish();
                    }

                }
                else activity.startActivity(new Intent(activity, being.class));

            }
            else
                {

                    try {
                        // Opens this app's own package name through openPackage; the counters
                        // below change only if no ActivityNotFoundException is thrown.
                        openPackage(activity, activity.getPackageName());

                        activity.editor = activity.prefs.edit();
                        // Once "avatars" reaches 1, every ad gate and the prompt branch in this
                        // class fail, since each requires it below 1.
                        activity.editor.putLong("avatars", activity.prefs.getLong("avatars", 0) + 1);
                        activity.editor.apply();

                        prefs = getSharedPreferences("macromedia", MODE_PRIVATE);

                        activity.avatarsCount++;
                    } catch (ActivityNotFoundException e) {

                        activity.finish();

                    }

        }

        }

        }

    class AdClickListener implements View.OnClickListener {
        final organized activity;

        AdClickListener(organized activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Reread on every click, unlike ActionClickListener, so a changed "cheryl" value
            // applies at once.
            Gson gson2 = new Gson();
            String json2 = prefs.getString("cheryl","");
            joining joiner2 = gson2.fromJson(json2, joining.class);

            if(joiner2.anna32==null) joiner2.anna32="";

            waterloo adInfo32= new waterloo(joiner2.anna32);

            long shows = AdManager.showCount(activity, homecomingCode);
            long clicks = AdManager.clickCount(activity, homecomingCode);

            long storedAvatars = prefs.getLong("avatars",0);

            if (shows < adInfo32.showLimit &&
                    clicks < adInfo32.clickLimit &&
                    storedAvatars < 1 &&
                                prefs.getBoolean("lizard",false) &&

                    AdManager.isDue(activity, homecomingCode, adInfo32.dueAfter, adInfo32.dueEvery, adInfo32.dueRollLimit)
            ) {


                // Every path except showPreloaded ends the activity, including a gate that passes
                // when isPreloaded is false.
                if (AdManager.isPreloaded(activity)) {
                    AdManager.showPreloaded(activity, adInfo32.waitSeconds, homecomingCode);

                } else {
                    activity.finish();
                }

            }


            else
            {

                activity.finish();

            }


        }
    }

    class CloseListener implements View.OnClickListener {
        final organized activity;

        CloseListener(organized activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    // Opens the link in the app whose package is ruinsPackage if present, otherwise with the fallback prefix.
    public void openPackage(Context context, String packageName) {
        // The URI is viewUriPrefix followed by the package name, and queryIntentActivities lists
        // every activity able to view it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + packageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        boolean packageExists = false;
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Only a resolver whose package equals ruinsPackage is used; the first such match gets
            // an explicit component and the loop stops.
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(ruinsPackage))
                continue;

            final ActivityInfo activity = resolveInfo.activityInfo;
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);

            context.startActivity(intent);
            packageExists = true;
            break;
        }

        // The fallback intent has no explicit component or added flags, and an
        // ActivityNotFoundException from it reaches the caller, which in ActionClickListener
        // finishes the screen.
        if (!packageExists) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + packageName));
            context.startActivity(intent);
        }
    }
}
