/*
 * Selectable area entry for a sortable list. It carries an id, a display name, a first-PY value
 * exposed through SortableItem, and flags for selection and a bottom divider.
 */
package com.galrono.firstp2p.vo;

import com.galrono.firstp2p.vo.SortableItem;

import java.io.Serializable;

/** 详细区域信息 */
public class AreaVo implements SortableItem, Serializable {

    /**
     * Defaults to TYPE_NORMAL. The three type constants are 1, 2 and 3, and nothing here checks
     * that a value passed to setType is one of them.
     */
    int type = TYPE_NORMAL;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ALL = 3;
    String id;
    String name;
    boolean isSel;
    boolean haveBottomLine;
    private String fristPY;

    public AreaVo() {
    }

    /**
     * Each argument goes through its setter, so a subclass that overrides those setters also runs
     * them during construction.
     */
    public AreaVo(String id, String name, int type, String firstPy) {
        super();
        setId(id);
        setName(name);
        setType(type);
        setFristPY(firstPy);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean isSel) {
        this.isSel = isSel;
    }

    public boolean isHaveBottomLine() {
        return haveBottomLine;
    }

    public void setHaveBottomLine(boolean haveBottomLine) {
        this.haveBottomLine = haveBottomLine;
    }

    /**
     * The id is read only through getID; this class has no getId.
     */
    public String getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFirstPY() {
        return fristPY;
    }

    @Override
    public void setFristPY(String fristPY) {
        this.fristPY = fristPY;
    }

}
