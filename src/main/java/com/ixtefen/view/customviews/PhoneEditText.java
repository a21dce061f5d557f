/*
 * Formats a phone number as it is typed, grouping it 3-4-4 with single spaces and keeping the
 * cursor next to the same digit. onTextChanged removes every space and rebuilds the groups. If the
 * text changed, it calls setText with setted raised, so the nested change that setText fires only
 * adjusts alignment. Any IndexOutOfBoundsException during a pass is caught and printed, leaving
 * the text as it stands. getData returns the number without spaces.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 手机号输入框，按3-4-4分段插入空格
 *
 */
public class PhoneEditText extends ClearableEditText {

    private int focus;//焦点
    public int changeStart;//改变开始的位置
    /**
     * Raised just before setText and cleared by the re-entrant onTextChanged, which then returns
     * before formatting.
     */
    private boolean setted = false;//是否设置过
    private boolean rightAligned;//是否配置为右对齐

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhoneEditText(Context context) {
        super(context);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        try {


            String sText = getText().toString();
            // rightAligned stays true once the field has been seen right-aligned, so a field shown
            // left while empty returns to right when text reappears.
            if (rightAligned || getGravity() == Gravity.RIGHT) {
                rightAligned = true;
                if (sText != null && sText.length() > 0) {
                    setGravity(Gravity.RIGHT);
                } else {
                    setGravity(Gravity.LEFT);
                }
            }
            if (setted) {
                setted = false;
                return;
            }
            changeStart = start;
            focus = start + count;

            if (sText.length() > 0) {
                // count1 counts the spaces before focus in the text as typed; count2 later counts
                // them before the same index in the formatted text.
                int count1 = 0;//文字开始到光标位置间的空格数目
                if (focus <= sText.length()) {//焦点在范围内
                    String str_tmp = sText.substring(0, focus);
                    String str_tmp_format = str_tmp.replaceAll(" ", "");
                    count1 = str_tmp.length() - str_tmp_format.length();
                }//end 焦点在范围内

                String text_tmp = sText.replaceAll(" ", "");//去空格
                //将前面如果输入多个空格会造成多重格式化无法delete来处理
                //格式化
                StringBuffer b = new StringBuffer();
                int i = 0;//每一段的开始位置
                //从前往后扫描,第一段长度为3,其余每段长度为4,每一段后面加一个空格
                for (; i + (i == 0 ? 3 : 4) < text_tmp.length(); ) {
                    if (i == 0) {
                        b.append(text_tmp.substring(i, i + 3));
                    } else {
                        b.append(text_tmp.substring(i, i + 4));
                    }
                    i = i + (i == 0 ? 3 : 4);
                    b.append(" ");
                }
                b.append(text_tmp.substring(i));
                String text_after = b.toString();
                if (!text_after.equals(sText)) {
                    int count2 = 0;//格式化之后的空格数
                    setted = true;
                    this.setText(text_after);
                    //设置新位置
                    if (focus <= text_after.length()) {
                        String str_tmp2 = text_after.substring(0, focus);
                        String str_tmp_format2 = str_tmp2.replaceAll(" ", "");
                        count2 = str_tmp2.length() - str_tmp_format2.length();
                    } else {
                        String str_tmp2 = text_after.replaceAll(" ", "");
                        count2 = text_after.length() - str_tmp2.length();
                    }
                    // Shifting by count2 - count1 offsets the spaces added or removed before the
                    // cursor. Typing 4 after "138" gives focus 4, count1 0 and count2 1 ("138 "),
                    // so the cursor lands at 5.
                    setSelection(focus + count2 - count1);
                }
            } else
                setted = false;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the digits typed, without the grouping spaces.
     */
    public String getData() {
        String phoneNumber = getText().toString().replaceAll(" ", "");
        return phoneNumber;
    }

}
