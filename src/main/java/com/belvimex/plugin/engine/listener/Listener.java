/*
 * Callback contract with one no-argument method, onNotify.
 */
package com.belvimex.plugin.engine.listener;

public abstract interface Listener
{
  public abstract void onNotify();
}
