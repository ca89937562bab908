package com.sun.directory.wps.task;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records when a periodic event happens, newest first, keeping at most m_maxQueueSize times. It
 * reports the intervals between them in seconds.
 */
public class PeriodicHistoryTracker {
  private final List m_eventTimeHistory = new ArrayList();
  private final int m_maxQueueSize;
  private long m_expectedIntervalMS;
  private int m_newEvents = 0;
  private long m_totalEvents = 0l;
  private final NumberFormat m_formatter;
  private final NumberFormat m_statFormatter;

  private final SimpleDateFormat m_dateFormatter = new SimpleDateFormat("HH:mm:ss.SSS");

  public PeriodicHistoryTracker(long expectedIntervalMS, int maxQueueSize, int maximumFractionDigits) {

    // Only clears m_newEvents, so calling it before the other fields are assigned is harmless.
    reset();

    m_expectedIntervalMS = expectedIntervalMS;
    // A size of zero or less becomes 1, so the newest event is always kept.
    m_maxQueueSize = Math.max(maxQueueSize, 1);
    // Each tracker works on its own clone, so setting the fraction digits stays local to this
    // tracker.
    m_formatter = (NumberFormat) NumberFormat.getInstance().clone();
    m_formatter.setMaximumFractionDigits(maximumFractionDigits);
    m_statFormatter = (NumberFormat) NumberFormat.getInstance().clone();
    // Statistics get one more fraction digit than single intervals. With 2 digits an interval
    // prints as 1.23 and the mean as 1.234.
    m_statFormatter.setMaximumFractionDigits(maximumFractionDigits + 1);
  }

  public synchronized void setExpectedIntervalMS(long expectedIntervalMS) {
    m_expectedIntervalMS = expectedIntervalMS;
  }

  public synchronized boolean historyIsFull() {
    // Counts events since the last reset, not the history length. It keeps growing past
    // m_maxQueueSize, so this stays true until reset().
    return m_newEvents >= m_maxQueueSize;
  }

  /**
   * When an event has occured, the event should call this function. addCurrentTimeToHistory()
   * should be called every time an event occures, and not any more often.
   */
  public synchronized void addCurrentTimeToHistory() {
    // Drops the oldest entry, which is at the end, so the list never grows past m_maxQueueSize.
    if (m_eventTimeHistory.size() >= m_maxQueueSize) {
      m_eventTimeHistory.remove(m_eventTimeHistory.size() - 1);
    }

    // The newest time goes to index 0; every reader treats index 0 as the last event.
    m_eventTimeHistory.add(0, new Date());
    ++m_newEvents;
    ++m_totalEvents;
  }

  /**
   * @return the length of the last interval between events relative to the expected interval.
   */
  public synchronized double getRelativeAccuracyOfLastInterval() {
    int historyLength = m_eventTimeHistory.size();
    if (historyLength < 2) {
      // With fewer than two events there is no interval, so the result reads as exactly on time.
      return 1;
    }

    Date intervalStart = (Date) m_eventTimeHistory.get(1);
    Date intervalEnd = (Date) m_eventTimeHistory.get(0);

    // Times 10000 and 11500 ms with 1000 expected give 1.5. An expected interval of zero gives
    // Infinity or NaN, not an exception.
    return (intervalEnd.getTime() - intervalStart.getTime()) / (double) m_expectedIntervalMS;
  }

  public synchronized void reset() {
    m_newEvents = 0;
  }

  public synchronized String toString() {
    return toString(true, // includeTotalEvents
        true, // includeExpectedInterval
        true, // includeMean
        true, // includeStandardDeviation
        true, // includeHistory
        true); // includeLastEventTime
  }

  public synchronized String toString(boolean printTotalEvents, boolean includeExpectedInterval,
      boolean includeMean, boolean includeStandardDeviation, boolean includeHistory,
      boolean includeLastEventTime) {

    StringBuffer strBuffer = new StringBuffer();
    double[] periodicIntervals = null;

    if (includeMean || includeStandardDeviation || includeHistory) {
      // Intervals are built only when a requested part uses them; otherwise the array stays null.
      periodicIntervals = getPeriodicIntervalHistoryAsDoubleArray(m_eventTimeHistory);
    }

    if (includeLastEventTime) {
      strBuffer.append("\t[");
      strBuffer.append(getLastEventStr());
      strBuffer.append("]");
    }

    if (printTotalEvents) {
      strBuffer.append(" tot: ");
      strBuffer.append(m_totalEvents);
    }

    if (includeExpectedInterval) {
      strBuffer.append(" exp: ");
      // Shown in seconds, the same unit as the interval history.
      strBuffer.append(m_formatter.format(m_expectedIntervalMS / 1000.0));
    }

    if (includeMean || includeStandardDeviation) {
      double mean = calculateMean(periodicIntervals);

      if (includeMean) {
        strBuffer.append(" mean: ");
        strBuffer.append(m_statFormatter.format(mean));
      }

      if (includeStandardDeviation) {
        double standardDeviation = calculateStandardDeviation(mean, periodicIntervals);
        strBuffer.append(" sd: ");
        strBuffer.append(m_statFormatter.format(standardDeviation));
      }
    }

    if (includeHistory) {
      strBuffer.append(" hist: ");
      strBuffer.append(getRLEIntervalString(periodicIntervals));
    }

    return strBuffer.toString();
  }

