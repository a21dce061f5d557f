package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet home's featured section ("today's pick"): its title and carousel pages.
 */
public class TodaySelectModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String optimizationActivitTitle;
    public ArrayList<OptimizationItemModel> optimizationActivityList = new ArrayList<OptimizationItemModel>();
}
