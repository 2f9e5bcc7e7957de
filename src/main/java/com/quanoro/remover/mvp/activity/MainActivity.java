/*
 * Home screen that hosts a single CleanerFragment tab and handles the toolbar menu. It keeps a
 * "user_use_times" counter in AppPreferences, which drives a one-time rate prompt on back press.
 * It opens UpgradeActivity when FileUtils.isTrialExpired() holds and the "first_upgrade" or
 * "upgrade_pro" preference allows it. Once storage permission is granted, the fragment's selected
 * tab is mapped to a scan type, and Navigator starts that scan after an ad. Leaving without the
 * prompt, or through its No button, resets DuplicateFinder's collected and scanning flags.
 */
package com.quanoro.remover.mvp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.fileutil.ToastUtils;
import com.quanoro.remover.binding.MainTabBaseBinding;
import com.quanoro.remover.cleaner.CleanerFragment;
import com.quanoro.remover.callback.AdCallback;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.f.adapter.MainPagerAdapter;
import com.quanoro.remover.mvp.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainTabBaseBinding> {
    /**
     * Index 0 holds the CleanerFragment; onNewIntent and onRequestPermissionsResult cast that
     * element directly.
     */
    private List<Fragment> fragments;
    private MainPagerAdapter pagerAdapter;

    /**
     * The counter climbs by one only while it is 10 or less, so it stops at 11. Example: a value
     * of 10 becomes 11 and stays there on every later call.
     */
    private void incrementUseCount() {
        try {
            int useTimes = AppPreferences.getInstance().getInt("user_use_times", 0);
            if (useTimes > 10) {
                return;
            }
            AppPreferences.getInstance().putInt("user_use_times", useTimes + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTabs() {
        this.fragments = new ArrayList<>();
        this.fragments.add(new CleanerFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_cleaner));
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        // Two offscreen pages are kept alive, though only one page is added above.
        this.binding.viewPager.setOffscreenPageLimit(2);
    }

    // Shows the rate-us prompt once, on the second use
    private boolean showRateDialog() {
        // The prompt needs the count to be exactly 2. Any other value returns false, and
        // onBackPressed then leaves normally.
        if (AppPreferences.getInstance().getInt("user_use_times", 0) != 2) {
            return false;
        }
        // Raising the count to 3 before showing the prompt means later back presses skip it.
        incrementUseCount();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us_guide, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.show();
        final TextView noButton = dialogView.findViewById(R.id.tv_no);
        final TextView sureButton = dialogView.findViewById(R.id.tv_sure);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No behaves like a normal exit: it clears the scan flags and finishes the
                // activity.
                dialog.dismiss();
                DuplicateFinder.getInstance().setCollected(false);
                DuplicateFinder.getInstance().setScanning(false);
                finish();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse("market://details?id=com.quanoro.remover.duplicatefilefinder.duplicatefileremover"));
                try {
                    // When no installed app handles the market uri, a toast is shown instead of
                    // starting the intent.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // The hint toast is posted on the button view and appears 3 seconds after
                        // the store app is launched.
                        sureButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.scrolling_up_to_rating);
                            }
                        }, 3000);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.google_play_not_found);
                    }
                } catch (Exception unused) {
                }
            }
        });
        return true;
    }

    private void showAdThenNavigate(final Context context, final int scanType) {
        AdManager.getInstance().showWithFallback(this, new AdCallback() {
            @Override
            public void onResult(boolean result) {
                // Navigation happens in the ad callback whatever its result, so the scan starts
                // after the ad step.
                Navigator.startFastAnimation(context, scanType);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.titleLayout.toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_duplicate;
    }

    @Override
    protected void initViews(Bundle bundle) {
        // No up arrow on this root screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupTabs();
        incrementUseCount();
        // "first_upgrade" defaults to true and is cleared only when the delayed runnable runs, so
        // the automatic upgrade screen appears at most once after it has actually been opened.
        if (FileUtils.isTrialExpired() && AppPreferences.getInstance().getBoolean("first_upgrade", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, UpgradeActivity.class));
                    AppPreferences.getInstance().putBoolean("first_upgrade", false);
                }
            }, 800);
        }
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onBackPressed() {
        // A true result means the rate dialog is now shown; the activity then stays open until the
        // dialog's No button finishes it.
        if (!showRateDialog()) {
            DuplicateFinder.getInstance().setCollected(false);
            DuplicateFinder.getInstance().setScanning(false);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The empty-folder item is made visible here only after the trial has expired.
        if (FileUtils.isTrialExpired()) {
            menu.findItem(R.id.menu_empty_folder).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_empty_folder) {
            FileUtils.openInPlayStore(this, "com.emptyfolder.emptyfolderremover.emptyfoldercleaner");
            return true;
        } else if (itemId == R.id.menu_more_tools) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            return true;
        } else if (itemId != R.id.menu_no_ad && itemId != R.id.menu_upgrade) {
            if (itemId == R.id.menu_privacy_policy) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy_policy.html")));
                return true;
            } else if (itemId == R.id.menu_rate_us) {
                FileUtils.rateUs(this);
                return true;
            } else if (itemId == R.id.menu_share_us) {
                FileUtils.shareInviteText(this);
                return true;
            } else {
                return super.onMenuItemClick(menuItem);
            }
        } else {
            startActivity(new Intent(this, UpgradeActivity.class));
            return true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "type" extra of the new intent selects a category in the fragment; any exception is
        // ignored, so a bad or missing extra does not crash the screen.
        try {
            ((CleanerFragment) this.fragments.get(0)).clickCategory(intent.getStringExtra("type"));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first grant result must be PERMISSION_GRANTED; an empty result counts as a denial.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(this, R.string.storage_permission);
            return;
        }
        // Maps the selected tab to a scan type: tabs 0 to 3 become 1 to 4, tab 4 becomes 0, and
        // any other value starts nothing. Example: tab 2 starts scan type 3.
        switch (((CleanerFragment) this.fragments.get(0)).getSelectedTab()) {
            case 0:
                showAdThenNavigate(this, 1);
                return;
            case 1:
                showAdThenNavigate(this, 2);
                return;
            case 2:
                showAdThenNavigate(this, 3);
                return;
            case 3:
                showAdThenNavigate(this, 4);
                return;
            case 4:
                showAdThenNavigate(this, 0);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the upgrade screen opens, "upgrade_pro" is set to 100, so this check fails on
        // later resumes unless the value is set to 2 again.
        if (FileUtils.isTrialExpired() && AppPreferences.getInstance().getInt("upgrade_pro", 0) == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, UpgradeActivity.class));
                    AppPreferences.getInstance().putInt("upgrade_pro", 100);
                }
            }, 600);
        }
    }
}
