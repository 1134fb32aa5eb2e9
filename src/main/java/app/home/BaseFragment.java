package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The Fragment base of every screen. The screens call the Fragment API under short names and override the
 * lifecycle either by its own names (onCreateView, onResume...) or by the short ones: t = onCreateView,
 * u = onDestroyView, z = onPause, B = onResume.
 */
public class BaseFragment extends Fragment implements View.OnKeyListener {

    /** getActivity(): null while the fragment is not attached. */
    public final FragmentActivity h() {
        return getActivity();
    }

    /** requireActivity(): the owner for view models shared with the activity. */
    public final FragmentActivity J() {
        return requireActivity();
    }

    /** requireContext(). */
    public final Context j() {
        return requireContext();
    }

    /** getResources(). */
    public final Resources m() {
        return getResources();
    }

    /** getString(resId). */
    public final String n(int resId) {
        return getString(resId);
    }

    /** The FragmentManager of this fragment's children (the detail panes go into its containers). */
    public final FragmentManager i() {
        return getChildFragmentManager();
    }

    /** onCreateView under its short name. */
    public View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onDestroyView under its short name. */
    public void u() {
    }

    /** onPause under its short name. */
    public void z() {
    }

    /** onResume under its short name. */
    public void B() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return t(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        u();
    }

    @Override
    public void onPause() {
        super.onPause();
        z();
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    /** Keys a screen does not handle itself are left to the view. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
