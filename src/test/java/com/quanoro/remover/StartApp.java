package com.quanoro.remover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

/**
 * The start command: runs the app in Robolectric from its launcher intent, on a device with a
 * 64 GB volume of which 16 GB are free, and prints each screen that comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This provides the primary external volume that the scans read.
        ShadowEnvironment.addExternalDir("primary");
        // With ShadowStatFs's 4096-byte blocks, 15,625,000 blocks make 64 GB, and 3,906,250 free
        // and available blocks make 16 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15625000, 3906250, 3906250);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Each screen's next started intent is followed until a screen starts none.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen, intent).setup().get();
            // Screens without an action bar print "-".
            CharSequence title = activity.getSupportActionBar() == null ? "-" : activity.getSupportActionBar().getTitle();
            System.out.println("Screen: " + screen.getSimpleName() + ", title: " + title);
            TextView used = activity.findViewById(R.id.tv_storage_used);
            if (used != null)
                System.out.println("  Storage used: " + used.getText() + ", "
                        + ((TextView) activity.findViewById(R.id.tv_storage_percent)).getText() + "%");
            // Ten seconds of idling let timed transitions to the next screen fire.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
