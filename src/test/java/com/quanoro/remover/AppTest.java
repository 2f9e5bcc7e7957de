package com.quanoro.remover;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.quanoro.remover.ads.admob.InterstitialAdManager;
import com.quanoro.remover.ads.admob.PrimaryInterstitial;
import com.quanoro.remover.ads.admob.SecondaryInterstitial;
import com.quanoro.remover.ads.admob.SplashAdLoader;
import com.quanoro.remover.ads.admob.TertiaryInterstitial;
import com.quanoro.remover.finder.DuplicateFinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: a device with one storage volume and no ad loaded, files on it, and
 * following the app from one screen to the next.
 */
final class AppTest {

    private AppTest() {
    }

    /**
     * Gives the device its storage volume, and forgets the ads that earlier tests loaded and the
     * storage roots that FileProvider keeps from them.
     */
    static void setUpDevice() throws Exception {
        // Gives the device an external storage directory, where file() writes.
        ShadowEnvironment.addExternalDir("primary");
        // FileProvider keeps its path roots in a static map. Clearing it makes the roots follow
        // this test's storage rather than an earlier one.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Each ad holder keeps a static field named instance. Nulling it makes the next
        // getInstance build a fresh, unloaded one. Renaming the field breaks this lookup.
        for (Class<?> holder : new Class<?>[]{SplashAdLoader.class, InterstitialAdManager.class,
                PrimaryInterstitial.class, SecondaryInterstitial.class, TertiaryInterstitial.class}) {
            java.lang.reflect.Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Whether the user has given the app all-files access. */
    static void storageAccess(boolean granted) {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app().getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Whether the device has an active network connection. */
    static void network(boolean connected) {
        // A null active network reads as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Installs a Play Store that opens market:// links. */
    static void installStore() {
        // The Play Store package, which the app's store links name.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    /**
     * The last AlertDialog shown, or null. Dialogs of other types are skipped.
     */
    static AlertDialog latestAlert() {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog)
                alert = (AlertDialog) dialog;
        }
        return alert;
    }

    /**
     * Writes under external storage, creating the parent folders. An existing file is overwritten.
     */
    static File file(String path, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Scans one tab as the scanning screen does, and returns the finder's rows for it. */
    static ArrayList<Object> scan(int tab) {
        DuplicateFinder finder = DuplicateFinder.getInstance();
        // Reset so that this scan is not taken as already collected.
        finder.setCollected(false);
        finder.startCollect(() -> finder.findDuplicates(tab));
        return finder.getItemsByTab(tab);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, and waits for background work, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1,000 rounds of 10 ms looper time plus 5 ms real sleep, about 5 s of waiting,
        // before the test fails.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean())
                return;
            // The real sleep gives background threads time to run. Idling the looper alone does
            // not wait for them.
            Thread.sleep(5);
        }
        fail("timed out");
    }

    /** The intent that opened the given screen; intents for other screens are passed over. */
    static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Drains the started-activity queue. Intents for other screens are consumed, so a
            // later call cannot find them.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        // Starts the screen with the intent the app actually sent, so its extras arrive.
        return start(screen, started(screen));
    }
}
