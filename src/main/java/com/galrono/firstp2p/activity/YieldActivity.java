/*
 * Shows the user's accumulated investment earnings as a pie chart split into four categories:
 * investment interest, investment rebates, invitation rebates and bonus. The total appears in the
 * chart centre, and one category's name and amount appear in two text views. initData configures
 * the chart and renders it once from an empty InvestYieldItem held in investItem, and initEvents
 * then posts the earnings request. renderChart sets hasNoEarning and builds the slices,
 * onValueSelected maps a tapped slice's x index back to the matching field of investItem, and
 * updateEarningText picks the category shown by default.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.PieChartHelper;
import com.galrono.firstp2p.vo.InvestYieldItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 累计投资收益
 */
public class YieldActivity extends BaseActivity implements OnChartValueSelectedListener {

    private ImageView backImage;

    private TextView investTypeText, yieldMoneyText;

    private PieChart pieChart;

    private LinearLayout yieldTypeTips;

    /**
     * Stays true until renderChart finds a non-zero total string; while it is true the chart holds
     * one grey slice, and slice taps show the invest_action text with 0.00.
     */
    private boolean hasNoEarning = true;


    /**
     * Read by onValueSelected and updateEarningText, and by renderChart when it decides
     * hasNoEarning; it starts as the empty item created in initData.
     */
    InvestYieldItem investItem;


    /**
     * 启动Activity
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, YieldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.yield_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        String title = getString(R.string.yield_total_text);
        ((TextView) findViewById(R.id.titleText)).setText(title);

        backImage = (ImageView) findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);

        yieldTypeTips = (LinearLayout) findViewById(R.id.ll_yield_type_tips);
        // Hidden until renderChart finds earnings; INVISIBLE keeps its layout space reserved.
        yieldTypeTips.setVisibility(View.INVISIBLE);

        yieldMoneyText = (TextView) findViewById(R.id.tv_invest_yield_money);
        investTypeText = (TextView) findViewById(R.id.tv_invest_type_text);
        yieldMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        investTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        pieChart = (PieChart) findViewById(R.id.pie_chart1);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDragDecelerationFrictionCoef(0.95f); // 设置拖拽阻滞系数

        pieChart.setDrawHoleEnabled(true); // 是否显示中间的洞
        pieChart.setHoleColorTransparent(false); // 洞是否透明
        pieChart.setTransparentCircleColor(Color.WHITE);
        // Both radii are percentages of the pie radius, so the translucent ring shows as a 3% band
        // around the hole.
        pieChart.setHoleRadius(58f);// 内洞半径
        pieChart.setTransparentCircleRadius(61f); // 半透明圈
        pieChart.setDrawCenterText(true);
        pieChart.setRotationEnabled(true);// 启用旋转
        // Taps go to onValueSelected, which treats the entry's x index as the category.
        pieChart.setOnChartValueSelectedListener(this);
        // An empty item is rendered first so the chart and texts are set up before initEvents
        // issues the request.
        investItem = new InvestYieldItem();
        renderChart(investItem);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(2f);
        l.setYOffset(0f);
        // The legend stays hidden; its position and spacing only take effect if it is enabled.
        l.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        // backImage is assigned in initData, so initData has to run first or this call throws
        // NullPointerException.
        backImage.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the tapped slice's category name and amount. X indexes 0 to 3 follow the order of the
     * entries added in renderChart (interest, investment rebate, invitation rebate, bonus), and
     * any other index falls back to invest_action with 0.0. A null entry leaves the texts
     * unchanged.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex,
            Highlight highlight) {
        if (e == null)
            return;
        String title = "";
        String yieldMoney = "";
        switch (e.getXIndex()) {
            case 0:
                yieldMoney = investItem.getInvest_interest();
                title = getString(R.string.invest_interest);
                break;
            case 1:
                yieldMoney = investItem.getInvest_rebate();
                title = getString(R.string.invest_rebates);
                break;
            case 2:
                yieldMoney = investItem.getInvite_rebate();
                title = getString(R.string.invite_rebates);
                break;
            case 3:
                yieldMoney = investItem.getBonus();
                title = getString(R.string.bonus_yield);
                break;
            default:
                title = this.getString(R.string.invest_action);
                yieldMoney = "0.0";
                break;
        }
        // With no earnings the only slice sits at index 0, so the interest title and amount chosen
        // above are overridden.
        if (hasNoEarning)
            title = this.getString(R.string.invest_action);
        investTypeText.setText(title);
        yieldMoney = hasNoEarning ? "0.00" : yieldMoney;
        yieldMoney += getString(R.string.yuan);
        yieldMoneyText.setText(yieldMoney);

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Fills the two text views with the first category whose amount exceeds 0.000001, checked in
     * the order interest, investment rebate, invitation rebate, bonus. For example, interest 0 and
     * investment rebate 5.00 shows the investment rebate title with 5.00. When the float total is
     * not above that threshold, nothing changes. If the total is positive but every category is at
     * or below it, the interest title is shown with only the yuan suffix as the amount.
     */
    private void updateEarningText() {
        String yieldMoney = "";
        String title;
        if (investItem.getFEarning_all() > 0.000001f) {
            title = getString(R.string.invest_interest);
            if (investItem.getFInvest_interest() > 0.000001f) {
                title = getString(R.string.invest_interest);
                yieldMoney = investItem.getInvest_interest();
            } else if (investItem.getFInvest_rebate() > 0.000001f) {
                title = getString(R.string.invest_rebates);
                yieldMoney = investItem.getInvest_rebate();
            } else if (investItem.getFInvite_rebate() > 0.000001f) {
                title = getString(R.string.invite_rebates);
                yieldMoney = investItem.getInvite_rebate();
            } else if (investItem.getFBonus() > 0.000001f) {
                title = getString(R.string.bonus_yield);
                yieldMoney = investItem.getBonus();
            }
            investTypeText.setText(title);
            yieldMoney += getString(R.string.yuan);
            yieldMoneyText.setText(yieldMoney);
        }
    }

