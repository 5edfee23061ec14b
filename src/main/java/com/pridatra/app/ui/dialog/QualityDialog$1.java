/*
 * Click listener for QualityDialog's option rows. Its onClick does not act directly: it packs the
 * listener, the view and an AspectJ join point into a closure and passes that to
 * ClickFilterHook.clickFilterHook. handleClick holds the selection logic: it maps the view id to
 * an item index, reports that index with the row's text, then dismisses the dialog.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.pridatra.app.tools.clickfilter.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class QualityDialog$1 implements View.OnClickListener {
     static {
         ajc$preClinit();
     }

     /**
      * Runs once from the static initializer, so the static join-point description exists before
      * any onClick builds a join point from it.
      */
     private static void ajc$preClinit() {
        Factory factory = new Factory("QualityDialog.java",QualityDialog$1.class);
         ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pridatra.app.ui.dialog.QualityDialog$1", "android.view.View", "v", "", "void"), 85);
     }

    static final void handleClick(final QualityDialog$1 click,View v, JoinPoint joinPoint)  {
        // Unboxing throws a NullPointerException if the clicked view's id was never put into
        // positionById, so only rows registered by initViewAndData may use this listener.
        int position = click.dialog.positionById.get(v.getId());
        if (click.dialog.listener != null) {
            // The cast requires every clicked view to be a TextView; the text passed on is
            // whatever the row displays.
            click.dialog.listener.onSelectItem(position, ((TextView) v).getText().toString());
        }
        // Dismisses even when no listener is set.
        click.dialog.dismiss();
    }
    
      final  QualityDialog dialog;
     QualityDialog$1(QualityDialog dialog){
         this.dialog =dialog;
     }
    
     private static JoinPoint.StaticPart ajc$tjp_0;	
    @Override public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            ClickFilterHook hook = ClickFilterHook.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            hook.clickFilterHook(new QualityDialog$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            return;
        }
        catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged; rethrow$ never returns, and
            // its RuntimeException return type only lets the throw statement compile.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
