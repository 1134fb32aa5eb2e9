/*
 * Pager adapter that serves fragments from its fragments list by index. It records in
 * currentFragment whichever fragment the pager makes primary before delegating.
 */
package app.ui.list;


import java.util.ArrayList;

public final class PagerFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * This list has no initial value and must be assigned before the pager calls getCount or
     * getItem.
     */
    public ArrayList fragments;
    public androidx.fragment.app.Fragment currentFragment;

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final void setPrimaryItem(android.view.ViewGroup pager, int position, Object fragment) {
        // The primary fragment is recorded before the superclass handles the call.
        currentFragment = (androidx.fragment.app.Fragment) fragment;
        super.setPrimaryItem(pager, position, fragment);
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        return (androidx.fragment.app.Fragment) fragments.get(position);
    }

    protected PagerFragmentAdapter() {
        // No FragmentManager is passed to the superclass.
        super(null);
    }
}
