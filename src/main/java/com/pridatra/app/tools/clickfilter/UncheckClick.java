package com.pridatra.app.tools.clickfilter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click method whose clicks ClickFilterHook does not filter: its advice turns the
 * repeated-click check off before the method runs.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface UncheckClick {
}
