/*
 * Handles a click on a view inside the shop screen's item-click handling. Instead of acting on the
 * click directly, onClick wraps it in an AspectJ join point and passes it, with a closure over
 * this listener, the view and the join point, to ClickFilterHook's clickFilterHook advice.
 * startUpdateMobileActivity opens UpdateMobileActivity from the activity held by the enclosing
 * listener.
 */
package com.pridatra.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShopActivity$3$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ShopActivity$3 outer;

    static {
        // The static join-point part has to exist before any onClick call builds a join point from
        // it.
        ajc$preClinit();
    }

    ShopActivity$3$1(ShopActivity$3 $outer) {
        outer = $outer;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShopActivity.java", ShopActivity$3$1.class);
        // This describes the execution of this class's public onClick(View) method and is built
        // only once, when the class loads.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pridatra.app.ui.activity.user.ShopActivity$3$1", "android.view.View", "v", "", "void"), 166);
    }

    static final void startUpdateMobileActivity(ShopActivity$3$1 _this, View v, JoinPoint jp) {
        Activity activity = _this.outer.this$0;
        activity.startActivity(new Intent(activity, UpdateMobileActivity.class));
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            ClickFilterHook.aspectOf().clickFilterHook(new ShopActivity$3$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // onClick declares no checked exceptions, so rethrow lets any checked throwable from
            // the advice leave this method unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics erase the cast to T, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
