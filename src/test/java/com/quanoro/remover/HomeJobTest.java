package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.remover.ads.admob.InterstitialAdManager;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.mvp.activity.FastAnimationActivity;
import com.quanoro.remover.mvp.activity.MainActivity;
import com.quanoro.remover.mvp.activity.SplashActivity;
import com.quanoro.remover.mvp.activity.UpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Before
    public void setUp() throws Exception {
        AppTest.setUpDevice();
    }

    /**
     * Runs pending main-looper work, then takes the oldest intent the app started, or null.
     */
    private static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(AppTest.app()).getNextStartedActivity();
    }

    private static String market(String packageName) {
        return "market://details?id=" + packageName;
    }

    @Test
    public void splashShowsItsAdAfterTheMinimumTimeThenOpensHome() throws Exception {
        SplashActivity splash = AppTest.start(SplashActivity.class, null);
        // At 4.5 s the splash is still waiting with its wheel and the interstitial is not yet
        // loaded. By 4.7 s it has opened home, finished, and the interstitial is loaded.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertTrue(splash.findViewById(R.id.progress_wheel).isShown());
        assertNull(shadowOf(AppTest.app()).getNextStartedActivity());
        assertFalse(InterstitialAdManager.getInstance().isLoaded());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(InterstitialAdManager.getInstance().isLoaded());
    }

    @Test
    public void splashWithoutAdOrOnTapOpensHomeAtOnce() throws Exception {
        // Offline there is no splash ad. Home opens on the first looper run, and nothing else
        // starts later.
        AppTest.network(false);
        SplashActivity splash = AppTest.start(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(7000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(AppTest.app()).getNextStartedActivity());

        AppTest.network(true);
        // Online the splash waits, and a tap on its root view opens home at once.
        splash = AppTest.start(SplashActivity.class, null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(AppTest.app()).getNextStartedActivity());
        ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storageAccessIsAskedForBeforeTheScanStarts() throws Exception {
        // Without all-files access, the main screen shows a dialog on start. It is dismissed so
        // that the card's dialog becomes the latest.
        AppTest.storageAccess(false);
        MainActivity main = AppTest.start(MainActivity.class, null);
        AppTest.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.cv_scan_audio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming opens this package's all-files access settings. Access granted on return
        // starts the scan with type 2, the audio card's type.
        dialog.findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.intent.getAction());
        assertEquals("package:" + main.getPackageName(), settings.intent.getData().toString());
        AppTest.storageAccess(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(2, AppTest.started(FastAnimationActivity.class).getIntExtra("type", -1));

        // Access still refused on return gives a toast and starts no screen.
        AppTest.storageAccess(false);
        main.findViewById(R.id.cv_scan_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The toast comes after a delay, so a second of looper time runs first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Storage permission is needed to find duplicate files", ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(AppTest.app()).getNextStartedActivity()) != null; )
            assertNull(next.getComponent());

        // The runtime permission of older devices ends in the same two ways
        main.onRequestPermissionsResult(0, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Type 3 is the video card, whose scan was the one waiting.
        assertEquals(3, AppTest.started(FastAnimationActivity.class).getIntExtra("type", -1));
        ShadowToast.reset();
        main.onRequestPermissionsResult(0, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to find duplicate files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiCardShowsOnWifiAndOpensTheWifiAppsStorePage() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, null);
        // The card stays hidden unless the device is on Wi-Fi.
        assertEquals(View.GONE, main.findViewById(R.id.cv_wifi_detector).getVisibility());

        shadowOf(AppTest.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Without a store handling market links, the card's link is not opened.
        AppTest.installStore();
        main = AppTest.start(MainActivity.class, null);
        View card = main.findViewById(R.id.cv_wifi_detector);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent store = nextStarted();
        assertEquals(market("com.wifibooster.wifianalyzer.wifiextender"), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        AppTest.installStore();
        MainActivity main = AppTest.start(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) main.findViewById(R.id.title_layout)).getMenu();
        // All seven items are exercised below.
        assertEquals(7, menu.size());
        assertTrue(menu.findItem(R.id.menu_empty_folder).isVisible());
        menu.performIdentifierAction(R.id.menu_empty_folder, 0);
        assertEquals(market("com.emptyfolder.emptyfolderremover.emptyfoldercleaner"), nextStarted().getDataString());
        menu.performIdentifierAction(R.id.menu_more_tools, 0);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        menu.performIdentifierAction(R.id.menu_privacy_policy, 0);
        assertTrue(nextStarted().getDataString().endsWith("/privacy_policy.html"));
        menu.performIdentifierAction(R.id.menu_rate_us, 0);
        assertEquals(market(main.getPackageName()), nextStarted().getDataString());
        menu.performIdentifierAction(R.id.menu_share_us, 0);
        // Share goes through a chooser, so the SEND intent is its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        for (int upgrade : new int[]{R.id.menu_upgrade, R.id.menu_no_ad}) {
            menu.performIdentifierAction(upgrade, 0);
            assertEquals(UpgradeActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void rateUsWithoutPlayStoreOnlyToasts() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
        ((Toolbar) main.findViewById(R.id.title_layout)).getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        // With no app for market links, rate us only shows a toast.
        assertEquals("Google Play not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogComesOnTheSecondUseOnly() throws Exception {
        AppTest.installStore();
        MainActivity first = AppTest.start(MainActivity.class, null);
        // On the first use, back closes the screen at once with no dialog.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity second = AppTest.start(MainActivity.class, null);
        // On the second use, back shows the rate dialog and keeps the screen open. Yes opens this
        // app's store page, and no then finishes the screen.
        second.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(second.isFinishing());
        rate.findViewById(R.id.tv_sure).performClick();
        assertEquals(market(second.getPackageName()), nextStarted().getDataString());
        rate.findViewById(R.id.tv_no).performClick();
        assertTrue(second.isFinishing());

        // After 13 starts in all, user_use_times reads 11, not 13.
        for (int use = 3; use <= 13; use++)
            AppTest.start(MainActivity.class, null);
        assertEquals(11, AppPreferences.getInstance().getInt("user_use_times", 0));
    }

    @Test
    public void upgradeScreenOpensOnFirstStartAndAfterTheSecondScan() throws Exception {
        AppTest.installStore();
        AppTest.start(MainActivity.class, null);
        // No upgrade screen within 0.7 s, but one follows later on the first start.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(AppTest.app()).getNextStartedActivity());
        UpgradeActivity upgrade = AppTest.follow(UpgradeActivity.class);
        upgrade.findViewById(R.id.cv_use_intro).performClick();
        assertTrue(upgrade.isFinishing());

        AppTest.start(MainActivity.class, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(AppTest.app()).getNextStartedActivity());
        // An upgrade_pro of 2 makes the next start open the upgrade screen and set the value to
        // 100.
        AppPreferences.getInstance().putInt("upgrade_pro", 2);
        AppTest.start(MainActivity.class, null);
        upgrade = AppTest.follow(UpgradeActivity.class);
        assertEquals(100, AppPreferences.getInstance().getInt("upgrade_pro", 0));

        // Set back to 1 to show that cv_start itself writes 100, besides opening the pro package's
        // store page.
        AppPreferences.getInstance().putInt("upgrade_pro", 1);
        upgrade.findViewById(R.id.cv_start).performClick();
        assertEquals(100, AppPreferences.getInstance().getInt("upgrade_pro", 0));
        assertEquals(market(upgrade.getPackageName() + ".pro"), nextStarted().getDataString());
        assertTrue(upgrade.isFinishing());
    }
}
