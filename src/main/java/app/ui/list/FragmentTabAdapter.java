package app.ui.list;

import java.util.ArrayList;

public final class FragmentTabAdapter extends androidx.fragment.app.m0_2 {
    public ArrayList fragments;

    @Override
    public int c() {

        return this.fragments.size();
    }

    @Override
    public androidx.fragment.app.r_2 h(int i) {

        return (androidx.fragment.app.r_2) this.fragments.get(i);
    }

    public FragmentTabAdapter(androidx.fragment.app.i0_2 fragmentManager) {
        super(fragmentManager);
    }
}
