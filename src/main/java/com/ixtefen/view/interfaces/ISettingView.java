/*
 * Settings request outcome; callers choose each payload's type, and implementers cast it.
 */
package com.ixtefen.view.interfaces;

/**
 * Settings request callbacks.
 */
public interface ISettingView {
    public <T> void showSuccess(T data);
    public <T> void showFail(T data);
}
