/*
 * Shows device storage usage as a single-arc progress chart and starts a file scan when a category
 * card is tapped. Every tap goes through checkStoragePermission. With access, startScan shows an
 * ad through AdManager and then opens the scan screen with a numeric type. Without access, the
 * wanted scan is remembered in selectedTab. On API 30 and later the user is sent to the all-files
 * access settings page, and onActivityResult reads selectedTab to start the remembered scan once
 * access is granted. The chart is rebuilt and storage is measured again on every onResume.
 */
package com.quanoro.remover.cleaner;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;

import com.quanoro.remover.binding.StorageBaseBinding;
import com.quanoro.remover.callback.AdCallback;
import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.fileutil.ToastUtils;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.ui.base.BaseFragment;

import devlight.io.library.ArcProgressStackView;

import java.util.ArrayList;

public class CleanerFragment extends BaseFragment<StorageBaseBinding> implements View.OnClickListener {
    // Scan waiting for the storage permission, -1 when none
    private int selectedTab = -1;

    /**
     * Builds one chart model with an empty label, progress 1 and colours from the first entry of
     * two string-array resources, then fills it with current storage figures. Color.parseColor
     * throws IllegalArgumentException if either entry is not a colour string. The models must be
     * set before updateStorageInfo runs, because updateProgress reads model 0.
     */
    private void setupChart() {
        // Colours from the resources
        String[] devlightColors = getResources()
                .getStringArray(R.array.devlight);
        String[] medicalColors = getResources()
                .getStringArray(R.array.medical_express);

        ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        models.add(new ArcProgressStackView.Model("", 1f,
                Color.parseColor(medicalColors[0]), Color.parseColor(devlightColors[0])));

        this.binding.progressStack.setModels(models);
        updateStorageInfo();
    }

