/*
 * A Filter working in one of two modes set by the constructor. Mode 0 searches the channels of
 * group -20 for a case-insensitive substring of each channel's search text and replaces the
 * ChannelAdapter's rows with the matches. Mode 1 delegates the query to a CursorAdapter and swaps
 * in the returned cursor. As with any Android Filter, performFiltering runs on a worker thread and
 * publishResults runs on the UI thread.
 */
package app.ui.list;

import android.database.Cursor;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cursoradapter.widget.CursorAdapter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.epg.VodGroups;
import app.util.Strings;

public final class SearchFilter extends Filter {
    public final int mode;
    /**
     * Cast to ChannelAdapter or CursorAdapter according to mode, which is fixed at construction.
     */
    public Filterable owner;

    public SearchFilter(ChannelAdapter channelAdapter) {
        super();
        mode = 0;
        owner = channelAdapter;
    }

    public SearchFilter(CursorAdapter cursorAdapter) {
        super();
        mode = 1;
        owner = cursorAdapter;
    }

    @Override
    public CharSequence convertResultToString(Object object) {
        switch (mode) {
            case 1: {
                return ((CursorAdapter) owner).convertToString((Cursor) object);
            }
            default: {
                return super.convertResultToString(object);
            }
        }
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        switch (mode) {
            case 0: {
                FilterResults result = new FilterResults();
                List<ChannelBean> filtered = new ArrayList();
                // Both the query and the search text are lowercased, so "CC" matches "abcc". An
                // empty query matches every channel because indexOf of "" is 0.
                String queryString = charSequence.toString().toLowerCase();
                // Group -20 must exist in groupsById, and its channnels list is the pool being
                // searched.
                List<ChannelBean> channels = ((Group) VodGroups.groupsById.get(-20)).channnels;

                Log.i(Strings.decode("", ""), Strings.decode("", "") + channels.size());

                for (int i = 0; i < channels.size(); i++) {
                    Log.i(Strings.decode("", ""), channels.get(i).getSearch() + " " + queryString + " " + channels.get(i).getSearch().toLowerCase().indexOf(queryString));
                    if (channels.get(i).getSearch().toLowerCase().indexOf(queryString) >= 0) {
                        filtered.add(channels.get(i));
                    }
                }
                result.count = filtered.size();
                result.values = filtered;

                Log.i(Strings.decode("", ""), Strings.decode("", "") + result.count);
                return result;
            }
            default: {
                // A null cursor gives a count of 0 and null values.
                Cursor cursor = ((CursorAdapter) owner).runQueryOnBackgroundThread(charSequence);
                FilterResults result = new FilterResults();
                if (cursor != null) {
                    result.count = cursor.getCount();
                    result.values = cursor;
                } else {
                    result.count = 0;
                    result.values = null;
                }
                return result;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        switch (mode) {
            case 0: {
                ChannelAdapter adapter = (ChannelAdapter) owner;
                // The adapter's list is replaced in place. In mode 0 the values are always the
                // list built above.
                adapter.channels.clear();
                adapter.channels.addAll((List) filterResults.values);
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                CursorAdapter searchView = (CursorAdapter) owner;
                Cursor oldCursor = searchView.getCursor();
                // A null or unchanged result leaves the current cursor in place. Otherwise
                // changeCursor swaps in the new cursor and closes the old one.
                if (filterResults.values != null && filterResults.values != oldCursor) {
                    searchView.changeCursor((Cursor) filterResults.values);
                }
            }
        }

    }
}
