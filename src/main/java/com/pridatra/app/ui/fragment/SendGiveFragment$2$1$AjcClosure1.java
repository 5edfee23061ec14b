package com.pridatra.app.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onClick_aroundBody0 with the listener, the view and the join point, in the order they are
 * packed into state.
 */
public class SendGiveFragment$2$1$AjcClosure1 extends AroundClosure {
  public SendGiveFragment$2$1$AjcClosure1(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    SendGiveFragment$2$1.onClick_aroundBody0((SendGiveFragment$2$1)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
    return null;
  }
}
