/*
 * Click listener for one row in the received list, built with the outer handler, the row position
 * and the record. onClick builds a join point and passes a closure to ClickFilterHook, which
 * decides whether onClick_aroundBody0 runs. That body calls cancel on the owning
 * SendReceiveFragment with the position and the record itself. The static part used by every join
 * point is created once, in the class initializer.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;

import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendReceiveFragment$2$1 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SendReceiveFragment$2 this$1;
    final int val$position;
    final com.pridatra.app.entity.SendRecord val$record;

    static {
        ajc$preClinit();
    }

    SendReceiveFragment$2$1(SendReceiveFragment$2 outer, int position, com.pridatra.app.entity.SendRecord sendRecord) {
        this.this$1 = outer;
        this.val$position = position;
        this.val$record = sendRecord;
    }

    // Actual click work, run through the click filter aspect.
    static final void onClick_aroundBody0(SendReceiveFragment$2$1 listener, View view, JoinPoint point) {
        // The record object is passed, not just its orderNo, so that cancel can find the same row
        // again by indexOf.
        listener.this$1.this$0.cancel(listener.val$position, listener.val$record);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SendReceiveFragment.java", SendReceiveFragment$2$1.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.pridatra.app.ui.fragment.SendReceiveFragment$2$1", "android.view.View", "v", "", "void"), 95);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            ClickFilterHook hook = ClickFilterHook.aspectOf();
            Object[] args = {this, view, point};
            hook.clickFilterHook(new SendReceiveFragment$2$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
