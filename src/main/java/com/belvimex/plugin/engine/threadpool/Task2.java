package com.belvimex.plugin.engine.threadpool;

/**
 * A unit of work run on a BaseThreadPool.
 */
public interface Task2 extends Runnable {
}
