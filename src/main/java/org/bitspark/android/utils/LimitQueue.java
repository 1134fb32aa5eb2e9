/*
 * Fixed-size FIFO list that locks the instance in every reading and writing method except
 * iterator. offer drops the head when the list is full, so with limit 3, offering a, b, c, d
 * leaves b, c, d.
 */
package org.bitspark.android.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 定长队列: 满时丢弃最早的元素
 */
public class LimitQueue<T> implements Iterable<T>, Serializable {
    private final int limit;
    private final LinkedList<T> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    /**
     * At most one element is dropped before each add, so a full queue keeps its size. The result
     * is LinkedList.offer's, which is always true.
     */
    public synchronized boolean offer(T t) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        return queue.offer(t);
    }

    public synchronized T poll() {
        return queue.poll();
    }

    public synchronized T get(int index) {
        return queue.get(index);
    }

    public synchronized T set(int index, T t) {
        return queue.set(index, t);
    }

    public synchronized boolean remove(Object o) {
        return queue.remove(o);
    }

    public synchronized int size() {
        return queue.size();
    }

    public synchronized void clear() {
        queue.clear();
    }

    public int getLimit() {
        return limit;
    }

    public synchronized Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public Iterator<T> iterator() {
        return queue.iterator();
    }
}
