/*
 * Shows the outcome of a delete or scan on a result screen and offers buttons that start a fresh
 * scan of one file category. readIntent stores the type and info extras, and the rest of the class
 * relies on them having been stored. initViews requests a native ad that falls back through three
 * placements in turn. It puts the info text in place and, after a 200 ms delay, slides the image
 * in from the left. When that animation ends the text slides in from the right, and when that one
 * ends the ad container is made visible. The type extra picks the toolbar title.
 */
package com.quanoro.remover.mvp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import lib.ads.nativead.listener.AdListener;
import lib.ads.nativead.model.AdModel;

import com.quanoro.remover.binding.ScanResultBaseBinding;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.mvp.activity.base.BaseActivity;
import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.ads.admob.PrimaryInterstitial;
import com.quanoro.remover.finder.Navigator;

public class DeleteResultActivity extends BaseActivity<ScanResultBaseBinding> {

    /**
     * Category label compared against the audios, videos, documents, images and others strings to
     * choose the title. A null or any other value gives the app name.
     */
    private String type;
    /**
     * Text shown in the result view. A null or empty value leaves the layout's own text in place.
     */
    private String info;

    /**
     * First stage of the reveal chain: makes the image visible and plays the push-left fade-in.
     * Its end listener starts showRightPanel, so the text cannot appear before the image animation
     * has finished.
     */
    private void showLeftPanel() {
        binding.resultImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.resultImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRightPanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Requests a native ad into adContainerFrame under base_h_native first. Each failure moves on
     * to the next placement, base_m_native and then base_f_native, and a failure of the last one
     * does nothing further. Loaded and clicked events are ignored. The container's own visibility
     * is controlled separately by showRightPanel.
     */
    private void loadNativeAds() {
        AdManager.getInstance().showNativeAd(this, binding.adContainerFrame, "base_h_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailed() {
                        AdManager.getInstance().showNativeAd(DeleteResultActivity.this, binding.adContainerFrame, "base_m_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdFailed() {
                                        AdManager.getInstance().showNativeAd(DeleteResultActivity.this, binding.adContainerFrame, "base_f_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                                                    @Override
                                                    public void onAdLoaded() {

                                                    }

                                                    @Override
                                                    public void onAdClicked() {

                                                    }

                                                    @Override
                                                    public void onAdFailed() {

                                                    }
                                                });
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Second stage: makes the result text visible and plays the push-right fade-in. Only when that
     * ends is adContainer shown, so the ad area appears last whether or not an ad has loaded.
     */
    private void showRightPanel() {
        binding.resultText.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.resultText.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                binding.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The text is set before the reveal starts, so it is already in place when the text view
     * becomes visible. The handler is bound to the calling thread's looper, which is the main
     * thread when called from initViews, so showLeftPanel runs there 200 ms later.
     */
    private void startResultAnimation() {
        if (!TextUtils.isEmpty(info)) {
            binding.resultText.setText(info);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftPanel();
            }
        }, 200);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delete_result;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The ad request and the reveal run side by side, and the ad container stays hidden until
        // the reveal finishes.
        loadNativeAds();

        startResultAnimation();
        // Starts loading the primary interstitial ahead of any later showing.
        PrimaryInterstitial.getInstance().preload();
    }

    @Override
    protected void readIntent() {
        // Either extra may be absent and come back as null. getTitleText and startResultAnimation
        // both cope with null.
        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        // Example: a type equal to the images string gives the scan-image title. A null type fails
        // every equals check and falls through to the app name.
        if (getString(R.string.audios).equals(type)) {
            return getString(R.string.scan_audio_file);
        } else if (getString(R.string.videos).equals(type)) {
            return getString(R.string.scan_video_file);
        } else if (getString(R.string.documents).equals(type)) {
            return getString(R.string.scan_doc_file);
        } else if (getString(R.string.images).equals(type)) {
            return getString(R.string.scan_image_file);
        } else if (getString(R.string.others).equals(type)) {
            return getString(R.string.scan_all_file);
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each scan button starts the main screen with the matching category string, the same strings
     * getTitleText compares against.
     */
    public void onScanAllClick(View view) {
        Navigator.startMainWithType(this, getString(R.string.others));
    }

    public void onScanAudioClick(View view) {
        Navigator.startMainWithType(this, getString(R.string.audios));
    }

    public void onScanDocClick(View view) {
        Navigator.startMainWithType(this, getString(R.string.documents));
    }

    public void onScanImageClick(View view) {
        Navigator.startMainWithType(this, getString(R.string.images));
    }

    public void onScanVideoClick(View view) {
        Navigator.startMainWithType(this, getString(R.string.videos));
    }
}
