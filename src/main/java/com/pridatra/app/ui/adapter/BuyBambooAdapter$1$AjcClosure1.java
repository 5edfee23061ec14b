package com.pridatra.app.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * An AspectJ around-closure for one click: run unpacks the listener, the clicked View and the join
 * point from its captured state, in that order, and calls BuyBambooAdapter$1.handleClick.
 */
public class BuyBambooAdapter$1$AjcClosure1 extends AroundClosure {
	public BuyBambooAdapter$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		BuyBambooAdapter$1.handleClick((BuyBambooAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
