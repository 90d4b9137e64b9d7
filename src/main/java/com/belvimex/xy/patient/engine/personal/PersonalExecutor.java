/*
 * A single eagerly created BaseThreadPool that runs every task the personal-section launcher
 * enqueues.
 */
package com.belvimex.xy.patient.engine.personal;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class PersonalExecutor extends BaseThreadPool
{
  private static PersonalExecutor instance = new PersonalExecutor();

  public static PersonalExecutor getInstance()
  {
    return instance;
  }
}