    /**
     * X labels for the four slices, taken by index 0 to 3; earning_all is never used because the
     * loop stops at index 3.
     */
    protected String[] yieldKeys = new String[]{"invest_interest", "invest_rebates", "invite_rebates",
            "bonus", "earning_all"};

    /**
     * Rebuilds the chart and refreshes the texts. hasNoEarning is true when investItem's total
     * string is exactly 0.00, 0 or 0.0, and then one grey slice of value 1 is drawn. Otherwise
     * four slices come from computePieValues, in the order onValueSelected expects.
     */
    void renderChart(InvestYieldItem item) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        hasNoEarning = (investItem.getEarning_all().equals("0.00")
                || investItem.getEarning_all().equals("0")
                || investItem.getEarning_all().equals("0.0"));
        if (!hasNoEarning) {
            Map<String, Float> _valMap = computePieValues(item);

            yVals1.add(new Entry(_valMap.get("invest_interest"), 0));
            yVals1.add(new Entry(_valMap.get("invest_rebate"), 1));
            yVals1.add(new Entry(_valMap.get("invite_rebate"), 2));
            yVals1.add(new Entry(_valMap.get("bonus"), 3));
            for (int i = 0; i <= 3; i++) {
                xVals.add(yieldKeys[i % yieldKeys.length]);
            }
            // 设置是否显示标签,当数值不为0时有效
            yieldTypeTips.setVisibility(View.VISIBLE);
        } else {
            yVals1.add(new Entry(1.0f, 0));
            xVals.add("noYield");
            yieldTypeTips.setVisibility(View.INVISIBLE);
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "Invest Yield");
        if (!hasNoEarning)
            dataSet.setSelectionShift(0f);// 选中态多出的长度
        dataSet.setSliceSpace(10f);

        // 颜色
        if (!hasNoEarning)
            dataSet.setColors(new int[]{getResources().getColor(R.color.pie_invest_interest_color),
                    getResources().getColor(R.color.pie_invest_rebates_color),
                    getResources().getColor(R.color.pie_invite_rebates_color),
                    getResources().getColor(R.color.pie_bonus_color)});
        else
            dataSet.setColors(new int[]{Color.GRAY});

