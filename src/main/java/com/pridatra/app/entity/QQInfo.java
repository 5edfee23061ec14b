/*
 * Wraps the single QQ number as text, read through its only getter.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Customer service QQ number.
 */
public class QQInfo implements Serializable {
    private String qq;

    public String getQq() {
        return qq;
    }
}
