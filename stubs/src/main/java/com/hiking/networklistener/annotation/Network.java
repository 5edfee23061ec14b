// Stand-in for the networklistener library's @Network annotation (not served by any registry).
package com.hiking.networklistener.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observer method with one String parameter, called by NetworkManager with the network
 * type ("WIFI", "MOBILE" or "NONE") whenever it changes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Network {
}
