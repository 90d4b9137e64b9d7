/*
 * A single eagerly created BaseThreadPool, shared by every pay-parameter task and reached through
 * getInstance().
 */
package com.belvimex.xy.patient.engine.patientpay;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class PayExecutor extends BaseThreadPool
{
  private static PayExecutor instance = new PayExecutor();

  public static PayExecutor getInstance()
  {
    return instance;
  }
}
