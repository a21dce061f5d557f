/*
 * Shows a themed dialog built from one layout: a title with a divider line, a close icon, a
 * message and a row of two buttons. init runs from the constructor, inflating the layout and
 * caching each child view, so the setters work once the dialog is constructed. Callers fill in the
 * texts and attach their own click listeners. The visibility setters toggle the title together
 * with its divider, the close icon, or the whole button row.
 */
package com.ixtefen.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

public class UcfTwoButtonsDialog extends Dialog {

    private Context mContext;
    private ImageView mExit;
    private TextView mTitle;
    private TextView mContent;
    private Button mIKnow,mIAgree;
    private LinearLayout layout_all_button;
    private View line_bottom_title;
    /**
     * isCancelable goes to setCancelable, which decides whether back and outside touches can close
     * the dialog.
     */
    public UcfTwoButtonsDialog(Context context, int theme, boolean isCancelable) {
        super(context, theme);
        init(context, isCancelable);
    }

    /**
     * 初始化对话框
     *
     * @param context
     *            上下文
     */
    protected void init(Context context, boolean isCancelable) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.ucf_two_buttons_dialog, null);
        setContentView(view);
        layout_all_button=(LinearLayout)view.findViewById(R.id.layout_all_button);
        mTitle=(TextView)view.findViewById(R.id.mTitle);
        line_bottom_title=view.findViewById(R.id.line_bottom_title);
        mExit= (ImageView) view.findViewById(R.id.mExit);
        mContent=(TextView)view.findViewById(R.id.mContent);
        mIKnow=(Button)view.findViewById(R.id.mIKnow);
        mIAgree=(Button)view.findViewById(R.id.mIAgree);
        setCancelable(isCancelable);
    }

    /**设置标题内容
     */
    public void setTitleText(String titleText){
        mTitle.setText(titleText);
    }

    /**设置消息内容
     */
    public void setContent(CharSequence message) {
        mContent.setText(message);
    }

    /**设置content 的内容在布局中居左
     */
    public void setContentLeft(){
        mContent.setGravity(Gravity.LEFT);
    }

    /**设置离开按钮
     */
    public void setExitBtn(View.OnClickListener exitListener){
        mExit.setOnClickListener(exitListener);
    }

    /**隐藏Btn
     */
    public void hideBtn() {
        layout_all_button.setVisibility(View.GONE);
    }

    /**两个Btn
     */
    public void setTwoButtons(String Iknow_Text,View.OnClickListener Iknow_Listener,String Iagree_Text,View.OnClickListener Iagree_Listener){
        mIKnow.setText(Iknow_Text);
        mIKnow.setOnClickListener(Iknow_Listener);
        mIAgree.setText(Iagree_Text);
        mIAgree.setOnClickListener(Iagree_Listener);
    }

    /**显示信息框
     */
    @Override
    public void show() {
        super.show();
    }

    /**关闭信息框
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }



    /**
     * The title and its divider share one flag, so they always show or hide together.
     */
    public void setTitleVisible(boolean visibility) {
        mTitle.setVisibility(visibility?View.VISIBLE:View.GONE);
        line_bottom_title.setVisibility(visibility?View.VISIBLE:View.GONE);
        mTitle.invalidate();
    }

    public void setExitVisible(boolean show) {
        mExit.setVisibility(show?View.VISIBLE:View.GONE);
        mExit.invalidate();
    }
}
