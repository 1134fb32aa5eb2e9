/*
 * Watches text edits and routes them, by a kind number fixed at construction, to the object it was
 * built with. Kind 0 forwards each change to a SearchView. Kind 1 toggles a TextInputLayout end
 * icon after an edit, and kind 3 filters a LiveTvFragment's channels with the full text. Any kind
 * above 3 builds a request URL from the typed text and hands it to a VodFragment.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.home.VodFragment;
import app.home.LiveTvFragment;
import app.epg.AuthClient;
import app.epg.UrlType;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mars.xlog.Log;
import org.bitspark.android.utils.LogConfig;
import app.util.Strings;

public final class l1 implements TextWatcher {
    public final int a;
    /**
     * This is cast to a different class in each kind branch, so an object that does not match the
     * kind fails with ClassCastException at the first text event that reaches it.
     */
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
                // the clear-text end icon of a TextInputLayout shows while there is text
                TextInputLayout layout = (TextInputLayout) this.b;
                // When a suffix text is set, the icon visibility is left unchanged; otherwise an
                // empty field hides the icon and any text shows it.
                if (layout.getSuffixText() != null) {
                    break;
                }
                layout.setEndIconVisible(editable.length() > 0);
                break;
            }
            case 2: {
                // TextInputLayout's own label/counter/placeholder update: the real TextInputLayout does it itself
                return;
            }
            case 3:
                // Runs on every edit with the whole current text, not just the inserted part.
                LiveTvFragment.filterChannels((LiveTvFragment) this.b, editable.toString());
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
        // Kinds 1 to 3 act only after the edit, so here they fall through without doing any work.
        switch (this.a) {
            case 0: {
                ((SearchView) target).onTextChanged(charSequence);
                return;
            }
            case 1:
            case 2:
            case 3:
                break;
            default: {
                String tag = Strings.decode("", "");
                String message = Strings.decode("", "") + charSequence.toString();
                boolean enabled = LogConfig.enabled;
                Log.i(tag, message);
                // An empty field yields an empty URL. Otherwise the primary URL, a decoded piece
                // and the typed text are joined and passed through AuthClient.appendToken, and the
                // result goes to the fragment's set call together with -20.
                String url = charSequence.length() != 0
                        ? AuthClient.appendToken(AuthClient.getUrl(UrlType.primary) + Strings.decode("", "") + charSequence) : "";
                String name = VodFragment.NAME;
                ((VodFragment) target).set(-20, url);
                break;
            }
        }
    }
}
