/*
 * Builds a bare horizontal RecyclerView as the fragment's view.
 */
package app.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of a VOD item's sources (episodes), found by its tag; its owner sets the adapter and scrolls it.
 */
public class SourceListFragment extends Fragment {
    /**
     * Null until onCreateView runs.
     */
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter field is read only here, so it must be set before the view is created. A
        // later change to the field does not reach the list.
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
