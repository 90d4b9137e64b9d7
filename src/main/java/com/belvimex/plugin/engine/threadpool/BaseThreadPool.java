/*
 * Base for task pools on one ThreadPoolExecutor with a 200-slot queue. addTask submits and returns
 * a TaskHandle; queued tasks can be removed singly, all at once, or purged, and the core size
 * changed later. Threads take threadName, and each task about to run is recorded in
 * curOrLastfuture.
 */
package com.belvimex.plugin.engine.threadpool;

import com.belvimex.plugin.engine.dao.PrintLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool {
    protected static BaseThreadPool userThreadPool = null;
    /**
     * Set by worker threads before each task runs, so it holds the running or last started task.
     */
    protected FutureTask<?> curOrLastfuture;
    protected RejectedExecutionHandler handler = new RejectedExecutionHandler() {

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                Runnable task = r;
                threadPool.remove(r);
                PrintLog.printBelvimexError(this.getClass().toString() + " rejectedExecution " + task.getClass().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    protected ThreadFactory factory = new ThreadFactory() {

        @Override
        public final Thread newThread(Runnable r) {
            // threadName is read per new thread, so a subclass constructor can still set it.
            return new Thread(r, threadName);
        }
    };
    protected String threadName = "Thread";
    protected ThreadPoolExecutor threadPool = null;
    protected BlockingQueue<Runnable> workQueue = null;

    protected BaseThreadPool() {
        init(4, 5);
    }

    protected BaseThreadPool(final int corePoolSize, final int maximumPoolSize) {
        init(corePoolSize, maximumPoolSize);
    }

    public TaskHandle addTask(Task2 task) {
        Future future = threadPool.submit(task);
        return new TaskHandle(this, task, future);
    }

    protected void beforeExecute(Thread t, Runnable r) {
    }

    public void clearAllThread() {
        BlockingQueue<Runnable> allTask = this.getAllTask();
        if (allTask != null && allTask.size() != 0) {
            // Works on a snapshot of the queue; running tasks are untouched.
            Object[] objectArray = allTask.toArray();
            if (objectArray != null && objectArray.length != 0) {
                Object obj = null;
                int n = objectArray.length;
                for (int i = 0; i < n; i++) {
                    obj = objectArray[i];
                    if (obj != null) {
                        removeTask((Runnable) obj);
                    }
                }
            }
        }
    }

    public BlockingQueue<Runnable> getAllTask() {
        BlockingQueue<Runnable> workQueue = null;
        workQueue = this.threadPool.getQueue();
        return workQueue;
    }

    protected void init(final int corePoolSize, final int maximumPoolSize) {
        this.workQueue = new ArrayBlockingQueue<Runnable>(200);
        // Threads beyond the core size start only once the queue is full; allowCoreThreadTimeOut
        // lets core threads end after 30 idle seconds too.
        this.threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30L, TimeUnit.SECONDS, workQueue, factory, handler) {
            @Override
            protected final void beforeExecute(Thread t, Runnable r) {
                super.beforeExecute(t, r);
                // submit wraps each task in a FutureTask, which is what arrives here.
                if (r instanceof FutureTask) {
                    curOrLastfuture = (FutureTask<?>) r;
                }
            }
        };
        this.threadPool.allowCoreThreadTimeOut(true);
    }

    public void purge() {
        this.threadPool.purge();
    }

    public boolean removeTask(Runnable task) {
        boolean remove = false;
        remove = this.threadPool.remove(task);
        return remove;
    }

    public void setCorePoolSize(int corePoolSize) {
        // Leaves core and maximum equal; the order keeps maximum from dropping below core in
        // between, which the executor rejects. From 4 and 5, setting 8 raises maximum first;
        // setting 2 lowers core first.
        if (corePoolSize > this.threadPool.getMaximumPoolSize()) {
            this.threadPool.setMaximumPoolSize(corePoolSize);
            this.threadPool.setCorePoolSize(corePoolSize);
        } else {
            this.threadPool.setCorePoolSize(corePoolSize);
            this.threadPool.setMaximumPoolSize(corePoolSize);
        }
    }
}
