/*
 * Calls the ClickFilterHook around-advice directly, with a JoinPoint built through AspectJ's
 * Factory that describes an onClick(View) execution; the closure's run counts each click the
 * advice lets through. Two quick clicks on one view count once, and a click on another view still
 * counts.
 */
package com.pridatra.app.tools.clickfilter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickFilterHookTest {
    /**
     * Counts the clicks the hook lets through; JUnit makes a new instance for each test, so the
     * count starts at zero.
     */
    private int clicks;

    private void click(View view) throws Throwable {
        Factory factory = new Factory("ClickFilterHookTest.java", ClickFilterHookTest.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.pridatra.app.tools.clickfilter.ClickFilterHookTest", "android.view.View", "v", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, this, this, view);
        AroundClosure closure = new AroundClosure(new Object[]{this, view, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                clicks++;
                return null;
            }
        };
        ClickFilterHook.aspectOf().clickFilterHook(closure.linkClosureAndJoinPoint(69648));
    }

    @Test
    public void secondClickOnSameViewWithinWindowIsDropped() throws Throwable {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        click(first);
        // The second click on the same view comes right after the first, inside the hook's window,
        // so clicks stays at 1.
        click(first);
        assertEquals(1, clicks);
        click(second);
        assertEquals(2, clicks);
    }
}
