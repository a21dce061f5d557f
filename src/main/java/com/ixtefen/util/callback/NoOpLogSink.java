/*
 * Abstract base that implements every log method as an empty body, so subclasses override only the
 * ones they need.
 */
package com.ixtefen.util.callback;

/**
 * 无操作日志空实现
 */

public abstract class NoOpLogSink implements LogSink {

    @Override
    public void clear() {
    }

    @Override
    public void write(String... log) {
    }

    @Override
    public void warn(String... log) {
    }

    @Override
    public void error(String... log) {
    }
}
