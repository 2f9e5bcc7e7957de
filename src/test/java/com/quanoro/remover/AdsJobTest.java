package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.ads.admob.InterstitialAdManager;
import com.quanoro.remover.ads.admob.PrimaryInterstitial;
import com.quanoro.remover.ads.admob.SecondaryInterstitial;
import com.quanoro.remover.ads.admob.SplashAdLoader;
import com.quanoro.remover.ads.admob.TertiaryInterstitial;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.mvp.activity.DeleteResultActivity;
import com.quanoro.remover.mvp.activity.FastAnimationActivity;

import lib.ads.nativead.NativeAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    private Activity activity;
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTest.setUpDevice();
        // A plain activity for the ads to be shown from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Preloads all five units and runs the main looper so the loads finish. The checks come back
     * in fallback order: splash, interstitial, secondary, primary, tertiary.
     */
    private static BooleanSupplier[] loadAll() {
        SplashAdLoader.getInstance().loadWithListener(null);
        InterstitialAdManager.getInstance().preload();
        SecondaryInterstitial.getInstance().preload();
        PrimaryInterstitial.getInstance().preload();
        TertiaryInterstitial.getInstance().preload();
        ShadowLooper.idleMainLooper();
        return new BooleanSupplier[]{SplashAdLoader.getInstance()::isLoaded, InterstitialAdManager.getInstance()::isLoaded,
                SecondaryInterstitial.getInstance()::isLoaded, PrimaryInterstitial.getInstance()::isLoaded,
                TertiaryInterstitial.getInstance()::isLoaded};
    }

    @Test
    public void showWithFallbackShowsTheFirstLoadedUnitInOrder() {
        BooleanSupplier[] loaded = loadAll();
        // Before show n, the units before n are used up and the rest are still loaded, so each
        // show uses the first loaded unit.
        for (int shown = 0; shown < loaded.length; shown++) {
            for (int unit = 0; unit < loaded.length; unit++)
                assertEquals(unit >= shown, loaded[unit].getAsBoolean());
            AdManager.getInstance().showWithFallback(activity, answers::add);
        }
        // Once all five are used, the sixth call reports false.
        AdManager.getInstance().showWithFallback(activity, answers::add);
        assertEquals(List.of(true, true, true, true, true, false), answers);
    }

    @Test
    public void showInterstitialTriesPrimaryThenTertiary() {
        BooleanSupplier[] loaded = loadAll();
        // showInterstitial draws only on primary and tertiary. Two calls use them both, the third
        // finds none and gets false, and the other three stay loaded.
        for (int call = 0; call < 3; call++)
            AdManager.getInstance().showInterstitial(activity, answers::add);
        assertEquals(List.of(true, true, false), answers);
        assertFalse(loaded[3].getAsBoolean() || loaded[4].getAsBoolean());
        assertTrue(loaded[0].getAsBoolean() && loaded[1].getAsBoolean() && loaded[2].getAsBoolean());
    }

    @Test
    public void aFailedPrimaryLoadFallsBackToTertiary() {
        // The primary load starts offline and fails. The network is back before the looper runs,
        // so the tertiary unit still loads.
        AppTest.network(false);
        PrimaryInterstitial.getInstance().preload();
        AppTest.network(true);
        ShadowLooper.idleMainLooper();
        assertFalse(PrimaryInterstitial.getInstance().isLoaded());
        assertTrue(TertiaryInterstitial.getInstance().isLoaded());
        AdManager.getInstance().showInterstitial(activity, answers::add);
        assertEquals(Collections.singletonList(true), answers);
        assertFalse(TertiaryInterstitial.getInstance().isLoaded());
    }

    private static int adsIn(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.fl_ad_container)).getChildCount();
    }

    @Test
    public void scanningAndResultScreensShowANativeAd() throws Exception {
        assertEquals(1, adsIn(AppTest.start(FastAnimationActivity.class, null)));
        Intent result = new Intent(AppTest.app(), DeleteResultActivity.class).putExtra("type", "Images").putExtra("info", "1 File Removed");
        assertEquals(1, adsIn(AppTest.start(DeleteResultActivity.class, result)));

        // Loading only the slot named base_f_native still leaves the result screen with one ad.
        NativeAdManager.AdSlot last = new NativeAdManager.AdSlot();
        last.setName("base_f_native");
        NativeAdManager.getInstance().loadAds(AppTest.app(), Collections.singletonList(last));
        assertEquals(1, adsIn(AppTest.start(DeleteResultActivity.class, result)));

        // Reloading the native slots offline leaves the scanning screen with no ad view.
        AppTest.network(false);
        AdManager.getInstance().loadNativeAds(AppTest.app());
        assertEquals(0, adsIn(AppTest.start(FastAnimationActivity.class, null)));
    }

    @Test
    public void powerConnectedPreloadsTheSecondaryUnit() {
        // Offline, the power broadcast's load fails. Online it succeeds, and only the secondary
        // unit gets loaded.
        AppTest.network(false);
        AppTest.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertFalse(SecondaryInterstitial.getInstance().isLoaded());

        AppTest.network(true);
        AppTest.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(SecondaryInterstitial.getInstance().isLoaded());
        assertFalse(PrimaryInterstitial.getInstance().isLoaded());
    }
}
