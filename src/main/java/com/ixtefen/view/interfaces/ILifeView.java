package com.ixtefen.view.interfaces;

import java.util.HashMap;
import java.util.List;

/**
 * Life tab grid data callback.
 */
public interface ILifeView {
    public void showData(List<HashMap<String, Object>> data);
}
