package com.sun.directory.wps.config;

import javax.jms.Topic;

/* ********************************************************************
  Interface Request
  
  Classes that implement this interface can be considered requests.
  
  A Topic to be delivered on can be associated with the Request and can be
  accessed by calling the getReplyTopic method.
 ******************************************************************** */


public interface Request extends UniquelyIdentifiable {
    
    /**
     * Name of the parameter under which a request keeps where its reply should be delivered.
     */
    public static final String PARAM_REPLY_TO = "reply.to";
    
    public Topic getReplyTopic();
}
