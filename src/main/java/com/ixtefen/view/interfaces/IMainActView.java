package com.ixtefen.view.interfaces;

/**
 * Home screen callbacks for the red-dot (badge) data fetched by RedHotUtil.
 */
public interface IMainActView {
    public void getRedHotSuccess();
    public void getRedHotFail();
}
