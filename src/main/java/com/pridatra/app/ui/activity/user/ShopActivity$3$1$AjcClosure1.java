package com.pridatra.app.ui.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopActivity$3$1$AjcClosure1 extends AroundClosure {
    public ShopActivity$3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Same order as in ShopActivity$3$1.onClick: the listener, the clicked view, the join point.
        ShopActivity$3$1.startUpdateMobileActivity((ShopActivity$3$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
