/*
 * Robolectric tests for the main screen, driven through its own views and callbacks. Each test
 * starts with open(), which launches the activity and then calls settle(); settle() polls the
 * private wallpaperTask field through task() until it reads null, so the preview decode is
 * finished before any assertion. Results are checked through several channels: the "macromedia"
 * preferences file, the preview ImageView, the system wallpaper bitmap, the Downloads file, the
 * media insert and the next started intent. color() gives the expected first pixel for a gallery
 * position and is compared with each of these.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The main screen's jobs: opening, preview, set, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class understoodTest {

    /** Launches the main screen and waits for its preview decode to finish. */
    static understood open() {
        understood activity = App.launch();
        // Settling here matters because the preview stays empty until the first decode completes.
        settle(activity);
        return activity;
    }

    static void settle(understood activity) {
        // Idles the main looper until the decode task field clears or SystemClock uptime passes
        // 5000 ms beyond the start.
        for (long end = SystemClock.uptimeMillis() + 5000; task(activity) != null && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static understood.WallpaperDecodeTask task(understood activity) {
        try {
            // Reads the field by reflection; if it were renamed, the lookup would throw and end up
            // as an AssertionError.
            Field field = understood.class.getDeclaredField("wallpaperTask");
            field.setAccessible(true);
            // Null means no decode is pending, which settle() treats as done.
            return (understood.WallpaperDecodeTask) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Bitmap preview(understood activity) {
        // The cast needs the preview to hold a BitmapDrawable; a view with no drawable yields null
        // instead.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.shobhan)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    static int color(Activity activity, int position) {
        // The position indexes the names in R.array.gourmet, and each name resolves to a drawable
        // id. For example, position 2 looks up the third name.
        String name = activity.getResources().getStringArray(R.array.gourmet)[position];
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        // The top-left pixel serves as a fingerprint, so two images match when that pixel matches.
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        for (int r; (r = in.read(buffer)) > 0; ) out.write(buffer, 0, r);
        return out.toByteArray();
    }

    @Test
    public void opensWithSettingsAndGallery() {
        understood activity = open();
        SharedPreferences prefs = activity.getSharedPreferences("macromedia", 0);
        // After one launch, "kirik" and "cheryl" hold non-empty strings and the "scope" counter
        // reads 1.
        assertFalse(prefs.getString("kirik", "").isEmpty());
        assertEquals(1, prefs.getLong("scope", 0));
        assertFalse(prefs.getString("cheryl", "").isEmpty());
        Gallery gallery = activity.findViewById(R.id.vasant);
        // The gallery shows one entry per item of R.array.papers.
        assertEquals(activity.getResources().getStringArray(R.array.papers).length, gallery.getCount());
        // Position 0 is the preview shown right after launch.
        assertEquals(color(activity, 0), preview(activity).getPixel(0, 0));
    }

    @Test
    public void selectingAnotherWallpaperPreviewsItAndCancelsTheOlderDecode() {
        understood activity = open();
        // Calls the selection callback directly and keeps the task started for position 1 before
        // selecting position 2.
        activity.onItemSelected(null, null, 1, 1);
        understood.WallpaperDecodeTask older = task(activity);
        activity.onItemSelected(null, null, 2, 2);
        // A new selection cancels the decode still in flight, so a late result cannot overwrite
        // the newer preview.
        assertTrue(older.isCancelled());
        settle(activity);
        assertEquals(color(activity, 2), preview(activity).getPixel(0, 0));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheSystemOneAndOpensThePrompt() {
        understood activity = open();
        ((Gallery) activity.findViewById(R.id.vasant)).setSelection(1);
        // The "sell" button acts on the gallery's current selection, which is position 1 here.
        activity.findViewById(R.id.sell).performClick();

        // Only the FLAG_SYSTEM wallpaper is checked.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(color(activity, 1), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SharedPreferences prefs = activity.getSharedPreferences("macromedia", 0);
        // Setting the wallpaper brings "compressed" and "dealership" to 1 and copies "hampton"
        // into "dorm".
        assertEquals(1, prefs.getLong("compressed", 0));
        assertEquals(1, prefs.getLong("dealership", 0));
        assertEquals(prefs.getString("hampton", null), prefs.getString("dorm", null));
        assertEquals(organized.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenWritesToDownloadsAndOpensThePrompt() throws Exception {
        understood activity = open();
        SharedPreferences prefs = activity.getSharedPreferences("macromedia", 0);
        // Builds the expected file name by joining stored preference strings around "crimson".
        String name = prefs.getString("backdrop", "") + prefs.getString("random", "") + "crimson" + prefs.getString("inbanathan", "") + prefs.getString("hacked", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        activity.findViewById(R.id.fidelity).performClick();
        // Without the permission, a click only requests WRITE_EXTERNAL_STORAGE and writes no file
        // yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears what the click started so that later intent checks only see what follows the
        // grant.
        shadowOf(activity).clearNextStartedActivities();
        assertFalse(saved.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission, then delivers the result with request code 0, which makes the
        // save go ahead.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The file is a byte-for-byte copy of the raw drawable, not a re-encoded bitmap.
        assertArrayEquals(bytes(activity.getResources().openRawResource(R.drawable.crimson)), Files.readAllBytes(saved.toPath()));

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        // The media insert stores the file's absolute path under a key joined from the "random"
        // and "exams" preference strings.
        assertEquals(saved.getAbsolutePath(), values.getAsString(prefs.getString("random", "") + prefs.getString("exams", "")));

        assertEquals(1, prefs.getLong("etiquette", 0));
        assertEquals(1, prefs.getLong("jagadbandu", 0));
        // "dorm" ends up holding the "perkins" string followed by the file name.
        assertEquals(prefs.getString("perkins", "") + name, prefs.getString("dorm", ""));
        assertEquals(organized.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the permission already held, a second click writes again to the same path and the
        // content stays identical.
        activity.findViewById(R.id.fidelity).performClick();
        assertArrayEquals(bytes(activity.getResources().openRawResource(R.drawable.crimson)), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareWritesAPngAndOffersItThroughTheFileProvider() throws Exception {
        understood activity = open();
        // Sharing is also held back until the storage permission is granted.
        activity.findViewById(R.id.excellence).performClick();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        SharedPreferences prefs = activity.getSharedPreferences("macromedia", 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs.getString("bolivia", null), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the package name as its authority, so the activity's content
        // resolver can open it.
        assertEquals("com.quatarel.wallpaper.teahddulalwallpaper", stream.getAuthority());
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream));
        // The shared PNG shows position 0, the selection left after launch.
        assertEquals(color(activity, 0), shared.getPixel(0, 0));
    }

    @Test
    public void withThePermissionSavingRunsAtOnce() {
        understood activity = open();
        // Granting before the click makes the save run immediately, with no permission callback.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fidelity).performClick();
        assertEquals(1, activity.getSharedPreferences("macromedia", 0).getLong("etiquette", 0));
        assertEquals(organized.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionDoesNothingMore() {
        understood activity = open();
        activity.findViewById(R.id.fidelity).performClick();
        shadowOf(activity).clearNextStartedActivities();
        // After a denial, no activity starts and the "etiquette" counter stays 0.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.getSharedPreferences("macromedia", 0).getLong("etiquette", 0));
    }
}
