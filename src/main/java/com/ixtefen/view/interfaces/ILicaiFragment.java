package com.ixtefen.view.interfaces;

/**
 * Product list (licai) data callbacks; the payload is the presenter's result, cast by the view.
 */
public interface ILicaiFragment {
    public <T> void showData(T data);
    public <T> void showDataFail(T data);
}
