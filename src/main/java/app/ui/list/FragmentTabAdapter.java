/*
 * Serves pager pages from the fragments list: page i is element i cast to Fragment. fragments must
 * be assigned before the pager asks for a count, because a null list would make getCount throw.
 */
package app.ui.list;

import java.util.ArrayList;

public final class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList fragments;

    @Override
    public int getCount() {

        return this.fragments.size();
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int i) {

        return (androidx.fragment.app.Fragment) this.fragments.get(i);
    }

    public FragmentTabAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
