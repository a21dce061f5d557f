/*
 * Reuses the bank list screen that the parent's onCreate builds and replaces its item-click
 * behaviour with a return to the caller. The chosen bank's name and code go back together with the
 * whole list, and then the screen finishes.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * The bank list in picking mode: tapping a bank returns it (bankName, bankCode) with the list
 * (bankList), under CertificationFirstPayActivity.resultCode_selectBank; back returns the list
 * only.
 */
public class SelectBankActivity extends CertificationChooseBankActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view can be found only after super.onCreate has set the content view.
        ListView listView = (ListView) findViewById(ResourceUtil.getId(this, "listview"));
        // A ListView keeps a single item-click listener, so this one replaces any the parent set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankModel bank = bankList.get(position);
                Intent intent = new Intent();
                intent.putExtra("bankName", bank.bankName);
                intent.putExtra("bankCode", bank.bankCode);
                // The full list goes back with the chosen bank, so the caller also gets the list
                // back.
                intent.putParcelableArrayListExtra("bankList", bankList);
                // This is a custom result code, not RESULT_OK, so the caller has to check for this
                // value.
                setResult(CertificationFirstPayActivity.resultCode_selectBank, intent);
                finish();
            }
        });
    }
}
