/*
 * Times a task with the wall clock, from start to logElapsed, and logs the milliseconds at debug
 * level. Before any start, startTime is 0, so the logged value is the whole epoch time.
 */
package talberen.model;

import com.experitest.logging.LogFactory;

import org.apache.log4j.Logger;

public class TaskTimer
{

  private long startTime;
  public final Logger log;

  public TaskTimer()
  {
    this(LogFactory.getLogger(TaskTimer.class));
  }

  public TaskTimer(Logger log)
  {
    this.log = log;
  }

  public void start()
  {
    startTime = System.currentTimeMillis();
  }

  public void start(String msg)
  {
    start();
    log.debug(msg);
  }

  /**
   * Uses the logger argument, not the log field. The start time is not reset, so repeated calls
   * all measure from the same start.
   */
  public void logElapsed(String taskName, Logger log)
  {
    long now = System.currentTimeMillis();
    long elapsedTime = now - startTime;
    log.debug("Runtime for task: " + taskName + " : " + elapsedTime + " milliseconds");
  }

}
