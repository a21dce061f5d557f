// Stand-in for the umeng social-share SDK (an outside share service no Maven registry serves):
// the kind of service asked of UMServiceFactory.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL, ANALYTICS
}
