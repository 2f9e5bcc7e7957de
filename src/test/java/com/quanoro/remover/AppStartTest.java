package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;



import com.quanoro.remover.mvp.activity.MainActivity;
import com.quanoro.remover.mvp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainScreenWithGauge() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("primary");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quanoro.remover.duplicatefilefinder.duplicatefileremover");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println(main.getSupportActionBar().getTitle());
        android.widget.TextView used = main.findViewById(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_storage_used);
        android.widget.TextView pct = main.findViewById(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_storage_percent);
        System.out.println(used.getText() + " " + pct.getText());
        System.out.println(org.robolectric.shadows.ShadowDialog.getLatestDialog() + " mgr=" + android.os.Environment.isExternalStorageManager());
    }
}
