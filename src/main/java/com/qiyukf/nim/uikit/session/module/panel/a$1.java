/*
 * Click listener whose body hides the outer instance's j view by setting its visibility to 8
 * (View.GONE). onClick builds an AspectJ join point and passes a closure of onClick_aroundBody0 to
 * ClickFilterHook instead of calling the body itself.
 */
package com.qiyukf.nim.uikit.session.module.panel;

import android.view.View;

import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class a$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final a this$0;

    static {
        ajc$preClinit();
    }

    a$1(a a1) {
        this$0 = a1;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("<Unknown>", a$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.qiyukf.nim.uikit.session.module.a.a$1", "android.view.View",
                "arg0", "", "void"), 0);
    }

    static final void onClick_aroundBody0(a$1 o, View view, JoinPoint point) {
        // If j is null, the click does nothing.
        if (o.this$0.j != null) {
            o.this$0.j.setVisibility(8);
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            ClickFilterHook hook = ClickFilterHook.aspectOf();
            Object[] os = {this, view, point};
            hook.clickFilterHook(new a$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the unchecked type parameter lets a checked Throwable escape onClick undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
