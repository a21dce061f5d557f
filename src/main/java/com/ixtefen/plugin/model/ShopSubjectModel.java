package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet home's shop section: title, subtitle and its subjects.
 */
public class ShopSubjectModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String activityTitle;
    public String activitySubTitle;
    public ArrayList<SubjectActivityListBean> subjectActivityList = new ArrayList<SubjectActivityListBean>();
}