        dataSet.setDrawValues(false);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        String centerText = getString(R.string.yield_total_money);
        // Formats the total with grouping separators and two decimals; for example, 12345.6
        // becomes 12,345.60 in a locale that uses commas.
        String total = String.format("%,.2f", item.getFEarning_all()) + getString(R.string.yuan);
        pieChart.setCenterText(centerText + "\n" + total);
        // 中心文字大小
        pieChart.setCenterTextSizePixels(new float[]{Utils.convertDpToPixel(16f),
                Utils.convertDpToPixel(20f)});
        // 中心文字颜色
        pieChart.setCenterTextColor(getColor2(R.color.pie_center_text_color));
        // Clears any previous selection so the new data opens with no slice highlighted.
        pieChart.highlightValues((Highlight[]) null);
        pieChart.setDrawSliceText(false);// 是否显示颜色块的文字描述
        pieChart.setRotationAngle(PieChartHelper.getRotationAngle(pieChart, 0, 90f));// 默认旋转角度
        pieChart.invalidate();
        // Runs after the chart is set so the default category text is drawn from the same
        // investItem.
        updateEarningText();
    }


    @Override
    protected void initEvents() {
        ActivityUtils.setupBackView(getSelf(), backImage);
        requestYieldData();
    }

    /**
     * Posts the stored gesture number as the token to account/earningStatics, with
     * InvestYieldItem.class as the request's obj. The result goes to YieldResponseCallback on this
     * activity's handler.
     */
    private void requestYieldData() {
        String token = ((MobileApplication) getApplication()).getGestureNo();
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("account/earningStatics");
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = InvestYieldItem.class;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("token", token);
        RequestManager.request(requestVo,
                new YieldResponseCallback(this, this), getHandler());
    }

    /**
     * Returns the four amounts to draw, keyed bonus, invest_interest, invest_rebate and
     * invite_rebate, adjusted so that small categories stay visible. Each category whose share is
     * above 0 and below 3% of the sum gains 3% of the largest amount, and the same amount is taken
     * from the largest category, so the sum is unchanged. Zero categories stay zero, and if the
     * sum is not above 0.000001 all four values are 0.
     */
    private Map<String, Float> computePieValues(InvestYieldItem item) {
        Map<String, Float> _valMap = new HashMap<String, Float>();
        float bonus = item.getFBonus();// 奖励
        float invest_interest = item.getFInvest_interest();
        float invest_rebate = item.getFInvest_rebate();
        float invite_rebate = item.getFInvite_rebate();

        float sum = bonus + invest_interest + invest_rebate + invite_rebate;
        if (sum > 0.000001) {
            float bonuspercent = bonus / sum;
            float invest_interestpercent = invest_interest / sum;
            float invest_rebatepercent = invest_rebate / sum;
            float invite_rebatepercent = invite_rebate / sum;

            // maxval codes the largest category: 1 bonus, 2 interest, 3 investment rebate, 4
            // invitation rebate. The comparisons are strict, so on a tie the earlier category
            // keeps the role.
            float maxval = 1;
            float maxmoney = bonus;
            if (invest_interest > maxmoney) {
                maxval = 2;
                maxmoney = invest_interest;
            }
            if (invest_rebate > maxmoney) {
                maxval = 3;
                maxmoney = invest_rebate;
            }
            if (invite_rebate > maxmoney) {
                maxval = 4;
                maxmoney = invite_rebate;
            }
            // 占比小于3%的项，从最大项中挪出其3%补给该项
            float percent = 0.03f;
            // Computed once from the unadjusted largest amount, so every small category receives
            // the same top-up. Example: bonus 1, interest 99 and the rest 0 give a sum of 100, a
            // bonus share of 0.01 and a usepercent of 2.97; bonus becomes 3.97 and interest
            // becomes 96.03.
            float usepercent = maxmoney * percent;
            if (bonuspercent < percent && bonuspercent > 0) {
                bonus = bonus + usepercent;
                if (maxval == 1)
                    bonus = bonus - usepercent;
                if (maxval == 2)
                    invest_interest = invest_interest - usepercent;
                if (maxval == 3)
                    invest_rebate = invest_rebate - usepercent;
                if (maxval == 4)
                    invite_rebate = invite_rebate - usepercent;
            }
            // The shares were computed before any adjustment, so an earlier top-up does not change
            // whether this category qualifies.
            if (invest_interestpercent < percent && invest_interestpercent > 0) {
                invest_interest = invest_interest + usepercent;
                if (maxval == 1)
                    bonus = bonus - usepercent;
                if (maxval == 2)
                    invest_interest = invest_interest - usepercent;
                if (maxval == 3)
                    invest_rebate = invest_rebate - usepercent;
                if (maxval == 4)
                    invite_rebate = invite_rebate - usepercent;

            }
            if (invest_rebatepercent < percent && invest_rebatepercent > 0) {
                invest_rebate = invest_rebate + usepercent;
                if (maxval == 1)
                    bonus = bonus - usepercent;
                if (maxval == 2)
                    invest_interest = invest_interest - usepercent;
                if (maxval == 3)
                    invest_rebate = invest_rebate - usepercent;
                if (maxval == 4)
                    invite_rebate = invite_rebate - usepercent;
            }
            if (invite_rebatepercent < percent && invite_rebatepercent > 0) {
                invite_rebate = invite_rebate + usepercent;
                if (maxval == 1)
                    bonus = bonus - usepercent;
                if (maxval == 2)
                    invest_interest = invest_interest - usepercent;
                if (maxval == 3)
                    invest_rebate = invest_rebate - usepercent;
                if (maxval == 4)
                    invite_rebate = invite_rebate - usepercent;
            }
            _valMap.put("bonus", bonus);
            _valMap.put("invest_interest", invest_interest);
            _valMap.put("invest_rebate", invest_rebate);
            _valMap.put("invite_rebate", invite_rebate);
        } else {
            _valMap.put("bonus", 0f);
            _valMap.put("invest_interest", 0f);
            _valMap.put("invest_rebate", 0f);
            _valMap.put("invite_rebate", 0f);
        }
        return _valMap;
    }
}
