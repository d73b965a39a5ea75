// Stands in for Umeng push's com.umeng.message.entity.UMessage (the served push 4.2.0 does not
// load on this JVM): the fields the click handler reads.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /** Key/value pairs sent with the notification. */
    public Map<String, String> extra = new HashMap<>();
    /** The custom message text. */
    public String custom;
}
