package com.pridatra.app.ui.adapter;

import android.view.View;

import com.pridatra.app.entity.SerFilterItem;
import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A click listener for one league row of SerFilterAdapter. Each click passes through
 * ClickFilterHook, and when the hook lets it through, handleItemClick flips the item's checked
 * flag, updates the adapter's selected set and redraws the row. Each click's join point is built
 * from a static part made once at class load.
 */
class SerFilterAdapter$2  implements View.OnClickListener  {
    final  SerFilterAdapter adapter;
    final SerFilterItem item;
    /**
     * Captured when the row was bound; if rows move before the click, notifyItemChanged redraws
     * this stored index, not the item's current one.
     */
    final  int position;

    SerFilterAdapter$2( SerFilterAdapter adapter,  SerFilterItem item,  int adapterPosition) {
        this.adapter=adapter;
        this.item=item;
        this.position=adapterPosition;
    }
	static final  void handleItemClick(SerFilterAdapter$2 click, View view, JoinPoint joinPoint) {
		// The flip happens first so setItem receives the new state; an unchecked item becomes
		// checked and is added to the set.
		click.item.setChecked(!click.item.isChecked());
		click.adapter.setItem(click.item.isChecked(), click.item);
		click.adapter.notifyItemChanged(click.position);

	}

	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		initJoinPoints();
	}


	private static void initJoinPoints(){

		Factory factory = new Factory("SerFilterAdapter.java", SerFilterAdapter$2.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.pridatra.app.ui.adapter.SerFilterAdapter$2",
				"android.view.View", "v", "", "void"), 62);
	}

	@Override
	public void onClick(View v) {
		try{
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,v);
			ClickFilterHook filterHook = ClickFilterHook.aspectOf();
			Object[] args ={this,v,joinPoint};
			// The click runs through ClickFilterHook with a closure. handleItemClick makes no
			// beforeUncheckClick call of its own.
			filterHook.clickFilterHook(new SerFilterAdapter$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}


	/**
	 * The erased cast lets any Throwable from the hook leave onClick unchanged, whether checked or
	 * not.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T{
		throw (T)throwable;
	}
	}
