/*
 * Base fragment that inflates a data-binding layout once and reuses it. The first onCreateView
 * stores the host as a BaseActivity, inflates the binding from getLayoutResId, and calls
 * initViews, initData and initListeners in that order. Later calls skip all of that and return the
 * same root view. Subclasses supply the layout and the three init steps.
 */
package com.quanoro.remover.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quanoro.remover.mvp.activity.base.BaseActivity;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    /**
     * Cast on the first view creation; a host that is not a BaseActivity makes the cast throw.
     */
    protected BaseActivity activity;

    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }

        if (binding == null) {
            // Inflated without attaching to the container; the fragment framework adds the
            // returned root itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
            initViews();
            initData(savedInstanceState);
            initListeners();
        }

        // The binding is kept between calls, so detach its root from any previous parent
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }

        return binding.getRoot();
    }
}