  /**
   * With no events this measures from the epoch, because getTimeOfLastEvent returns Date(0).
   */
  public synchronized long getMsSinceLastEvent() {
    Date now = new Date();
    return now.getTime() - getTimeOfLastEvent().getTime();
  }

  public synchronized Date getTimeOfLastEvent() {
    if (m_eventTimeHistory.size() < 1) {
      // no events yet: report the epoch as the last event time
      return new Date(0l);
    }

    return (Date) m_eventTimeHistory.get(0);
  }

  /**
   * @return the time (to the ms) when addCurrentTimeToHistory() was last called
   */
  private String getLastEventStr() {
    if (m_eventTimeHistory.size() == 0) {
      return "No Events";
    }

    Date lastEvent = (Date) m_eventTimeHistory.get(0);
    // SimpleDateFormat is not thread-safe. This is reached only from the synchronized toString, so
    // the tracker lock guards it.
    return m_dateFormatter.format(lastEvent);
  }

  /**
   * This function returns a String representation of the intervals between event times, each
   * interval followed by a space.
   */
  private String getIntervalString(double[] periodicIntervals) {
    if (periodicIntervals == null) {
      return "";
    }

    StringBuffer outputBuffer = new StringBuffer();

    // The format overload requires a FieldPosition; its result is never read.
    FieldPosition dummyFieldPosition = new FieldPosition(0);

    for (int i = 0; i < periodicIntervals.length; i++) {
      double periodicInterval = periodicIntervals[i];
      outputBuffer = m_formatter.format(periodicInterval, outputBuffer, dummyFieldPosition);
      outputBuffer.append(" ");
    }

    return outputBuffer.toString();
  }

  /**
   * This function returns a String representation of the intervals between event times. This
   * representation can become quite large and complicated if it is used to show lots of interval
   * data. So, run-length-encoding is used to compress the data that gets shown.
   */
  private String getRLEIntervalString(double[] periodicIntervals) {
    if (periodicIntervals == null) {
      return "";
    }

    StringBuffer outputBuffer = new StringBuffer();

    // The empty start never equals a formatted number, so the first value always opens a run.
    // Intervals 1, 1, 1, 2.5 give " 1x3 2.5", and an empty array gives "".
    String previous = "";
    int runLength = 0;

    for (int i = 0; i < periodicIntervals.length; i++) {
      double periodicInterval = periodicIntervals[i];
      // Runs are compared on the formatted text, so values that round to the same string merge
      // into one run.
      String current = m_formatter.format(periodicInterval);
      // if current value is the same as previous
      if (previous.equals(current)) {
        ++runLength;
      } else {
        // if there was a run
        if (runLength > 1) {
          outputBuffer.append("x");
          outputBuffer.append(runLength);
        }
        // start new run
        outputBuffer.append(" ");
        outputBuffer.append(current);
        runLength = 1;
      }
      previous = current;
    }

    // append length of final run (if any)
    if (runLength > 1) {
      outputBuffer.append("x");
      outputBuffer.append(runLength);
    }

    return outputBuffer.toString();
  }

  /**
   * For a given event history, converts the history into an array of intervals in seconds which
   * are represented as a double value.
   */
  private double[] getPeriodicIntervalHistoryAsDoubleArray(List eventHistory) {
    // Fill the intervalHist array with interval histories.
    // There will be one less interval value than there were history values.
    int eventHistorySize = eventHistory.size();

    if (eventHistorySize < 2) {
      return new double[0];
    }

    // Element i is the gap between event i+1 and the newer event i, so the array is newest first
    // too.
    double[] intervalHistory = new double[eventHistorySize - 1];

    for (int i = 0; i < intervalHistory.length; i++) {
      Date intervalStart = (Date) eventHistory.get(i + 1);
      Date intervalEnd = (Date) eventHistory.get(i);
      double secondsBetween = (intervalEnd.getTime() - intervalStart.getTime()) / 1000.0;

      intervalHistory[i] = secondsBetween;
    }
    return intervalHistory;
  }

  private double calculateMean(double[] values) {
    if (values == null || values.length == 0) {
      return 0.0;
    }

    double total = 0.0;

    for (int i = 0; i < values.length; i++) {
      total += values[i];
    }
    return total / values.length;
  }

  private double calculateStandardDeviation(double mean, double[] values) {
    if (values == null || values.length == 0) {
      return 0.0;
    }

    double totalSquareDistance = 0.0;

    for (int i = 0; i < values.length; i++) {
      double distance = mean - values[i];
      totalSquareDistance += distance * distance;
    }

    // Population deviation, dividing by n. Intervals 1 and 3 give mean 2 and deviation 1.
    double variance = totalSquareDistance / values.length;
    return Math.sqrt(variance);
  }
}
