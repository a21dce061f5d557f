/*
 * Regroups the field's text into blocks of four characters separated by single spaces on every
 * change, keeping the cursor beside the same character. onTextChanged strips all spaces and
 * rebuilds the grouping. If the result differs, it calls setText with setted raised, so the nested
 * change that setText fires skips formatting.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class NumberEditText extends ClearableEditText {

    private int focus;// 焦点
    public int changeStart;// 改变开始的位置
    private boolean setted = false;// 是否设置过
    private boolean leftWhileEmpty;// 因内容为空而由右对齐改为左对齐

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumberEditText(Context context) {
        super(context);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        String sText = getText().toString();
        // An empty right-aligned field is switched to left and marked by leftWhileEmpty, so the
        // first character typed restores right alignment.
        if (getGravity() == Gravity.RIGHT
                || (leftWhileEmpty && getGravity() == Gravity.LEFT)) {
            if (sText != null && sText.length() > 0) {
                setGravity(Gravity.RIGHT);
                leftWhileEmpty = false;
            } else {
                setGravity(Gravity.LEFT);
                leftWhileEmpty = true;
            }
        }
        if (setted) {
            setted = false;
            return;
        }
        changeStart = start;
        // focus is the index just after the inserted characters; blankCount counts the spaces
        // before it, to compare with the spaces before the same index after formatting.
        focus = start + count;

        if (sText.length() > 0) {
            int blankCount = 0;// 文字开始到光标位置间的空格数目
            if (focus <= sText.length()) {// 焦点在范围内
                String str_tmp = sText.substring(0, focus);
                String str_tmp_format = str_tmp.replaceAll(" ", "");
                blankCount = str_tmp.length() - str_tmp_format.length();
            }// end 焦点在范围内

            String text_tmp = sText.replaceAll(" ", "");// 去空格
            // 将前面如果输入多个空格会造成多重格式化无法delete来处理
            // 格式化
            StringBuffer b = new StringBuffer();
            int i;// 每一段的开始位置
            // 从前往后扫描,每一段长度为4,每一段后面加一个空格
            for (i = 0; i + 4 < text_tmp.length(); i += 4) {
                b.append(text_tmp.substring(i, i + 4)).append(" ");
            }
            b.append(text_tmp.substring(i));
            String text_after = b.toString();
            if (!text_after.equals(sText)) {
                int afterBlankCount = 0;// 格式化之后的空格数
                setted = true;
                this.setText(text_after);
                // 设置新位置
                if (focus <= text_after.length()) {
                    String str_tmp2 = text_after.substring(0, focus);
                    String str_tmp_format2 = str_tmp2.replaceAll(" ", "");
                    afterBlankCount = str_tmp2.length()
                            - str_tmp_format2.length();
                } else {
                    String str_tmp2 = text_after.replaceAll(" ", "");
                    afterBlankCount = text_after.length() - str_tmp2.length();
                }
                // Typing 5 after "1234" gives focus 5, blankCount 0 and afterBlankCount 1 ("1234
                // "), so the cursor lands at 6, after the 5.
                setSelection(focus + afterBlankCount - blankCount);
            }
        } else
            setted = false;

    }

    /**
     * Returns the content with the grouping spaces removed.
     */
    public String getData() {
        String phoneNumber = getText().toString().replaceAll(" ", "");
        return phoneNumber;
    }

}
