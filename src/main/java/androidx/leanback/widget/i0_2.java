package androidx.leanback.widget;

import android.os.IBinder;
import android.view.View;

public final class i0_2 implements View.OnFocusChangeListener {
    public final int a;
    public final SearchBar b;

    public i0_2(SearchBar bar, int kind) {
        this.a = kind;
        this.b = bar;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchBar searchBar;
        int i = this.a;
        if (i == 0) {
            searchBar = this.b;
            if (hasFocus) {
                searchBar.h.post(new j0_2(searchBar, 1));
            } else {
                IBinder windowToken = searchBar.a.getWindowToken();
                searchBar.i.hideSoftInputFromWindow(windowToken, 0);
            }
        } else {
            searchBar = this.b;
            if (hasFocus) {
                IBinder windowToken = searchBar.a.getWindowToken();
                searchBar.i.hideSoftInputFromWindow(windowToken, 0);
                if (searchBar.j) {
                    searchBar.a();
                    searchBar.j = false;
                }
            } else {
                searchBar.b();
            }
        }
        searchBar.d(hasFocus);
    }
}