    /**
     * Returns true only when a scan may run now. On API 30+ it needs all-files access; without it,
     * the settings dialog is shown at once for taps, or 800 ms later when initViews passes true.
     * On API 23 to 29 it starts a runtime request for read and write storage with request code 0
     * and returns false. Below 23 storage permissions come with the install, so it returns true.
     */
    private boolean checkStoragePermission(boolean delayed) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager())
                return true;
            if (delayed)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The delayed runnable can fire after the activity has begun finishing,
                        // and showing a dialog then can fail with a window token error, so the
                        // dialog is skipped.
                        if (!CleanerFragment.this.activity.isFinishing())
                            CleanerFragment.this.showPermissionDialog();
                    }
                },  800L);
            else
                showPermissionDialog();
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    /**
     * Gives every model the same percentage (setupChart creates only one), recolours the first
     * model yellow, then animates the change.
     */
    private void updateProgress(int percent) {
        for (ArcProgressStackView.Model model : binding.progressStack.getModels()) {
            model.setProgress(percent);
        }
        ArcProgressStackView.Model model = this.binding.progressStack.getModels().get(0);
        model.setColor(ContextCompat.getColor(this.binding.progressStack.getContext(), R.color.yellow));
        this.binding.progressStack.animateProgress();
    }

    /**
     * The confirm button closes the dialog and opens the system page where this package can be
     * granted all-files access. Request code 1011 is the value onActivityResult matches. Calling
     * the fragment's startActivityForResult sends the result back to this fragment's
     * onActivityResult.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_permission, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.show();
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + CleanerFragment.this.activity.getPackageName()));
                CleanerFragment.this.startActivityForResult(intent, 1011);
            }
        });
    }

    /**
     * The scan screen opens whatever boolean the ad callback reports. The type is the code chosen
     * in onClick: for example, 0 for the scan-all card, and 1 for the image card or the progress
     * layout.
     */
    private void startScan(final Context context, final int type) {
        AdManager.getInstance().showWithFallback(this.activity, new AdCallback() {

            @Override
            public void onResult(boolean result) {
                Navigator.startFastAnimation(context, type);
            }
        });
    }

    /**
     * Totals the data partition and, only when external storage is a separate volume, adds that
     * volume too. Emulated external storage is backed by the data partition, so adding it would
     * count the same space twice.
     */
    private void updateStorageInfo() {
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Block counts are ints, so the product is widened to long first: 10,000,000 blocks of
        // 4096 bytes is 40,960,000,000 bytes, far past Integer.MAX_VALUE.
        long totalSize = (long) dataStat.getBlockCount() * dataStat.getBlockSize();
        long freeSize = (long) dataStat.getAvailableBlocks() * dataStat.getBlockSize();
        if (Build.VERSION.SDK_INT >= 11 && !Environment.isExternalStorageEmulated()) {
            StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalSize += (long) externalStat.getBlockCount() * externalStat.getBlockSize();
            freeSize += (long) externalStat.getAvailableBlocks() * externalStat.getBlockSize();
        }
        // Used space is total minus free, with the other slot passed as 0; for example, 64 GB
        // total and 16 GB free gives 48 GB used.
        showStorageUsage(totalSize, freeSize, 0L, totalSize - 0L - freeSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupChart();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cleaner;
    }

    @Override
    protected void initViews() {
        DuplicateFinder.getInstance().setCollected(false);
        DuplicateFinder.getInstance().setScanning(false);
        if (FileUtils.isTrialExpired() && FileUtils.isWifiConnected(this.activity)) {
            this.binding.wifiDetectorCard.setVisibility(View.VISIBLE);
        }
        // The boolean is ignored here; this call only prompts early, using the 800 ms delay, and
        // each card tap checks again.
        checkStoragePermission(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initListeners() {
        // The progress layout and every card route to this fragment's onClick, which tells them
        // apart by view id.
        this.binding.progressLayout.setOnClickListener(this);
        this.binding.scanImageCard.setOnClickListener(this);
        this.binding.scanAudioCard.setOnClickListener(this);
        this.binding.scanVideoCard.setOnClickListener(this);
        this.binding.scanDocCard.setOnClickListener(this);
        this.binding.scanAllCard.setOnClickListener(this);
        this.binding.wifiDetectorCard.setOnClickListener(this);
    }

    /**
     * Returns the pending scan index: 0 to 4 as set by onClick when access was missing, or -1 if
     * no tap has been deferred.
     */
    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Selects a category by its localized label. performClick sends the matching card through
     * onClick, so the permission check and the selectedTab bookkeeping apply just as for a real
     * tap. The others label maps to the scan-all card, and an unmatched or null title does
     * nothing.
     */
    public void clickCategory(String title) {
        View view = null;
        if (this.getString(R.string.audios).equals(title))
            view = this.binding.scanAudioCard;
        else if (this.getString(R.string.videos).equals(title))
            view = this.binding.scanVideoCard;
        else if (this.getString(R.string.documents).equals(title))
            view = this.binding.scanDocCard;
        else if (this.getString(R.string.images).equals(title))
            view = this.binding.scanImageCard;
        else if (this.getString(R.string.others).equals(title))
            view = this.binding.scanAllCard;
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * Sizes use the short file-size format and are wrapped by BidiFormatter so the used/total text
     * keeps its order in right-to-left locales. The percentage is computed in float and truncated:
     * 48 GB of 64 GB gives 75. A zero total with zero used yields NaN, which the int cast turns
     * into 0.
     */
    public void showStorageUsage(long totalSize, long freeSize, long otherSize, long usedSize) {
        BidiFormatter textWrapper = BidiFormatter.getInstance();
        String usedText = textWrapper.unicodeWrap(Formatter.formatShortFileSize(this.activity, usedSize));
        String totalText = textWrapper.unicodeWrap(Formatter.formatShortFileSize(this.activity, totalSize));
        int progress = (int) (((float) usedSize * 100.0F) / (float) totalSize);
        updateProgress(progress);
        this.binding.storageUsedText.setText(usedText + "/" + totalText);
        this.binding.storagePercentText.setText(String.valueOf(progress));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files access request (code 1011) is handled, and only on API 30+, where
        // that access exists.
        if (requestCode == 1011 && Build.VERSION.SDK_INT >= 30) {
            // The grant is read from Environment rather than from resultCode. The 300 ms delay and
            // the finishing check start the scan only while the activity is still alive.
            if (Environment.isExternalStorageManager()) {
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!CleanerFragment.this.activity.isFinishing()) {
                            // Maps the pending index back to the scan type that onClick would have
                            // used: 0→1, 1→2, 2→3, 3→4, 4→0. An index of -1 matches no case, so
                            // nothing starts.
                            switch (CleanerFragment.this.selectedTab) {
                                case 0:
                                    CleanerFragment.this.startScan(CleanerFragment.this.activity, 1);
                                    break;
                                case 1:
                                    CleanerFragment.this.startScan(CleanerFragment.this.activity, 2);
                                    break;
                                case 2:
                                    CleanerFragment.this.startScan(CleanerFragment.this.activity, 3);
                                    break;
                                case 3:
                                    CleanerFragment.this.startScan(CleanerFragment.this.activity, 4);
                                    break;
                                case 4:
                                    CleanerFragment.this.startScan(CleanerFragment.this.activity, 0);
                                    break;
                            }
                        }
                    }
                },  300L);
            } else {
                // Access is still missing, so only a toast appears and selectedTab keeps its
                // value.
                ToastUtils.show(this.activity, R.string.storage_permission);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each scan target pairs a scan type with a pending index: all 0/4, doc 4/3, audio 2/1,
        // image or progress layout 1/0, and video 3/2. When access is missing, the index is stored
        // so that onActivityResult can start the same type later.
        switch (view.getId()) {
            case R.id.cv_scan_all:
                if (checkStoragePermission(false)) {
                    startScan(this.activity, 0);
                } else {
                    this.selectedTab = 4;
                }
                break;
            case R.id.cv_scan_doc:
                if (checkStoragePermission(false)) {
                    startScan(this.activity, 4);
                } else {
                    this.selectedTab = 3;
                }
                break;
            case R.id.cv_scan_audio:
                if (checkStoragePermission(false)) {
                    startScan(this.activity, 2);
                } else {
                    this.selectedTab = 1;
                }
                break;
            case R.id.cv_scan_image:
            case R.id.lv_progress_storage:
                if (checkStoragePermission(false)) {
                    startScan(this.activity, 1);
                } else {
                    this.selectedTab = 0;
                }
                break;
            case R.id.cv_scan_video:
                if (checkStoragePermission(false)) {
                    startScan(this.activity, 3);
                } else {
                    this.selectedTab = 2;
                }
                break;
            case R.id.cv_wifi_detector:
                {
                    // Opens another installed app by its package name through FileUtils.openApp;
                    // no storage check is done for this card.
                    FileUtils.openApp(this.activity, "com.wifibooster.wifianalyzer.wifiextender");
                    break;
                }
            default:
                break;
        }
    }
}
