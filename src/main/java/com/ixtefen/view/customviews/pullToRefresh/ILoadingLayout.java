package com.ixtefen.view.customviews.pullToRefresh;

/**
 * A header or footer of a pull-to-refresh view: it shows the state of the pull and knows its own
 * height, which is how far the user must pull before releasing starts a refresh.
 */
public interface ILoadingLayout {

    /** States of a pull-to-refresh header or footer. */
    public enum State {
        /** Initial state, before the first setState. */
        NONE,
        /** Idle: hidden or resting. */
        RESET,
        /** Pulled, but not far enough to refresh on release. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing starts the refresh. */
        RELEASE_TO_REFRESH,
        /** Refreshing (header). */
        REFRESHING,
        /** Loading more (footer). */
        LOADING,
        /** No more data to load (footer). */
        NO_MORE_DATA,
    }

    public void setState(State state);

    public State getState();

    /** Height of the visible content, the distance to pull before a release refreshes. */
    public int getContentSize();

    /** Called while pulling with the pulled distance divided by getContentSize(). */
    public void onPull(float scale);
}
