/*
 * Callback that reports an action code against a target; ACTION_DONE is the only predefined code.
 */
package com.ixtefen.view.customviews;

public interface ActionListener {

    int ACTION_DONE = 1001;
    void onAction(Object target, int act);
}
