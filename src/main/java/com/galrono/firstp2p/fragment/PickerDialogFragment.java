/*
 * Shows a single-choice dialog for one search condition and reports the picked row back to
 * SearchActivity. showDialog keeps the activity reference and shows the dialog only when that
 * activity reports it has not saved its state. onCreateDialog reads position and selindex from the
 * arguments to choose the option list and the checked row.
 */
package com.galrono.firstp2p.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.activity.SearchActivity;

/**
 * 搜索条件选择框：参数 position 为条件（0 预期收益、1 项目期限、2 项目总额、3 项目类型），
 * selindex 为当前选中项；选中后交给搜索页 setSelectedItem。
 */
public class PickerDialogFragment extends DialogFragment {

    /**
     * Set only by showDialog; it stays null when the host is not a SearchActivity, and then picks
     * are not reported and the type list is empty.
     */
    private SearchActivity activity;

    public void showDialog(FragmentManager manager, String tag, BaseActivity activity) {
        this.activity = activity instanceof SearchActivity ? (SearchActivity) activity : null;
        if (!activity.isSaveInstanceState()) {
            show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments both values read as 0, so the profit list is shown with its first row
        // checked.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int position = args.getInt("position");
        int selected = args.getInt("selindex");
        String[] options;
        switch (position) {
            case 0:
                options = getResources().getStringArray(R.array.search_profit);
                break;
            case 1:
                options = getResources().getStringArray(R.array.search_period);
                break;
            case 2:
                options = getResources().getStringArray(R.array.search_products);
                break;
            default:
                // Any position other than 0 to 2 uses the type names the search page returns at
                // run time instead of a resource array.
                options = activity != null ? activity.getTypeNames() : new String[0];
                break;
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(options, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity != null) {
                            activity.setSelectedItem(which);
                        }
                        // The dialog closes right after a pick, so each opening reports at most
                        // one choice.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
