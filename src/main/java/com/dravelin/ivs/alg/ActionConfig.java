/*
 * Holds an Action with a total timeout and a polling interval, in milliseconds, defaulting to 8000
 * and 1000.
 */
package com.dravelin.ivs.alg;

public class ActionConfig {
   public Action action;
   public int timeoutMillis = 8000;//总超时时间
   public int intervalMillis = 1000;//间隔时间

   public ActionConfig(){}

   public ActionConfig(Action action, int timeoutMillis, int intervalMillis){
      this.action = action;
      this.timeoutMillis = timeoutMillis;
      this.intervalMillis = intervalMillis;
   }
}
