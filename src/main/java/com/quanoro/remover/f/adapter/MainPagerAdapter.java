package com.quanoro.remover.f.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.v;

import java.util.List;

/**
 * fragments and titles are read by the same index, so titles needs an entry for each fragment. A
 * null fragments list counts as zero pages.
 */
public class MainPagerAdapter extends v {

    private List<Fragment> fragments;
    private List<String> titles;

    public MainPagerAdapter(n fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int c() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Fragment p(int position) {
        return fragments == null ? null : fragments.get(position);
    }
}
