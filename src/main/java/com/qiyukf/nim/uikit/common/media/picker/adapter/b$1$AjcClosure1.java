package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onClick_aroundBody0 with the listener, the view and the join point, in the order they are
 * packed into state.
 */
public class b$1$AjcClosure1 extends AroundClosure {
  public b$1$AjcClosure1(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    b$1.onClick_aroundBody0((b$1)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
    return null;
  }
}
