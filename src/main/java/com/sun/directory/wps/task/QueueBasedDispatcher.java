package com.sun.directory.wps.task;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.ElementDefinitions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;

//-----------------------------------------------------------------------------
// CLASS: QueueBasedDispatcher
//-----------------------------------------------------------------------------

/**
 * Dispatcher for objects taken from a queue. This is implemented as an out Task.
 */

public class QueueBasedDispatcher extends BasicOutTask {

  //-----------------------------------------------------------------------
  // Constants
  //-----------------------------------------------------------------------
  protected static final String PARAM_CLASS = "class";
  /**
   * Key under which a created handler is cached on an element definition; initialize() clears it.
   */
  protected static final String PARAM_HANDLER_INSTANCE = "instance";

  //-----------------------------------------------------------------------
  // Data
  //-----------------------------------------------------------------------
  protected String handlerClassParamName = null;
  protected Parameters elementDefinitions = null;
  protected Map handlerMap = new Hashtable();
  protected String elementDefinitionsName = null;

  /**
   * The constructor without this flag passes true.
   */
  protected boolean isObjectEncrypted = true;

  //-----------------------------------------------------------------------
  // Primitives: Instance Constructors
  //-----------------------------------------------------------------------
  /**
   * @param inQueueName queue name as registered with the engine
   */
  public QueueBasedDispatcher(String taskName, TaskManager taskManager, String inQueueName,
      String handlerClassParamName, String elementDefinitionsName, boolean isObjectEncrypted) {

    super(taskName, taskManager, inQueueName);

    this.handlerClassParamName = handlerClassParamName;
    this.elementDefinitionsName = elementDefinitionsName;
    this.isObjectEncrypted = isObjectEncrypted;

    // Runs after the fields are set because it reads elementDefinitionsName. An override in a
    // subclass runs before that subclass's own field initializers.
    initialize();

  } // END FUNCTION

  public QueueBasedDispatcher(String taskName, TaskManager taskManager, String inQueueName,
      String handlerClassParamName, String elementDefinitionsName) {

    this(taskName, taskManager, inQueueName, handlerClassParamName, elementDefinitionsName, true);

  } // END FUNCTION

  //-----------------------------------------------------------------------
  // Primitives: Public Instance Methods
  //-----------------------------------------------------------------------
  /**
   * This function establishes a handler for a specific type of object. Both of the parameters must
   * not be null. Both must be fully-qualified class names.
   */
  protected void mapObjectClassToHandler(String objectClassName, String handlerClassName) {
    assert (objectClassName != null) && (handlerClassName != null);

    try {

      // Load the classes to be mapped to each other and instantiate the handler
      Class objectClass = Class.forName(objectClassName);
      Class handlerClass = Class.forName(handlerClassName);
      // The handler class needs an accessible no-argument constructor.
      Object o = handlerClass.newInstance();

      // The handler must be an ObjectHandler
      assert o instanceof ObjectHandler;

      ObjectHandler handler = (ObjectHandler) o;

      // Set the task manager of the object handler.
      handler.setTaskManager(getTaskManager());

      this.handlerMap.put(objectClass, handler);

      if (Flags.DBG) {
        debug.finest("mapped objClass=" + objectClass + " to handler=" + handler);
      }

    } catch (Exception ex) {
      audit.severe("QueueBasedDispat.mapObjClass: ex=" + ex);
      // Checked failures such as an unknown class are only logged, and no mapping is added.
      // Runtime exceptions still reach the caller.
      if (ex instanceof RuntimeException) { throw (RuntimeException) ex; }
    }

  } // END FUNCTION

  //-----------------------------------------------------------------------
  // Primitives: Non-Public Instance Methods
  //-----------------------------------------------------------------------
  protected void initialize() {
    // Clearing handlers left on the definitions makes matchAndDispatch create new ones bound to
    // this dispatcher's task manager.
    this.elementDefinitions = ElementDefinitions.getElementDefinitions(this.elementDefinitionsName);

    if (Flags.DBG) {
      debug.finest("eldefs=" + this.elementDefinitions);
    }

    for (Enumeration els = this.elementDefinitions.getNames(); els.hasMoreElements();) {
      String elementName = (String) els.nextElement();

      // Make sure we remove any cached handler instances
      Object elementDef = this.elementDefinitions.getParameter(elementName);

      if (Flags.DBG) {
        debug.finest("el=" + elementName + ", def=" + elementDef);
      }

      // Elements in <elements> better be Parameters
      assert elementDef instanceof Parameters;

      ((Parameters) elementDef).removeParameter(PARAM_HANDLER_INSTANCE);

    }

  } // END FUNCTION

