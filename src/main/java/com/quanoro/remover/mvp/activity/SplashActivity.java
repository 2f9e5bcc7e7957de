/*
 * Splash screen that runs three things in parallel: the entrance animation, an ad load, and a
 * minimum-time timer. It moves on to the main screen once these settle. The ad listener callbacks
 * and the timer share the adLoaded, adFinished and minSplashTimeElapsed flags. Callbacks that fire
 * before the timer only record state, and the timer then chooses between showing the splash ad,
 * showing a loaded interstitial, leaving, or waiting a little longer. A tap anywhere, the timer
 * and several ad callbacks can all call goToMainScreen, which acts on the first call only.
 */
package com.quanoro.remover.mvp.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.splashscreen.SplashScreen;

import com.quanoro.remover.ads.admob.InterstitialAdManager;
import com.quanoro.remover.ads.admob.SplashAdLoader;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.binding.SplashBaseBinding;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.mvp.activity.base.BaseActivity;

public class SplashActivity extends BaseActivity<SplashBaseBinding> implements View.OnClickListener {
    /**
     * Set once the splash ad has closed or failed to show, or at once when no splash ad is loaded.
     */
    private boolean adFinished = false;
    private boolean adLoaded = false;
    /**
     * Lets ad callbacks act on their own only after the 4600 ms wait; before that the timer acts
     * for them.
     */
    private boolean minSplashTimeElapsed = false;

    /**
     * onAnimationEnd stays abstract, so each chained step overrides only that method.
     */
    private abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }

    private void initAds() {
        // A splash ad is loaded only when FileUtils.isTrialExpired() holds. Otherwise adFinished
        // is set at once, and the timer leaves at 4600 ms unless an interstitial is already
        // loaded.
        if (FileUtils.isTrialExpired()) {
            SplashAdLoader.getInstance().loadWithListener(new SplashAdLoader.SplashAdListener() {
                @Override
                public void onAdFailedToLoad() {
                    // A load failure leaves at once, without waiting for the timer.
                    goToMainScreen();
                }

                @Override
                public void onAdFailedToShow() {
                    SplashActivity.this.adFinished = true;
                    if (minSplashTimeElapsed) {
                        goToMainScreen();
                    }
                }

                @Override
                public void onAdLoaded() {
                    SplashActivity.this.adLoaded = true;
                    if (minSplashTimeElapsed) {
                        // If the ad loads before the timer fires, showing it is left to the timer.
                        SplashAdLoader.getInstance().showAd(SplashActivity.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    // The interstitial is preloaded once the splash ad closes.
                    InterstitialAdManager.getInstance().preload();
                    SplashActivity.this.adFinished = true;
                    if (minSplashTimeElapsed) {
                        goToMainScreen();
                    }
                }
            });
        } else {
            this.adFinished = true;
        }
    }

    // After the minimum splash time, show whichever ad is ready or move on
    private void startSplashTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.minSplashTimeElapsed = true;
                // Checking isLoaded again covers an ad that loaded but is no longer ready to show;
                // in that case the app goes straight to the main screen.
                if (SplashActivity.this.adLoaded) {
                    if (SplashAdLoader.getInstance().isLoaded()) {
                        SplashAdLoader.getInstance().showAd(SplashActivity.this);
                    } else {
                        SplashActivity.this.goToMainScreen();
                    }
                } else if (InterstitialAdManager.getInstance().isLoaded()) {
                    InterstitialAdManager.getInstance().show(SplashActivity.this, new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            SplashActivity.this.goToMainScreen();
                        }
                    });
                } else if (SplashActivity.this.adFinished) {
                    SplashActivity.this.goToMainScreen();
                } else {
                    // When nothing is ready yet, waits 2300 ms more, 6900 ms in all, and then
                    // leaves unless an ad has loaded or finished in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!SplashActivity.this.adLoaded && !SplashActivity.this.adFinished) {
                                // Clearing the flag stops late ad callbacks from showing the ad
                                // once this exit has started.
                                SplashActivity.this.minSplashTimeElapsed = false;
                                SplashActivity.this.goToMainScreen();
                            }
                        }
                    }, 2300);
                }
            }
        }, 4600);
    }

    private void playEntranceAnimation() {
        // Waits 500 ms, then reveals the logo, name and tip one after another at 1300 ms each. The
        // progress wheel appears at about 4400 ms, just before the 4600 ms timer.
        this.binding.logoImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateViewIn(binding.logoImage, new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animateViewIn(binding.appNameText, new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                animateViewIn(binding.appTipText, new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        binding.progressWheel.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }, 500);
    }

    /**
     * Both a click and the timer paths reach it; only the first call leaves.
     */
    private void goToMainScreen() {
        // finish() makes isFinishing() true, so later calls return here without starting the main
        // screen again.
        if (isFinishing())
            return;
        this.binding.progressWheel.setVisibility(View.INVISIBLE);
        Navigator.startMain(this);
        finish();
    }

    private void animateViewIn(View view, SimpleAnimatorListener simpleAnimatorListener) {
        view.setVisibility(View.VISIBLE);
        // The view slides up from a 100 px offset to its layout position while fading in from
        // transparent.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", 100.0f, 0.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, fadeIn);
        if (simpleAnimatorListener != null) {
            animatorSet.addListener(simpleAnimatorListener);
        }
        animatorSet.setDuration(1300).start();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View view) {
        goToMainScreen();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // installSplashScreen must be called before super.onCreate for the androidx splash screen
        // to take effect.
        SplashScreen.installSplashScreen(this);
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle bundle) {
        initAds();
        startSplashTimer();
        playEntranceAnimation();
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initListeners() {
        // A tap anywhere on the root view skips the rest of the splash.
        this.binding.getRoot().setOnClickListener(this);
    }
}
