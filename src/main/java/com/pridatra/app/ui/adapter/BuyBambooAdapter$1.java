package com.pridatra.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.tools.clickfilter.ClickFilterHook;
import com.pridatra.app.tools.clickfilter.UncheckClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A click listener for one BuyBambooAdapter row that sends each click through ClickFilterHook
 * before the adapter's selection callback runs. onClick builds a join point, wraps the real work
 * in BuyBambooAdapter$1$AjcClosure1 and hands it to clickFilterHook, which decides whether
 * handleClick runs. handleClick calls beforeUncheckClick first and then reports the holder's
 * position.
 */
class BuyBambooAdapter$1  implements View.OnClickListener {
    final  BuyBambooAdapter adapter;
    final BaseViewHolder holder;

    BuyBambooAdapter$1( BuyBambooAdapter adapter,  BaseViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }
	/**
	 * Reads getAdapterPosition at click time rather than at bind time, so the index it reports
	 * follows any inserts or removals made since the row was bound.
	 */
	static final  void handleClick(BuyBambooAdapter$1 click, View view, JoinPoint joinPoint) throws Throwable {
		ClickFilterHook.aspectOf().beforeUncheckClick(joinPoint);
		if (click.adapter.onItemSelectedListener != null) {
			click.adapter.onItemSelectedListener.onSelected(click.holder.getAdapterPosition());
		}

	}

	/**
	 * Built once in the static initialiser; every onClick reuses it to make that click's join
	 * point.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		initJoinPoints();
	}


	private static void initJoinPoints(){

		Factory factory = new Factory("BuyBambooAdapter.java", BuyBambooAdapter$1.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.pridatra.app.ui.adapter.BuyBambooAdapter$1",
				"android.view.View", "v", "", "void"), 150);
	}


	@UncheckClick
	@Override
	public void onClick(View v) {
		try{
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,v);
			ClickFilterHook filterHook = ClickFilterHook.aspectOf();
			Object[] args ={this,v,joinPoint};
			filterHook.clickFilterHook(new BuyBambooAdapter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}


	/**
	 * The cast to T is erased, so the caught Throwable is thrown unchanged and unwrapped, whether
	 * checked or not. The RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T{
		throw (T)throwable;
	}


}
