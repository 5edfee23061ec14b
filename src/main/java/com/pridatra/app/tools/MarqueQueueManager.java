/*
 * Runs a FIFO of room contents through one worker thread. The worker posts each item to the
 * default EventBus and then waits 18 seconds before the next. enQueue appends and starts a worker
 * when none exists. The worker stops itself once it finds the queue empty, and the next enQueue
 * starts a fresh one. The pool is created by the private constructor, so getInstance must be
 * called before the static queue methods.
 */
package com.pridatra.app.tools;

import com.pridatra.app.entity.RoomContent;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class MarqueQueueManager extends Thread{
    private static LinkedList<RoomContent> pool;
    private static volatile MarqueQueueManager instance;
    private static Worker worker;

    /**
     * Shares the class lock with enQueue, so clearing worker here and the null check there cannot
     * interleave and leave a queued item with no worker.
     */
    public static synchronized boolean QueueEmpty() {
        boolean isEmpty = pool.isEmpty();
        if (isEmpty && worker != null) {
            worker.release();
            worker = null;
        }
        return isEmpty;
    }

    public static int QueueLength() {
        return pool.size();
    }

    public static RoomContent QueuePeek() {
        // LinkedList.getFirst throws NoSuchElementException on an empty pool.
        return pool.getFirst();
    }

    public static void clear() {
        pool.clear();
    }

    public static synchronized RoomContent deQueue() {
        if (!pool.isEmpty()) {
            return pool.removeFirst();
        }
        return null;
    }

    /**
     * 单例实现
     */
    public static MarqueQueueManager getInstance() {
        if (instance == null) {
            synchronized (MarqueQueueManager.class) {
                if (instance == null) {
                    instance = new MarqueQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    private MarqueQueueManager() {
        pool = new LinkedList<>();
    }

    /**
     * 加入一个新的消息，并开始队列
     */
    public void enQueue(RoomContent entry) {
        // When Constant.auditOrclose is set, messages are dropped without being queued.
        if (Constant.auditOrclose) return;
        synchronized (MarqueQueueManager.class) {
            pool.addLast(entry);
            if (worker == null) {
                worker = new Worker();
                worker.start();
            }
        }
    }

    static class Worker extends Thread {
        private boolean isStart;
        private static final int SHOWTIME = 18 * 1000;//18s
        private static final int SLEEP_TIME = 200;//200ms
        private ReentrantLock lock = new ReentrantLock();

        /**
         * 释放线程
         */
        public void release() {
            isStart = false;
        }

        @Override
        public void run() {
            super.run();
            isStart = true;
            if (pool == null)
                return;
            while (isStart) {
                // An empty queue releases this worker, so the loop sleeps once for 200 ms and then
                // exits.
                if (QueueEmpty()) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    lock.lock();
                    try {
                        RoomContent entry = MarqueQueueManager.deQueue();
                        EventBus.getDefault().post(entry);
                        // Sleeping after the post keeps each item on its own for 18 seconds; an
                        // interrupt ends the wait early.
                        Thread.sleep(SHOWTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }

        public void consume() {

        }
    }

}
