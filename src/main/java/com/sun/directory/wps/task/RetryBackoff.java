/*
 * Computes growing delays between retry attempts. Each waitForNextRetry call blocks on a private
 * monitor for the current delay, then multiplies that delay, adds a fixed increment and caps it at
 * the maximum. interruptWait wakes a waiting thread early, and resetBackoff returns the delay to
 * its initial value.
 */
package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.util.logging.Level;

public class RetryBackoff {

  protected static final Logger audit =
      Logger.getWPSLogger(LoggerName.TASK_AUDIT.getStringValue());
  protected static final Logger debug =
      Logger.getWPSLogger(LoggerName.TASK_DEBUG.getStringValue());

  private final long m_initialWaitMS;
  private final long m_maximumWaitMS;
  private final double m_backoffMultiplier;
  private final long m_backoffIncrement;

  private final Object m_syncObj = new Object();

  private long m_currentBackoffMs;

  public RetryBackoff(long initialWaitMS, long maximumWaitMS, double backoffMultiplier,
      long backoffIncrement) {
    // A positive initial wait matters because Object.wait(0) blocks until notified instead of
    // returning at once.
    assert initialWaitMS > 0;
    assert maximumWaitMS >= initialWaitMS;
    assert backoffMultiplier >= 1.0;
    assert backoffIncrement >= 0;

    m_initialWaitMS = initialWaitMS;
    m_maximumWaitMS = maximumWaitMS;
    m_backoffMultiplier = backoffMultiplier;
    m_backoffIncrement = backoffIncrement;

    resetBackoff();
  }

  /** Call this at the point where you want to wait for the next attempt at retrying */
  public void waitForNextRetry() throws InterruptedException {
    synchronized (m_syncObj) {
      if (Flags.DBG && debug.isLoggable(Level.FINER)) {
        debug.log(Level.FINER, "About to wait for " + m_currentBackoffMs + "ms for " + this);
      }

      // The wait ends on timeout, on interruptWait's notifyAll, or spuriously, and the delay grows
      // afterwards in each of these cases; an InterruptedException skips the update.
      m_syncObj.wait(m_currentBackoffMs);

      if (Flags.DBG && debug.isLoggable(Level.FINER)) {
        debug.log(Level.FINER, "Done waiting for " + m_currentBackoffMs + "ms for " + this);
      }
    }

    updateCurrentBackoff();
  }

  /**
   * Call this to interrupt any threads that are currently waiting for a next retry
   */
  public void interruptWait() {
    synchronized (m_syncObj) {
      if (Flags.DBG && debug.isLoggable(Level.FINER)) {
        debug.log(Level.FINER, "Interrupting the waiter if any.");
      }

      m_syncObj.notifyAll();
    }
  }

  public void resetBackoff() {
    m_currentBackoffMs = m_initialWaitMS;
  }

  private void updateCurrentBackoff() {
    // Example: initial 100, multiplier 2, increment 50 and maximum 1000 give waits of 100, 250 and
    // 550, then 1000, because 1150 exceeds the cap.
    double backoff = (m_backoffMultiplier * m_currentBackoffMs) + m_backoffIncrement;

    // Taking the max keeps the delay from ever dropping below its current value.
    m_currentBackoffMs = (long) Math.max(backoff, m_currentBackoffMs); // Avoid overflow
    m_currentBackoffMs = Math.min(m_currentBackoffMs, m_maximumWaitMS); // Avoid too big
  }

}
