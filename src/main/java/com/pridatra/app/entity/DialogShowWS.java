/*
 * Wraps a list of CheckActivityItem records in result, which stays null until set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class DialogShowWS implements Serializable {

    List<CheckActivityItem> result;

    public List<CheckActivityItem> getResult() {
        return result;
    }

    public void setResult(List<CheckActivityItem> result) {
        this.result = result;
    }
}
