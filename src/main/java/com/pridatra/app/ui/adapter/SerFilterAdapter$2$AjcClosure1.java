package com.pridatra.app.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * An AspectJ around-closure whose run unpacks the listener, the clicked View and the join point
 * from its captured state, in that order, and calls SerFilterAdapter$2.handleItemClick.
 */
public class SerFilterAdapter$2$AjcClosure1 extends AroundClosure {
	public SerFilterAdapter$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SerFilterAdapter$2.handleItemClick((SerFilterAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
