package com.quanoro.remover.mvp.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for screens bound to one data-binding layout. The intent is read before the views are
 * built, so the title and views can depend on it.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T binding;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutResId();

    protected abstract void readIntent();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract Toolbar getToolbar();

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound first so that readIntent, getToolbar and getTitleText can reach the views through
        // binding.
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        readIntent();
        // A screen without a toolbar keeps no action bar
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getTitleText());
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so an action bar exists here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews(savedInstanceState);
        initListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back. Other items go to onMenuItemClick, which subclasses
        // override.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return onMenuItemClick(item);
    }

    public boolean onMenuItemClick(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public boolean shouldShowAd() {
        return true;
    }

    /**
     * One dialog per activity, made on first use. The user cannot cancel it, so every showProgress
     * needs a matching hideProgress.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
