/*
 * Click listener for the confirm button of the "appeal submitted" dialog. onClick does not act
 * directly: it builds a join point, packs this listener, the view and that join point into a
 * closure, and passes it to ClickFilterHook, which decides whether handleConfirm runs.
 * handleConfirm closes the live fragment's dialog through exitDialog and moves the home fragment
 * to the next room.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;

import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveFragment$17$1$1 implements View.OnClickListener {
  /**
   * Built once in the static initializer, before any click can happen, and reused for every join
   * point.
   */
  private static JoinPoint.StaticPart clickPoint;

  final LiveFragment$17$1 this$2;

  static {
    initJoinPoints();
  }

  LiveFragment$17$1$1(LiveFragment$17$1 listener) {
    this.this$2 = listener;
  }

  /**
   * Reaches the live fragment through the chain of outer references kept by the enclosing
   * listeners.
   */
  static final void handleConfirm(LiveFragment$17$1$1 clickListener, View view, JoinPoint point) {
    clickListener.this$2.this$1.this$0.exitDialog();
    clickListener.this$2.this$1.this$0.homeFragment.nextRoomNow();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveFragment.java", LiveFragment$17$1$1.class);
    clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pridatra.app.ui.fragment.LiveFragment$17$1$1", "android.view.View", "v", "", "void"), 1868);
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
      ClickFilterHook hook = ClickFilterHook.aspectOf();
      Object[] state = new Object[]{this, view, point};
      // The click only takes effect if the hook runs the closure; otherwise handleConfirm is never
      // called.
      hook.clickFilterHook((new LiveFragment$17$1$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
