/*
 * Plays a scanning animation while DuplicateFinder collects files on a worker thread and finds
 * duplicates for one type. When that is done, it opens the duplicate result screen and finishes.
 * initViews requests a native ad with a three-placement fallback and starts the scan. The
 * animators are built, and rebuilt, each time the window gains focus. In the collect callback the
 * finder looks for duplicates and clears its scanning flag, then the UI thread stops the animators
 * and navigates. Back clears the scanning flag and stops the animators.
 */
package com.quanoro.remover.mvp.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;

import lib.ads.nativead.listener.AdListener;
import lib.ads.nativead.model.AdModel;

import com.quanoro.remover.binding.ScanningWidgetBaseBinding;
import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.callback.CollectCallback;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.fileutil.AppLog;
import com.quanoro.remover.mvp.activity.base.BaseActivity;

public class FastAnimationActivity extends BaseActivity<ScanningWidgetBaseBinding> {
    /**
     * Animators created by startAnimations. All are null until the first call, and stopAnimations
     * treats rotateAnimator as the sign that they exist.
     */
    private ObjectAnimator alphaAnimator;
    private ValueAnimator pathAnimator;
    private AnimatorSet animatorSet;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * Category index from the intent, default 0. It is passed to findDuplicates and on to the
     * result screen.
     */
    private int type;

    /**
     * Returns early before the first startAnimations. After that every animator is set, so the
     * cancels run in turn and any exception is logged instead of thrown.
     */
    private void stopAnimations() {
        if (rotateAnimator == null) {
            return;
        }
        try {
            pathAnimator.cancel();
            rotateAnimator.cancel();
            animatorSet.cancel();
            scaleXAnimator.cancel();
            scaleYAnimator.cancel();
            alphaAnimator.cancel();
        } catch (Exception e) {
            AppLog.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Tries base_h_native, then base_m_native, then base_f_native, moving on after each failure. A
     * failure of the last placement leaves the frame untouched.
     */
    private void showAd() {
        AdManager.getInstance().showNativeAd(this, binding.adContainerFrame, "base_h_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailed() {
                        AdManager.getInstance().showNativeAd(FastAnimationActivity.this, binding.adContainerFrame, "base_m_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdFailed() {
                                        AdManager.getInstance().showNativeAd(FastAnimationActivity.this, binding.adContainerFrame, "base_f_native", AdModel.AD_MODEL_LIGHT_MIDDLE, false, new AdListener() {
                                                    @Override
                                                    public void onAdLoaded() {

                                                    }

                                                    @Override
                                                    public void onAdClicked() {

                                                    }

                                                    @Override
                                                    public void onAdFailed() {

                                                    }
                                                }
                                        );
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * Needs laid-out bounds, since they are 0 before layout. Each call replaces all six animator
     * fields.
     */
    private void startAnimations() {
        int width;
        int height;
        int left = binding.readingGlassImage.getLeft();
        int top = binding.readingGlassImage.getTop();
        int right = binding.readingGlassImage.getRight();
        int bottom = binding.readingGlassImage.getBottom();

        // r is half the view's width minus 15. With left 100, right
        // 300, top 50 and bottom 250, size is 100 and r is 85. With a 200×200 layout size the oval
        // is (85, 35, 115, 65): the view's top-left corner circles 15 px around the point (100,
        // 50).
        int viewWidth = right - left;
        int size = viewWidth / 2;
        int r = size - 15;

        // Half the layout-param width and height shift the oval. setX and setY then place the
        // view's top-left corner so that it circles relative to the view's centre.
        width = binding.readingGlassImage.getLayoutParams().width;
        width /= 2;
        height = binding.readingGlassImage.getLayoutParams().height;
        height /= 2;
        final RectF oval = new RectF(left - width + r, top - height + r, right - width - r, bottom - height - r);

        // The reading glass moves along a circle inside its own bounds
        final Path path = new Path();
        // A 359-degree arc leaves the path open by one degree. PathMeasure with forceClosed set to
        // true joins the gap, so the point travels a full loop.
        path.arcTo(oval, 0f, 359f);

        // One loop every 3000 ms, linear and endless. The fraction maps to a distance along the
        // path; for example, at 0.25 the view sits a quarter of the way around the measured
        // length.
        pathAnimator = ValueAnimator.ofFloat(0f, 1f);
        pathAnimator.setDuration(3000);
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] point = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // A new PathMeasure is built on each frame from the same path, while the point
                // array is reused across frames.
                PathMeasure pathMeasure = new PathMeasure(path, true);
                pathMeasure.getPosTan(pathMeasure.getLength() * fraction, point, null);
                binding.readingGlassImage.setX(point[0]);
                binding.readingGlassImage.setY(point[1]);
            }
        });
        pathAnimator.start();

        // The radar image turns a full circle every 3000 ms without end.
        rotateAnimator = ObjectAnimator.ofFloat(binding.radarImage, "rotation", 0.0f, 360.0f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

        // The ripple grows to 1.66 times its size while fading from opaque to clear. The set gives
        // all three animators 1000 ms, and each repeats on its own.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "scaleX", 1F, 1.66f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "scaleY", 1F, 1.66f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "alpha", 1F, 0F);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    /**
     * startCollect runs on a new thread. findDuplicates runs in the callback, on whichever thread
     * delivers it, and only the closing UI work is posted with runOnUiThread.
     */
    private void scanInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DuplicateFinder.getInstance().startCollect(new CollectCallback() {
                    @Override
                    public void onCollectFinished() {

                        DuplicateFinder.getInstance().findDuplicates(type);
                        // The scanning flag is cleared before the UI moves on to the result
                        // screen.
                        DuplicateFinder.getInstance().setScanning(false);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.info("ScanFile asyncScanFiles finish");

                                stopAnimations();
                                Navigator.startDuplicateResult(FastAnimationActivity.this, type);
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_animation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showAd();

        scanInBackground();
    }

    @Override
    public boolean shouldShowAd() {
        return false;
    }

    @Override
    protected void readIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the finder's scanning flag after the back handling, then cancels the animators.
        DuplicateFinder.getInstance().setScanning(false);

        stopAnimations();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        switch (type) {
            case 0:
                return getString(R.string.scan_all_file);
            case 1:
                return getString(R.string.scan_image_file);
            case 2:
                return getString(R.string.scan_audio_file);
            case 3:
                return getString(R.string.scan_video_file);
            case 4:
                return getString(R.string.scan_doc_file);
            default:
                return getString(R.string.scan_all_file);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View bounds are laid out by the time the window gains focus. This runs on every focus
        // gain, stops the running animators and builds and starts a fresh set each time.
        if (hasFocus) {
            stopAnimations();
            startAnimations();
        }
    }
}
