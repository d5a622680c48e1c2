package com.obtafen.android.app.util.collection;

import java.util.LinkedList;

/**
 * A queue that keeps only the newest entries: past its limit, enqueueing drops the oldest one.
 * Index 0 is the oldest entry kept.
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized void enqueue(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    public synchronized E get(int position) {
        return queue.get(position);
    }

    public synchronized int size() {
        return queue.size();
    }

    public synchronized void clear() {
        queue.clear();
    }
}
