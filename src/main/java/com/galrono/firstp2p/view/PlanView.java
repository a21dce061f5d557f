/*
 * Base class for the repayment plan views. refresh() posts to account/LoanNew with offset 0, count
 * 100 and type 1, and on the main thread replaces plans with the IncomeLogItem entries of the
 * reply before calling the subclass's onPlansLoaded. The constructor listens for the activity's
 * decor view leaving its window and then calls onScreenGone, where subclasses release their static
 * instance.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.IncomeLogItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回款计划的显示方式（列表、日历）的基类：refresh() 读取待回款记录（account/LoanNew，type 1），
 * 交给 onPlansLoaded 显示。
 */
public abstract class PlanView extends FrameLayout {

    protected final BaseActivity activity;
    /**
     * Subclasses read this list; refresh clears and refills it in place rather than replacing it.
     */
    protected final List<IncomeLogItem> plans = new ArrayList<IncomeLogItem>();

    /**
     * Each instance registers its own detach listener on the activity's decor view.
     */
    protected PlanView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // The shared view is dropped when its screen's window goes, not when the other mode
        // replaces it in the container.
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onScreenGone();
            }
        });
    }

    public void refresh() {
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("account/LoanNew");
        vo.type = "post";
        vo.context = activity;
        vo.obj = IncomeLogItem.class;
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("offset", "0");
        // At most 100 records are asked for, starting at 0; no further pages are fetched.
        vo.requestDataMap.put("count", "100");
        vo.requestDataMap.put("type", "1");
        // The reply handler uses the main looper, so onPlansLoaded may touch views directly; the
        // second handler comes from the activity.
        RequestManager.sendRequest(vo, new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Cleared first: a reply that is not a List, or that holds no IncomeLogItem,
                // leaves plans empty and still triggers onPlansLoaded. Entries of any other type
                // are skipped.
                plans.clear();
                if (msg.obj instanceof List) {
                    for (Object o : (List<Object>) msg.obj) {
                        if (o instanceof IncomeLogItem) {
                            plans.add((IncomeLogItem) o);
                        }
                    }
                }
                onPlansLoaded();
            }
        }, activity.getHandler());
    }

    protected Context context() {
        // This is the activity passed to the constructor, since super(activity) supplies it.
        return getContext();
    }

    /** 数据到达后更新显示 */
    protected abstract void onPlansLoaded();

    /** 界面的窗口关闭后放下共用的实例 */
    protected abstract void onScreenGone();
}
