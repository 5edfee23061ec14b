package com.pridatra.app.ui.activity.guide;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuideActivity$1$AjcClosure1 extends AroundClosure {
    public GuideActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Same order as in GuideActivity$1.onClick: the listener, the clicked frame, the join point.
        GuideActivity$1.advanceOnClick((GuideActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
