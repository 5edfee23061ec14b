/*
 * Aspect that drops repeated clicks: it wraps every execution of View.OnClickListener.onClick and
 * skips the call when the same view is clicked again within 500 ms of the last click it let
 * through. A singleton, created in the static initializer and returned by aspectOf, holds the last
 * view and a checkClick flag, while the last click time is static. A method annotated with
 * UncheckClick clears checkClick, so a fast repeat is not filtered until doClick sets the flag
 * again.
 */
package com.pridatra.app.tools.clickfilter;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ClickFilterHook {
    private final String TAG = ClickFilterHook.class.getSimpleName();
    /**
     * Filter window in milliseconds.
     */
    private static final Long FILTER_TIME = 500L;
    /**
     * Time of the last click let through; starting at 0 means the first click always passes.
     */
    private static Long sLastclick = 0L;

    private View lastView;
    private boolean checkClick = true;

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the stored cause if
     * creating it failed.
     */
    public static ClickFilterHook aspectOf() {
        if (ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("com.pridatra.app.tools.clickfilter.ClickFilterHook", ajc$initFailureCause);
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;
    public static ClickFilterHook ajc$perSingletonInstance = null;

    static {
        // A failure while creating the singleton is kept rather than thrown, so class loading
        // still succeeds and aspectOf reports it later.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ClickFilterHook();
    }



    /**
     * 检查某个方法是不是不需要重复点击检查
     *
     * @param joinPoint
     */
    @Before("execution(@com.pridatra.app.tools.clickfilter.UncheckClick * *(..))")
    public void beforeUncheckClick(JoinPoint joinPoint) throws Throwable {
        Log.i(TAG, "beforeUncheckClick");
        checkClick = false;
    }

    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void clickFilterHook(ProceedingJoinPoint joinPoint) throws Throwable {
        long currentMillis = System.currentTimeMillis();
        // Outside the window any click passes. Example: last click at 1000, now 1600 gives 600 >=
        // 500 and passes; now 1300 gives 300 and falls to the check below.
        if (currentMillis - sLastclick >= FILTER_TIME) {
            doClick(joinPoint);
        } else {
            // Inside the window a click on a different view still passes; only the same view
            // instance with checkClick on is dropped, and only logged.
            if (checkClick && lastView != null && lastView == joinPoint.getArgs()[0])
                Log.e(TAG, "重复点击,已过滤");
            else
                doClick(joinPoint);
        }

    }

    private void doClick(ProceedingJoinPoint joinPoint) throws Throwable {
        // With no arguments there is no view to record, so the call proceeds without touching the
        // filter state.
        if (joinPoint.getArgs().length == 0) {
            joinPoint.proceed();
            return;
        }
        // View and time are recorded before proceed, so the window counts from when the click was
        // let through, not from when the handler finishes.
        lastView = (View) joinPoint.getArgs()[0];
        checkClick = true;//重置标志位
        sLastclick = System.currentTimeMillis();
        // Exceptions from the click handler are printed and rethrown.
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw throwable;
        }
    }
}
