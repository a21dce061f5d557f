/*
 * A Runnable, posted to a Handler with a delay, that exits the whole app through
 * CommonUtil.exitApp when it runs.
 */
package com.ixtefen.util;

/**
 * 关闭APP.
 */
class DismissRunnable implements Runnable {

    final UpdateDialogClickListener listener;

    DismissRunnable(UpdateDialogClickListener _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        CommonUtil.exitApp();
    }
}
