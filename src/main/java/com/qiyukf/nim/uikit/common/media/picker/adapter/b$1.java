/*
 * Handles a tap on one photo by toggling the chosen flag of the PhotoInfo at the captured index in
 * the outer instance's c_3 list. It keeps the outer field e in step, decrementing it on deselect
 * and incrementing it on select. Selecting is refused once e has reached h. onClick does not run
 * the body directly: it builds an AspectJ join point and hands a closure of onClick_aroundBody0 to
 * ClickFilterHook.
 */
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.view.View;

import com.pridatra.app.tools.clickfilter.ClickFilterHook;
import com.qiyukf.basesdk.c.d.f;
import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.unicorn.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择指定图片view
 */
final class b$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final b this$0;
    /**
     * The index into c_3 captured when the listener was created.
     */
    final int val$a;

    static {
        ajc$preClinit();
    }

    b$1(b b1, int i) {
        this$0 = b1;
        val$a = i;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("<Unknown>", b$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.qiyukf.nim.uikit.common.media.picker.a.b$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static final void onClick_aroundBody0(b$1 o, View view, JoinPoint point) {
        PhotoInfo info = o.this$0.c_3.get(o.val$a);
        if (info.isChoose()) {
            info.setChoose(false);
            o.this$0.e--;
        } else {
            // When e has reached h (e.g. 9 of 9), the message formatted with h goes to f.b and the
            // photo stays unchosen.
            if (o.this$0.e >= o.this$0.h) {
                f.b(String.format(o.this$0.a_4.getResources()
                        .getString(R.string.ysf_picker_image_exceed_max_image_select), o.this$0.h));
                return;
            }
            info.setChoose(true);
            o.this$0.e++;
        }
        // Runs only after the flag and e have changed, passing the same index; the outer j
        // listener then receives the updated PhotoInfo.
        b.access$3200(o.this$0, o.val$a);
        o.this$0.j.onPhotoSelectClick(info);
    }

    @Override
    public final void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            ClickFilterHook hook = ClickFilterHook.aspectOf();
            Object[] os = {this, view, point};
            hook.clickFilterHook(new b$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to the unchecked type parameter lets any caught Throwable, checked or not, leave
     * onClick without a throws clause; the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
