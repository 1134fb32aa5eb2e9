package app.ui.list;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PagerFragmentAdapter extends androidx.fragment.app.m0_2 {

    public ArrayList fragments;
    public androidx.fragment.app.r_2 currentFragment;

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final void e(ViewPager pager, int position, androidx.fragment.app.r_2 fragment) {
        currentFragment = fragment;
        super.e(pager, position, fragment);
    }

    @Override
    public final androidx.fragment.app.r_2 h(int position) {
        return (androidx.fragment.app.r_2) fragments.get(position);
    }

    protected PagerFragmentAdapter() {
        super(null);
    }
}
