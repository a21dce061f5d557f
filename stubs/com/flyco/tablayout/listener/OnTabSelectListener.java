// Stand-in for flyco's FlycoTabLayout library (com.flyco.tablayout, not served by a Maven registry):
// told when a tab is tapped; onTabReselect when it was already the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
