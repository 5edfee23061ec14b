package com.pridatra.app.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the records of page current (from 1), of pages pages of size
 * records each, total records in all.
 */
public class Page<T> implements Serializable {
    private List<T> records;
    private long total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}
