package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.home.GlobalFlags;
import app.TextInputHandler;
import app.epg.AuthClient;
import app.epg.AuthKeys;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.e_2;
import com.tencent.mars.xlog.Log;
import org.bitspark.android.utils.LogConfig;
import util.AppUtils;

public final class l1 implements TextWatcher {
    public final int a;
    public final Object b;

    public l1(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    private final void a(Editable editable) {
    }

    private final void b(Editable editable) {
    }

    private final void c(int start, int before, int count, CharSequence text) {
    }

    private final void d(int start, int before, int count, CharSequence text) {
    }

    private final void e(int start, int before, int count, CharSequence text) {
    }

    private final void f(int start, int before, int count, CharSequence text) {
    }

    private final void g(int start, int before, int count, CharSequence text) {
    }

    private final void h(int start, int before, int count, CharSequence text) {
    }

    private final void i(int start, int before, int count, CharSequence text) {
    }

    private final void j(int start, int before, int count, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.a) {
            case 0:
                break;
            case 1: {
                e_2 delegate = (e_2) this.b;
                if (delegate.a.getSuffixText() != null) {
                    break;
                }
                delegate.e(e_2.d(delegate));
                break;
            }
            case 2: {
                TextInputLayout textInputLayout = (TextInputLayout) this.b;
                textInputLayout.t(!textInputLayout.I0, false);
                if (textInputLayout.l) {
                    textInputLayout.m(editable.length());
                }
                if (textInputLayout.s) {
                    textInputLayout.u(editable.length());
                }
                return;
            }
            case 3:
                TextInputHandler.onInput((TextInputHandler) this.b, editable.toString());
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.a;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Object target = this.b;
        switch (this.a) {
            case 0: {
                SearchView searchView = (SearchView) target;
                searchView.V = searchView.p.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.V);
                searchView.x(!isEmpty);
                // The voice button is shown only when it is enabled, expanded and the query is empty
                int visibility = 8;
                if (searchView.U && !searchView.N && isEmpty) {
                    searchView.u.setVisibility(8);
                    visibility = 0;
                }
                searchView.w.setVisibility(visibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                return;
            }
            case 1:
            case 2:
            case 3:
                break;
            default: {
                String tag = AppUtils.combine("", "");
                String message = AppUtils.combine("", "") + charSequence.toString();
                boolean enabled = LogConfig.enabled;
                Log.i(tag, message);
                String url = charSequence.length() != 0
                        ? AuthClient.build(AuthClient.getUrl(AuthKeys.primary) + AppUtils.combine("", "") + charSequence) : "";
                String name = GlobalFlags.NAME;
                ((GlobalFlags) target).set(-20, url);
                break;
            }
        }
    }
}
