/*
 * Runs background tasks on one process-wide, fixed-size thread pool that is created eagerly with
 * the class. Once all core threads are busy, tasks wait in an unbounded queue, and a queued task
 * can be withdrawn before it starts.
 */
package com.LansaNix.zhoa.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的管理
 */
public class ThreadPoolManager {

    private static ThreadPoolManager mInstance = new ThreadPoolManager();
    // 线程池
    private ThreadPoolExecutor executor;
    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;
    private int corePoolSize;
    private int maximumPoolSize;

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }


    private ThreadPoolManager() {
        // Twice the processor count plus one, e.g. 4 processors give 9 threads; the maximum equals
        // it, so the pool never grows past that.
        corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

        maximumPoolSize = corePoolSize;

        executor = new ThreadPoolExecutor(
                //核心池的大小
                corePoolSize,
                //最大线程数目
                maximumPoolSize,
                //保持存活 时间
                keepAliveTime,
                unit,
                //传入任务队列，
                new LinkedBlockingQueue<Runnable>(),
                //create a new threrad for me
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());

    }


    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    /**
     * 从线程池中移除一个任务
     * @param runable
     */
    public void remove(Runnable runable) {
        // Only a task still waiting in the queue is removed; one already running keeps running.
        if (runable == null) {
            return;
        }
        executor.remove(runable);

    }


}
