package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * One system parameter, as name and text value.
 */
public class SysInfoItem implements Serializable {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
