package com.ixtefen.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.ActivityStack;

/**
 * Base of the app's screens. A screen names its layout through setLayoutById (a layout id, or 0)
 * or, when that is 0, setLayoutByView; then initViews, initPresenter and initData run in that
 * order inside onCreate (presenters may take views found in initViews). Every screen is kept in
 * ActivityStack while it lives, so the app can close them all (exit, logout). The title bar's
 * back button (R.id.tv_back) goes to onBack(), which by default hides the soft keyboard and closes
 * the screen; screens that want the back key to do the same call onBack() from their onKeyDown.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * @return the layout id of this screen, or 0 when setLayoutByView gives the content view
     */
    public abstract int setLayoutById();

    /**
     * @return the content view of this screen; used only when setLayoutById returns 0
     */
    public abstract View setLayoutByView();

    /** Looks up and sets up the views of the inflated layout. */
    public abstract void initViews();

    /** Creates the presenters; runs after initViews. */
    public abstract void initPresenter();

    /** Loads the screen's data; runs last. */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        int layoutId = setLayoutById();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View content = setLayoutByView();
            if (content != null) {
                setContentView(content);
            }
        }
        initViews();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Handles the clicks shared by all screens: the title bar's back button calls onBack().
     * Screens that override onClick call super.onClick(v) first.
     */
    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_back) {
            onBack();
        }
    }

    /**
     * Back action of the screen (title bar back button, and the back key where the screen maps it):
     * hides the soft keyboard and closes the screen. Screens override it to add their own steps.
     */
    public void onBack() {
        hideSoftInput();
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Hides the soft keyboard if a view of this screen holds the focus.
     */
    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
