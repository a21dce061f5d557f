/*
 * Log output callback with methods to clear the log and to write, warn or error one or more
 * messages.
 */
package com.ixtefen.util.callback;

/**
 * 输出日志识别
 */

public interface LogSink {

    public abstract void clear();

    public abstract void write(String... log);

    public abstract void warn(String... log);

    public abstract void error(String... log);
}
