/*
 * City-level location entry with the same type, selection and divider fields as AreaVo, plus a
 * list of AreaVo children in subs. The fields id, name and subs are public, so callers can assign
 * them directly without going through the setters.
 */
package com.galrono.firstp2p.vo;

import com.galrono.firstp2p.vo.SortableItem;

import java.io.Serializable;
import java.util.List;

/** 银行城市信息 **/

public class BankLocationVo implements SortableItem, Serializable {

    public String id;
    public String name;
    /**
     * Null until it is set. setSubs keeps the caller's list object itself, so later changes to
     * that list also appear here.
     */
    public List<AreaVo> subs;
    boolean isSel;
    boolean haveBottomLine;
    /**
     * Defaults to TYPE_NORMAL, with the same constant values 1, 2 and 3 as AreaVo.
     */
    int type = TYPE_NORMAL;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ALL = 3;
    private String fristPY;

    public BankLocationVo() {
    }

    public BankLocationVo(String id, String name, int type, String firstPy) {
        super();
        setId(id);
        setName(name);
        setType(type);
        setFristPY(firstPy);
    }

    public List<AreaVo> getSubs() {
        return subs;
    }

    public void setSubs(List<AreaVo> subs) {
        this.subs = subs;
    }

    /**
     * getId and getID both return the same id field, just as getFristPY and getFirstPY both return
     * fristPY.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFristPY() {
        return fristPY;
    }

    @Override
    public void setFristPY(String fristPY) {
        this.fristPY = fristPY;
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

    public String getID() {
        return id;
    }

    @Override
    public String getFirstPY() {
        return fristPY;
    }

    @Override
    public String getName() {
        return name;
    }

}
