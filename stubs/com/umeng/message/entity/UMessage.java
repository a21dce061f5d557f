// Stand-in for the umeng push SDK's message entity (an outside push service no Maven registry
// serves): the fields the app reads from a pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    public String url;
    public String activity;
    public String custom;
    public int builder_id;
    /** "custom" for a message the app handles itself, else a notification. */
    public String display_type;
    /** What a tap on the notification does: go_app, go_url, go_activity or go_custom. */
    public String after_open;
    public Map<String, String> extra;
}
