/*
 * Base fragment that looks up the PlayerViewModel scoped to its activity when it is created, so
 * every such fragment in one activity works on the same model instance.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import vod.PlayerViewModel;

/**
 * Base of the screens that play a VOD item's sources: they share the activity's PlayerViewModel.
 */
public class SourceFragment extends BaseFragment {
    public PlayerViewModel viewModel;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, which is why the lookup happens
        // in onCreate rather than in a constructor.
        viewModel = (PlayerViewModel) new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
    }
}
