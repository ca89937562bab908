package com.sun.directory.wps.task;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.util.Utils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

//-----------------------------------------------------------------------------
// CLASS: TaskMonitorTask
//-----------------------------------------------------------------------------

/**
 * Defines the TaskMonitorTask class.
 */
public class TaskMonitorTask extends SimplePeriodicTask {

  //-------------------------------------------------------------------------
  // Constants
  //-------------------------------------------------------------------------

  public static final String DEFAULT_NAME = "Task Monitor";

  //-------------------------------------------------------------------------
  // Data
  //-------------------------------------------------------------------------

  private Logger m_logger = null;

  // -------------------------------------------------------------------------
  // Inner Classes
  // -------------------------------------------------------------------------

  /**
   * Defines a Comparator for sorting tasks by task manager and name.
   */
  private static class TaskComparator implements Comparator {

    /**
     * Orders nulls first and non-tasks by hash code. Tasks are grouped by manager type, then by
     * manager instance, then by name.
     */
    public int compare(Object o1, Object o2) {

      if (o1 == o2) {
        return 0;
      }

      if (o1 == null) {
        return -1;
      }

      if (o2 == null) {
        return 1;
      }

      if (!(o1 instanceof Task) || !(o2 instanceof Task)) {
        return o1.hashCode() - o2.hashCode();
      }

      Task task1 = (Task) o1;
      Task task2 = (Task) o2;

      TaskManager taskManager1 = task1.getTaskManager();
      TaskManager taskManager2 = task2.getTaskManager();

      // Names are unique within one manager, so two tasks here compare equal only when they are
      // the same task name.
      if (taskManager1 == taskManager2) {
        // if both tasks are in the same task manager, compare them by name
        return task1.getTaskName().compareTo(task2.getTaskName());
      } else if (taskManager1.getClass() == taskManager2.getClass()) {
        // if two tasks are in different managers of the same type, compare them by the individual
        // task managers hashcodes
        return taskManager1.hashCode() - taskManager2.hashCode();
      } else {
        // if two tasks are in different managers of different types, compare the names of the task
        // manager types
        return taskManager1.getClass().getName().compareTo(taskManager2.getClass().getName());
      }
    }
  }

  //-------------------------------------------------------------------------
  // Primitives: Public Instance Constructor
  //-------------------------------------------------------------------------

  /**
   * Constructs the TaskMonitorTask instance.
   * 
   * @param taskName the unique name of this task.
   * @param taskManager the task manager that manages this task.
   * @param periodMilliSeconds the amount of time to sleep in milliseconds between logging task
   *        information.
   * @param logger the logger used for logging task information
   */
  public TaskMonitorTask(String taskName, TaskManager taskManager, long periodMilliSeconds,
      Logger logger) {

    // The period sets how often a full task report is logged.
    super(taskName, taskManager, periodMilliSeconds);

    m_logger = logger;
  }

  // -------------------------------------------------------------------------
  // Primitives: Protected Instance Methods
  // -------------------------------------------------------------------------

  /**
   * Do executable section of task.
   */
  protected void process() {

    // Sorting lists the tasks of each manager together in name order, so reports from successive
    // periods line up.
    List activeTasks = getActiveTasks();
    Collections.sort(activeTasks, new TaskComparator());
    logTaskInfo(activeTasks);
  }

  /**
   * Logs the status of tasks.
   * 
   * @param activeTasks the list of active tasks in sorted order.
   */
  private void logTaskInfo(Collection activeTasks) {

    // A single INFO record per period holds every task, one per line.
    m_logger.log(Level.INFO, "Updated task information:\n" + getTaskInfoStr(activeTasks));
  }

  /**
   * Names are padded to at least this width so the columns that follow line up.
   */
  private int MIN_TASKNAME_WIDTH = 30;

  private String getTaskInfoStr(Collection activeTasks) {

    StringBuffer strBuffer = new StringBuffer();

    for (Iterator activeTaskIter = activeTasks.iterator(); activeTaskIter.hasNext();) {

      Task task = (Task) activeTaskIter.next();
      strBuffer.append("  ");
      strBuffer.append(Utils.padWithSpaces(task.getTaskName(), MIN_TASKNAME_WIDTH));

      // If the task extends BasicTask, we can retrieve additional data
      if (task instanceof BasicTask) {
        // Only BasicTask exposes a thread id and history tracker; other tasks are listed by name
        // only.
        BasicTask basicTask = (BasicTask) task;
        strBuffer.append(" ");
        strBuffer.append(basicTask.getThreadID());
        strBuffer.append(" ");

        PeriodicHistoryTracker historyTracker = basicTask.getHistoryTracker();
        strBuffer.append(" ");
        strBuffer.append(getTaskHistoryStr(historyTracker));
      }

      // Lines are separated by newlines, with none after the last entry.
      if (activeTaskIter.hasNext()) {
        strBuffer.append("\n");
      }
    }
    return strBuffer.toString();
  }

  private String getTaskHistoryStr(PeriodicHistoryTracker historyTracker) {

    // Checked from most to least detailed, because a logger that accepts FINEST also accepts FINER
    // and FINE. FINEST and FINER give the full report, FINE drops expected interval, mean and
    // deviation, and coarser levels keep only the total and last event time.
    if (m_logger.isLoggable(Level.FINEST)) {
      return historyTracker.toString(true, // includeTotalEvents
          true, // includeExpectedInterval
          true, // includeMean
          true, // includeStandardDeviation
          true, // includeHistory
          true); // includeLastEventTime
    } else if (m_logger.isLoggable(Level.FINER)) {
      return historyTracker.toString(true, // includeTotalEvents
          true, // includeExpectedInterval
          true, // includeMean
          true, // includeStandardDeviation
          true, // includeHistory
          true); // includeLastEventTime
    } else if (m_logger.isLoggable(Level.FINE)) {
      return historyTracker.toString(true, // includeTotalEvents
          false, // includeExpectedInterval
          false, // includeMean
          false, // includeStandardDeviation
          true, // includeHistory
          true); // includeLastEventTime
    } else {
      return historyTracker.toString(true, // includeTotalEvents
          false, // includeExpectedInterval
          false, // includeMean
          false, // includeStandardDeviation
          false, // includeHistory
          true); // includeLastEventTime
    }
  }

  /**
   * @return List - a collection of all the active Task instances
   */
  private List getActiveTasks() {

    // Tasks are found only through live TaskThread instances, so a task whose thread has ended or
    // is some other Thread type is not listed.
    Collection activeThreads = Utils.getActiveThreads();
    List activeTasks = new Vector();

    for (Iterator activeThreadIter = activeThreads.iterator(); activeThreadIter.hasNext();) {
      Thread thread = (Thread) activeThreadIter.next();

      if (thread instanceof TaskThread) {
        TaskThread taskThread = (TaskThread) thread;
        activeTasks.add(taskThread.getTask());
      }
    }
    return activeTasks;
  }
}
