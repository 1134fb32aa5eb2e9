/*
 * Bundles several unrelated helpers, and what the four Object fields hold depends on which
 * constructor ran and on kind a. The Context constructor adapts a framework ActionMode.Callback to
 * support action modes by caching mode and menu wrappers. Kind 5 keeps a key-to-reference map with
 * a ReferenceQueue and a single-thread executor, and kind 6 holds a dependency graph that c()
 * walks. The Locale constructor builds hour, minute and AM/PM labels, and other kinds hold two
 * d1_2 alignment objects that toString prints.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import app.util.ScreenUtils;
import app.os.KindRunnable;

public final class e1_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    /**
     * Sets only the kind, so all four Object fields stay null.
     */
    public e1_2(int kind, boolean flag) {
        this.a = kind;
    }

    /**
     * The map entry is removed under the lock, but the new wrapper is built and handed to e
     * outside it, so that call never runs while this lock is held. Nothing is passed on when the
     * reference's b flag is false or its resource is already gone.
     */
    public void b(v1.a_2 ref) {
        Resource resource;
        synchronized (this) {
            ((HashMap) this.c).remove(ref.a);
            if (!ref.b) {
                return;
            }
            resource = ref.c;
            if (resource == null) {
                return;
            }
        }
        v1.r_2 engineResource = new v1.r_2(resource, true, false, ref.a, (v1.l_2) this.e);
        ((v1.l_2) this.e).f(ref.a, engineResource);
    }

    /**
     * Wrappers are found by a linear scan that compares callbacks by identity, so each callback
     * gets one reusable wrapper, and the list in d only grows.
     */
    public SupportActionModeWrapper d(ActionMode callback) {
        ArrayList arrayList = (ArrayList) this.d;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            app.util.monad.Pair wrapper = (app.util.monad.Pair) arrayList.get(i);
            if (wrapper != null && wrapper.first == callback) {
                return (SupportActionModeWrapper) wrapper.second;
            }
        }
        SupportActionModeWrapper newWrapper = new SupportActionModeWrapper((Context) this.c, callback);
        arrayList.add(new app.util.monad.Pair(callback, newWrapper));
        return newWrapper;
    }

    /**
     * A new entry for an existing key replaces the old one; the old entry's resource link is
     * dropped and the reference cleared, so b() passes nothing on for it.
     */
    public synchronized void a(final Key key, final v1.r_2 value) {
        final v1.a_2 ref = new v1.a_2(key, value, (ReferenceQueue) this.d);
        HashMap<Key, v1.a_2> hashMap = (HashMap) this.c;
        final v1.a_2 previous = hashMap.put(key, ref);
        if (previous != null) {
            previous.c = null;
            previous.clear();
        }
    }

    public boolean e(ActionMode callback, MenuItem item) {
        SupportActionModeWrapper wrapper = d(callback);
        // A fresh item wrapper is made on each click, unlike the mode and menu wrappers, which are
        // cached.
        MenuItemWrapperICS menuItem = new MenuItemWrapperICS((Context) this.c, (SupportMenuItem) item);
        return ((android.view.ActionMode.Callback) this.b).onActionItemClicked(wrapper, menuItem);
    }

    public boolean f(ActionMode callback, Menu menuKey) {
        SupportActionModeWrapper wrapper = d(callback);
        SimpleArrayMap menus = (SimpleArrayMap) this.e;
        // Menu wrappers are cached in e, keyed by the support menu, so repeated calls reuse one
        // wrapper per menu.
        Menu menu = (Menu) menus.get(menuKey);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.c, (SupportMenu) menuKey);
            menus.put(menuKey, menu);
        }
        return ((android.view.ActionMode.Callback) this.b).onCreateActionMode(wrapper, menu);
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 0:
                // Here c holds the horizontal alignment and b the vertical one, matching the
                // default constructor.
                d1_2 horizontal = (d1_2) c;
                d1_2 vertical = (d1_2) b;
                return "horizontal=" + horizontal + "; vertical=" + vertical;
            default:
                return super.toString();
        }
    }

    public e1_2(final int kind) {
        switch (this.a = kind) {
            case 3:
                b = new ArrayMap(0);
                c = new SparseArray<>();
                d = new LongSparseArray();
                e = new ArrayMap(0);
                break;
            case 5: {
                Executor executor = Executors.newSingleThreadExecutor(new com.tencent.bugly.proguard.c0_2(2));
                c = new HashMap<>();
                d = new ReferenceQueue<>();
                b = executor;
                // The task is submitted only after c, d and b are assigned, so it receives this
                // object with those fields already set.
                executor.execute(new KindRunnable(27, this));
                break;
            }
            case 6:
                b = new Pools.SimplePool(10);
                c = new SimpleArrayMap(0);
                d = new ArrayList<>();
                e = new HashSet<>();
                break;
            default: {
                // For the default kinds, including 0, d aliases c and e aliases b, so they name
                // the same two alignment objects.
                d1_2 vertical = new d1_2();
                b = vertical;
                c = new d1_2();
                d = c;
                e = vertical;
                break;
            }
        }
    }

    // Depth-first visit that appends a node only after all of its dependencies
    public void c(Object node, ArrayList sorted, HashSet visiting) {
        // A node already in the result is skipped, so shared dependencies appear once, and meeting
        // a node that is still being visited means a cycle. If A needs B and B needs C, the result
        // is C, B, A.
        if (sorted.contains(node)) {
            return;
        } else if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visiting.add(node);
            // Dependencies come from the SimpleArrayMap in c, as kind 6 sets up; a node with no
            // entry is treated as a leaf.
            ArrayList dependencies = (ArrayList) ((SimpleArrayMap) c).get(node);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    c(dependencies.get(i), sorted, visiting);
                }
            }
            visiting.remove(node);
        }
        sorted.add(node);
    }

    public e1_2(Locale locale) {
        this.a = 1;
        this.b = locale;
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        ScreenUtils.twoDigitLabels(1, 12);
        // Hour labels run from 0 to 23 and minute labels from 0 to 59; the AM/PM strings come from
        // the locale's date format symbols.
        this.c = ScreenUtils.twoDigitLabels(0, 23);
        this.d = ScreenUtils.twoDigitLabels(0, 59);
        this.e = symbols.getAmPmStrings();
    }

    public e1_2(Context context, android.view.ActionMode.Callback callback) {
        this.a = 2;
        this.c = context;
        this.b = callback;
        this.d = new ArrayList<>();
        this.e = new SimpleArrayMap(0);
    }
}
