/*
 * Runs the app's start as a launcher would and reports what its screen shows. It resolves the
 * launch intent through the package manager, starts that activity, and idles the main looper until
 * the preview image has a drawable or five seconds of uptime pass. It then prints the title, each
 * gallery item with the selected one marked, the preview state and the three buttons' labels, and
 * saves a PNG of the window's decor view.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, run by `mvn test -Dtest=Start`: opens the launcher activity as the launcher
 * would, prints what its screen shows and writes a screenshot to target/start.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Nothing is asserted, so the run fails only on an exception.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast is unchecked because Class.forName returns Class<?>; the launcher component
        // names an Activity class.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ImageView preview = activity.findViewById(R.id.shobhan);
        // Each pass runs the work queued on the main looper; the loop ends once the preview has a
        // drawable or the 5000 ms of uptime are used up.
        for (long end = SystemClock.uptimeMillis() + 5000; preview.getDrawable() == null && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
        Gallery gallery = activity.findViewById(R.id.vasant);
        String[] names = activity.getResources().getStringArray(R.array.papers);
        // The names array is indexed by gallery position, so it must have at least
        // gallery.getCount() entries.
        for (int i = 0; i < gallery.getCount(); i++) {
            System.out.println("  gallery item " + i + ": " + names[i] + (i == gallery.getSelectedItemPosition() ? " (selected)" : ""));
        }
        System.out.println("  preview: " + (preview.getDrawable() == null ? "empty" : "wallpaper " + names[gallery.getSelectedItemPosition()]));
        for (int id : new int[]{R.id.sell, R.id.fidelity, R.id.excellence}) {
            System.out.println("  button: " + ((Button) activity.findViewById(id)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since Bitmap.createBitmap throws on a width or
        // height of zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target directory must exist;
        // try-with-resources closes the stream even if compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: target/start.png");
    }
}
