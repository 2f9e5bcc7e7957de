package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.mvp.activity.MainActivity;
import com.quanoro.remover.mvp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesTheCleanerTabWithItsGauge() throws Exception {
        AppTest.setUpDevice();
        // 15,625,000 blocks of 4,096 bytes is 64 GB, and 3,906,250 free blocks is a quarter. That
        // gives 48 GB used and 75 percent.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15625000, 3906250, 3906250);
        // Started with the launcher's own intent, then followed to the screen it opens.
        AppTest.start(SplashActivity.class, AppTest.app().getPackageManager().getLaunchIntentForPackage(AppTest.app().getPackageName()));
        MainActivity main = AppTest.follow(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals("Cleaner", tabs.getTabAt(0).getText().toString());
        assertEquals("48 GB/64 GB", ((TextView) main.findViewById(R.id.tv_storage_used)).getText().toString());
        assertEquals("75", ((TextView) main.findViewById(R.id.tv_storage_percent)).getText().toString());
        assertTrue(main.findViewById(R.id.cv_scan_all).isShown());
    }
}
