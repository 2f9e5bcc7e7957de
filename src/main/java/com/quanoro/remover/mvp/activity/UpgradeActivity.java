/*
 * Upgrade prompt screen: the close button goes back, and the start button sets "upgrade_pro" to
 * 100 and opens the store listing of the pro package, then finishes.
 */
package com.quanoro.remover.mvp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.binding.IntroBaseBinding;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.mvp.activity.base.BaseActivity;

public class UpgradeActivity extends BaseActivity<IntroBaseBinding> {
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initViews(Bundle bundle) {
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initListeners() {
    }

    public void onCloseClick(View view) {
        onBackPressed();
    }

    public void onStartClick(View view) {
        // Setting 100 here stops MainActivity.onResume, which acts only on the value 2, from
        // opening this screen again.
        AppPreferences.getInstance().putInt("upgrade_pro", 100);
        FileUtils.openInPlayStore(this, "com.quanoro.remover.duplicatefilefinder.duplicatefileremover.pro");
        // Finishes so that returning from the store goes back to the previous screen, not this
        // prompt.
        finish();
    }
}
