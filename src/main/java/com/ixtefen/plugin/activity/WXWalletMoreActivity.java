/*
 * Shows a grid of web apps passed in the data extra and opens the tapped one in
 * WalletWebAppActivity. MoreAppsGridAdapter draws the grid directly from the apps list and the
 * screenWidth set here. After a launch, a usage log for the app's type is scheduled one second
 * later. gotoNextApp posts a message, UsageLogHandler passes it back to updataLog, and
 * UsageLogCallback logs the reply.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfTitleView;

import java.util.ArrayList;

public class WXWalletMoreActivity extends BaseActivity {
    UcfTitleView titleView;
    GridView gridView;
    TextView titleText;
    /**
     * Shared with the adapter, which reads it on every draw. It is filled once in onCreate and
     * stays empty if the extra held no apps.
     */
    ArrayList<WalletH5AppInfo> apps = new ArrayList<>();
    Context context;
    String memberUserId;

    /**
     * Message code that UsageLogHandler checks before it calls updataLog.
     */
    final int updateLogWhat=101;
    int screenWidth;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Set before the adapter is created, because getView reads it when sizing icons.
        this.screenWidth = WalletUtils.getScreenSize(this)[0];
        ActivityRegistry.getInstance().addActivity(this);
        setContentView(ResourceLookup.getLayoutId(this, "qb_moreapps_layout"));

        ArrayList<WalletH5AppInfo> list = (ArrayList) getIntent().getSerializableExtra("data");
        this.memberUserId = getIntent().getStringExtra("memberUserId");
        // A null or empty extra leaves apps empty, so the grid shows no items.
        if ((list != null) && (list.size() > 0)) {
            this.apps.clear();
            this.apps.addAll(list);
        }
        this.titleView = ((UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title")));
        View v = this.titleView.findViewById(ResourceLookup.getIdByName(this, "arrow"));
        v.setVisibility(View.GONE);
        this.titleView.setLeftButtonVisible(true);
        this.titleView.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WXWalletMoreActivity.this.backBtnPressed();
            }
        });
        this.titleText = ((TextView) this.titleView.findViewById(ResourceLookup.getIdByName(this, "title_text")));

        this.titleView.setTitle(ResourceLookup.getString2(this, "qb_more"));
        this.gridView = ((GridView) findViewById(ResourceLookup.getIdByName(this, "gridview")));
        this.gridView.setAdapter(new MoreAppsGridAdapter(this, this));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoNextApp(position);
            }
        });

        this.gridView.setSelector(ResourceLookup.getDrawableId(this, "qb_wxwallet_item_white_bg"));
    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    /**
     * @Description_cn：返回操作
     */
    final void backBtnPressed() {
        finish();
    }

    public void gotoNextApp(int position) {
        // A tap is dropped without any feedback in three cases: there is no network, the app is at
        // level "2" (drawn grey by the adapter), or it has no start URL.
        if (!WalletUtils.isNetworkAvailable(context)) {
            return;
        }
        WalletH5AppInfo appInfo = apps.get(position);
        if("2".equals(appInfo.appLevel)){
            return;
        }
        String appStartUrl=appInfo.appStartUrl;
        if (WalletUtils.isEmpty(appStartUrl)) {
            return;
        }
        Intent intent = new Intent(context,
                WalletWebAppActivity.class);
        String navType = appInfo.navType;
        // navType is added only when it is non-empty, so the web page gets no navType extra rather
        // than an empty one.
        if (!WalletUtils.isEmpty(navType)) {
            intent.putExtra("navType", navType);
        }
        DebugLog.logTagged("ouou","跳转地址urlString:"+appStartUrl);
        intent.putExtra("url", appStartUrl);
        intent.putExtra("title", appInfo.appName);
        context.startActivity(intent);
        // Logging is scheduled only for apps that have a type. It runs one second after the
        // launch, through the handler, instead of inside this tap.
        if(!WalletUtils.isEmpty(appInfo.appType)){
            //此处添加日志埋点
            Message message = new Message();
            message.what=updateLogWhat;
            message.obj=appInfo.appType;
            handler.sendMessageDelayed(message,1000);
        }
    }

    /**
     * 日志请求
     */
    final void updataLog(String appType) {
        DebugLog.logTagged("ouou", "请求日志appType："+appType);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.getCurrUrl()).append(
                "/wallet/uvInput").append("?").append("userId=")
                .append(memberUserId).append("&appType=").append(appType) ;
        // The reply goes to UsageLogCallback, which only writes it to the debug log.
        postWithoutLoadingNoDialog(stringBuffer.toString(), true, new UsageLogCallback(this), BaseModel.class, false);
    }

    /**
     * Initialised when the activity object is constructed, before onCreate runs. The no-argument
     * Handler constructor therefore binds it to the looper of the thread that creates the
     * activity.
     */
    Handler handler = new UsageLogHandler(this);
}
