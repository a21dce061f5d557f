/*
 * Drives a lottery panel that shows six sorted red numbers from 1 to 33 and one blue number from 1
 * to 16, all as two-digit strings. initView runs from the constructor: it binds the views, wires
 * the reselect button to draw a new set and the betting button to commit, and draws the first set.
 * setData shows the panel and keeps the model only when showLottery is not "0". commit joins the
 * current numbers onto the model's lotteryUrl together with memberUserId and token, then opens the
 * result in WalletWebAppActivity. It therefore needs a shown setData first, or extInfo is null.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.model.WalletExtInfoModel;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;
import java.util.Collections;

public class LotteryLayout {
    RelativeLayout layout;
    Context context;
    TextView nameView;
    TextView bettingView;
    TextView reselectView;
    TextView redView;
    TextView blueView;
    WalletExtInfoModel extInfo;


    /**
     * Raw list of two-digit strings from getRedPoint, replaced on every draw and read by commit.
     */
    ArrayList redNumbers;
    String  blueNumber;

    public LotteryLayout(Context context,LinearLayout view){
        this.context = context;
        initView(view);
    }
    @SuppressLint("NewApi")
    public void initView(View view){
        layout = (RelativeLayout) view.findViewById(ResourceLookup.getIdByName(context,"lottery_layout"));
        nameView = (TextView)view.findViewById(ResourceLookup.getIdByName(context,"lottery_tv_name"));
        bettingView =  (TextView)view.findViewById(ResourceLookup.getIdByName(context,"tv_betting"));
        bettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        reselectView = (TextView)view.findViewById(ResourceLookup.getIdByName(context,"tv_reselect"));
        reselectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBolls();
            }
        });
        redView = (TextView)view.findViewById(ResourceLookup.getIdByName(context,"lottery_red"));
        blueView = (TextView)view.findViewById(ResourceLookup.getIdByName(context,"lottery_blue"));
        initBolls();
    }

    public void setData(WalletExtInfoModel model){
        // A null model or a showLottery of "0" hides the panel and leaves extInfo as it was.
        if (null!=model&&!"0".equals(model.showLottery)){
            layout.setVisibility(View.VISIBLE);
            extInfo = model;
            if (!WalletUtils.isEmpty(model.lotteryTitle)){
                nameView.setText(model.lotteryTitle);
            }else{
                nameView.setText("");
            }
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    public void  commit(){
        StringBuffer stringBuffer = new StringBuffer().
                append(extInfo.lotteryUrl).
                append("?").append("memberUserId=").
                append(Constants.memberUserId).append("&token=").
                append(Constants.token);
        String red="";
        // Joins the red numbers with commas and appends the blue one after a semicolon, e.g.
        // 03,08,15,21,27,33 with 07 becomes 03,08,15,21,27,33;07.
        for (int i = 0 ; i<redNumbers.size();i++){
            if (i==redNumbers.size()-1){
                red = red + redNumbers.get(i);
            }else{
                red = red + redNumbers.get(i)+",";
            }

        }
         red = red + ";"+blueNumber;
        String param = stringBuffer.append("&lotteryNum=").append(red).toString();
        Intent intent = new Intent(context, WalletWebAppActivity.class);
        if (WalletUtils.isEmpty(param))
            return;
        // the full url carries the member id and token, so only the base url is logged
        DebugLog.logTagged("ouou", "shop跳转地址urlString" + ":" + extInfo.lotteryUrl);
        intent.putExtra("url", param);
        context.startActivity(intent);
    }




    // n distinct random numbers in [min, max]
    public static int[] randomCommon(int min, int max, int n) {
        // Returns null when the range holds fewer than n values or is reversed; getRedPoint passes
        // 1, 33 and 6, which fit.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while(count < n) {
            // Draws uniformly and retries whenever the value is already in result, so the loop
            // ends once n distinct values are stored.
            int num = (int) (Math.random() * (max - min + 1)) + min;
            boolean flag = true;
            for (int j = 0; j < n; j++) {
                if(num == result[j]){
                    flag = false;
                    break;
                }
            }
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }

     public ArrayList<String> getRedPoint(){
         int[] result= randomCommon(1,33,6);
         ArrayList<String> redArray = new ArrayList<>();
         for(int i = 0 ; i<result.length; i++){
             // Zero padding makes the string sort below match numeric order: "05" sorts before
             // "12", while "5" would sort after it.
             String red = result[i]<10?"0"+result[i]:""+result[i];
             redArray.add(red);
         }
         Collections.sort(redArray);
         return redArray;
     }

    public int getbluePoint(){
        // Math.random() lies in [0, 1), so this yields 1 to 16 inclusive.
        return (int) (Math.random() * 16+1);
    }

    public void initBolls(){
        redNumbers = getRedPoint();
        int blue = getbluePoint();
        blueNumber = blue<10?"0"+blue:""+blue;
        String red = "";
        for (int i = 0 ; i<redNumbers.size();i++){
            // The numbers are shown space separated, with a trailing space after the last one.
            red = red +redNumbers.get(i)+" ";
        }
        redView.setText(red);
        blueView.setText(blueNumber);
    }
}
