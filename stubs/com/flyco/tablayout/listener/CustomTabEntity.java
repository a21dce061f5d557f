// Stand-in for flyco's FlycoTabLayout library (com.flyco.tablayout, not served by a Maven registry):
// one tab's title and its selected / unselected icons (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
