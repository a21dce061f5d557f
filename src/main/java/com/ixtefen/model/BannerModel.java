/*
 * Holds the banner list and splits it into parallel string lists of image URLs, link URLs and
 * token flags, so index i in each list belongs to the i-th banner.
 */
package com.ixtefen.model;

import com.ixtefen.bean.LicaiBean;

import java.util.ArrayList;
import java.util.List;

public class BannerModel {
    public List<LicaiBean.Licai_banner> banners;
    private ArrayList<String> imgUrls = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> extras = new ArrayList<>();
    private ArrayList<String> tokenFlags = new ArrayList<>();

    public void setBanners(List<LicaiBean.Licai_banner> beans) {
        this.banners = beans;
        // A null list skips the refresh: the count becomes 0, while the string lists keep what
        // they held before.
        if (null != banners) {
            // Clearing first stops a second call from appending after the earlier banners. With
            // two banners, each list ends at size 2.
            imgUrls.clear();
            urls.clear();
            extras.clear();
            tokenFlags.clear();

            for (LicaiBean.Licai_banner licaiBanner : banners) {
                imgUrls.add(licaiBanner.img_url);
                urls.add(licaiBanner.url);
                tokenFlags.add(licaiBanner.token_flag);
            }
        }
    }

    public int getBannerCount() {
        if (null != banners)
            return banners.size();
        return 0;
    }

    /**
     * Returns the field itself, so callers see later refreshes and share the same list.
     */
    public ArrayList getImgUrls() {
        return imgUrls;
    }

    public ArrayList getUrls() {
        return urls;
    }

    public ArrayList getExtras() {
        return extras;
    }

    public ArrayList getTokenFlags() {
        return tokenFlags;
    }
}
