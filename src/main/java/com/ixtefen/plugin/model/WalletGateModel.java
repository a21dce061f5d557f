package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of /api/walletGate, everything the wallet home shows. refreshURL and isgetFromCache are
 * set on the client: the request that reloads it and whether it came from the local cache.
 */
public class WalletGateModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public WalletGateDataModel data;
    public String refreshURL;
    public boolean isgetFromCache;

    public static class WalletGateDataModel implements Serializable {
        private static final long serialVersionUID = 1L;

        public String memberUserId;
        public String token;
        /** The title bar's left shortcut (first entry). */
        public ArrayList<WalletH5AppInfo> leftWalletH5AppInfos;
        /** The title bar's "more" menu. */
        public ArrayList<WalletH5AppInfo> functionWalletH5AppInfos;
        public BusinessAreaModel bizMap;
        public WalletExtInfoModel walletExtInfo;
        public ShopSubjectModel subjectActivityMap;
        public TodaySelectModel optimizationActivityMap;
        public ArrayList<WalletCarouselInfo> floatingLayerInfos;
    }
}