  /**
   * @return boolean true if the object matched the element definition's class, false if it did
   *         not match or a checked exception occurred.
   */
  protected boolean matchAndDispatch(Object obj, Parameters elementDef) {
    try {

      // Determine if the object class matched
      Class elementClass = null;

      // The class is resolved once per definition and cached under PARAM_CLASS, so later objects
      // skip Class.forName.
      if (!elementDef.parameterExists(PARAM_CLASS)) {

        // Get class name of the element
        Object elementClassName = elementDef.getParameter("className");
        assert (elementClassName != null) && (elementClassName instanceof String);

        elementClass = Class.forName((String) elementClassName);

        // cache elClass
        elementDef.setParameter(PARAM_CLASS, elementClass);

        if (Flags.DBG) {
          debug.finest("cacheing elClass=" + elementClass + " on " + elementDef);
        }

      } else {
        // Get the cached class
        Object elClassObj = elementDef.getParameter(PARAM_CLASS);
        assert elClassObj instanceof Class;
        elementClass = (Class) elClassObj;
      }

      if (Flags.DBG) {
        debug.finest("obj=" + obj + ", elClass=" + elementClass);
      }

      // If the object is an instance of the elementClass then we have matched
      // the element class.
      if (elementClass.isInstance(obj)) {

        // Get the handler instance cached on the element
        ObjectHandler handler = null;

        if (!elementDef.parameterExists(PARAM_HANDLER_INSTANCE)) {

          // A matching element without a handler still ends the search, so later definitions never
          // see the object. Nothing is cached, so this check repeats for every object.
          if (!elementDef.parameterExists(this.handlerClassParamName)) {
            // No handler configured: treat the object as handled
            return true;
          }

          // Get the handler class name
          Object handlerClassName = elementDef.getParameter(this.handlerClassParamName);
          assert (handlerClassName != null) && (handlerClassName instanceof String);

          // Create the handler
          Class handlerClass = Class.forName((String) handlerClassName);
          // With assertions enabled the handler class is instantiated twice and the first instance
          // is discarded, so constructors must tolerate that.
          assert (handlerClass.newInstance()) instanceof ObjectHandler;
          handler = (ObjectHandler) handlerClass.newInstance();

          // Set the task manager of the object handler.
          handler.setTaskManager(getTaskManager());

          // cache the handler instance
          elementDef.setParameter(PARAM_HANDLER_INSTANCE, handler);

          if (Flags.DBG) {
            debug.finer("cacheing handler=" + elementClass + " on " + elementDef);
          }

        } else {

          // Get the cached handler instance
          Object handlerObj = elementDef.getParameter(PARAM_HANDLER_INSTANCE);
          assert (handlerObj instanceof ObjectHandler);

          handler = (ObjectHandler) handlerObj;
        }

        if (Flags.DBG) {
          debug.fine("OBJ: " + obj.getClass() + " >>>>>>>>>>>> DISPATCH TO: " + handler);
        }

        // DISPATCH
        handler.handleObject(obj);

        // OPERATION COMPLETED
        return true;

      }
    } // END TRY
    catch (Exception ex) {
      if (Flags.DBG && debug.isLoggable(Level.SEVERE)) {
        debug.log(Level.SEVERE, "matchAndDispatch caught ex=" + ex);
      }

      // Runtime exceptions, including those from handleObject, go to the caller. A checked failure
      // returns false so the next definition is tried.
      if (ex instanceof RuntimeException) { throw (RuntimeException) ex; }

      return false;
    }

    // OPERATION NOT COMPLETED
    return false;

  } // END FUNCTION

  //-----------------------------------------------------------------------
  // Primitives: Protected Instance Methods
  //-----------------------------------------------------------------------

  protected void outputOperation(Object obj) {
    // Null objects are ignored without logging.
    if (obj == null) { return; }

    // A handler mapped with mapObjectClassToHandler for the object's own class comes first
    ObjectHandler mappedHandler = (ObjectHandler) this.handlerMap.get(obj.getClass());
    if (mappedHandler != null) {
      mappedHandler.handleObject(obj);
      return;
    }

    // Check to see if you can match the object with any element definition
    for (Enumeration els = this.elementDefinitions.getNames(); els.hasMoreElements();) {
      String elementName = (String) els.nextElement();

      Object elObj = this.elementDefinitions.getParameter(elementName);

      if (Flags.DBG) {
        debug.finest("QueueBasedDispat.outputOperation el=" + elementName + ", def=" + elObj);
      }

      // Elements in <elements> better be Parameters
      assert elObj instanceof Parameters;

      // If output operation found a handler for the object--return
      if (matchAndDispatch(obj, (Parameters) elObj)) { return; }

    } // END FOR

    // An object no definition matches is dropped, and it is reported only when Flags.DBG is set.
    if (Flags.DBG) {
      debug.severe("QueueBasedDispat: No matching handler for" + obj);
    }

  } // END FUNCTION

} // END CLASS
