package com.pridatra.app.tools;

import java.util.LinkedList;

/**
 * A LinkedList that keeps at most its capacity: adding beyond it drops the oldest (first) items.
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {

    private final int capacity;

    public FixSizeLinkedList(int capacity) {
        super();
        this.capacity = capacity;
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        while (size() > capacity) {
            removeFirst();
        }
        return true;
    }
}
