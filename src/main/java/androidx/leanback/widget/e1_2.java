package androidx.leanback.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.ref.ReferenceQueue;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class e1_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public e1_2(int kind, boolean flag) {
        this.a = kind;
    }

    public void b(v1.a_2 ref) {
        v1.x_2 resource;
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

    public i.e_2 d(i.a_2 callback) {
        ArrayList arrayList = (ArrayList) this.d;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            i.e_2 wrapper = (i.e_2) arrayList.get(i);
            if (wrapper != null && wrapper.b == callback) {
                return wrapper;
            }
        }
        i.e_2 newWrapper = new i.e_2((Context) this.c, callback);
        arrayList.add(newWrapper);
        return newWrapper;
    }

    public synchronized void a(final v1.q_2 key, final v1.r_2 value) {
        final v1.a_2 ref = new v1.a_2(key, value, (ReferenceQueue) this.d);
        HashMap<v1.q_2, v1.a_2> hashMap = (HashMap) this.c;
        final v1.a_2 previous = hashMap.put(key, ref);
        if (previous != null) {
            previous.c = null;
            previous.clear();
        }
    }

    public boolean e(i.a_2 callback, MenuItem item) {
        i.e_2 wrapper = d(callback);
        j.r_2 menuItem = new j.r_2((Context) this.c, (g0.a_2) item);
        return ((ActionMode.Callback) this.b).onActionItemClicked(wrapper, menuItem);
    }

    public boolean f(i.a_2 callback, j.k_2 menuKey) {
        i.e_2 wrapper = d(callback);
        o.l_2 menus = (o.l_2) this.e;
        Menu menu = (Menu) menus.get(menuKey);
        if (menu == null) {
            menu = new j.z_2((Context) this.c, menuKey);
            menus.put(menuKey, menu);
        }
        return ((ActionMode.Callback) this.b).onCreateActionMode(wrapper, menu);
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 0:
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
                b = new o.e_2(0);
                c = new SparseArray<>();
                d = new o.i_2();
                e = new o.e_2(0);
                break;
            case 5: {
                Executor executor = Executors.newSingleThreadExecutor(new com.tencent.bugly.proguard.c0_2(2));
                c = new HashMap<>();
                d = new ReferenceQueue<>();
                b = executor;
                executor.execute(new androidx.activity.b(27, this));
                break;
            }
            case 6:
                b = new l0.b(10);
                c = new o.l_2(0);
                d = new ArrayList<>();
                e = new HashSet<>();
                break;
            default: {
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
        if (sorted.contains(node)) {
            return;
        } else if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visiting.add(node);
            ArrayList dependencies = (ArrayList) ((o.l_2) c).get(node);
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
        com.bumptech.glide.d_2.n(1, 12);
        this.c = com.bumptech.glide.d_2.n(0, 23);
        this.d = com.bumptech.glide.d_2.n(0, 59);
        this.e = symbols.getAmPmStrings();
    }

    public e1_2(Context context, ActionMode.Callback callback) {
        this.a = 2;
        this.c = context;
        this.b = callback;
        this.d = new ArrayList<>();
        this.e = new o.l_2(0);
    }
}
