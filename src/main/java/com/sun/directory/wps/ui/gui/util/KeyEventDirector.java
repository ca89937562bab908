package com.sun.directory.wps.ui.gui.util;

import java.awt.event.KeyEvent;

/**
   This allows this class to direct a keyevent to another listener.
  */
public interface KeyEventDirector {
    /**
     * Passes the key event on to the listener this director forwards to.
     */
    public void directEvent(KeyEvent e);
}
