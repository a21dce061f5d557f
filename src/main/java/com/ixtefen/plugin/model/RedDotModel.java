package com.ixtefen.plugin.model;

/**
 * Red-dot answer: whether an entry has a red dot (query), or "S" / "E" for a saved / failed
 * update (saveResult).
 */
public class RedDotModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public boolean hasRedPoint;
    public String saveResult;
}
