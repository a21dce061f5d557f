/*
 * Shows a six-box code entry field backed by one EditText: the watcher built from this view reacts
 * to each text change, and focusNext or focusPrevious copy the text into the boxes, one character
 * per box, and move the highlight. When the EditText holds six characters, the registered
 * ActionListener receives this view and 1001. inputCode and clear change the code only through the
 * EditText, so they follow the same watcher path as typing.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.List;

public class CodeInputView extends FrameLayout {
    /**
     * The six boxes in on-screen order; box i shows character i of the EditText text.
     */
    private List<TextView> mInputList;
    private EditText mEdit;

    private Context mContext;
    private ActionListener mActionListener;

    public CodeInputView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    /**
     * Inflates with attachToRoot true, so the layout is added to this FrameLayout, then collects
     * the boxes and wires the EditText.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.customview_code_view, this, true);

        TextView input_0 = (TextView)view.findViewById(R.id.id_input_0);
        TextView input_1 = (TextView)view.findViewById(R.id.id_input_1);
        TextView input_2 = (TextView)view.findViewById(R.id.id_input_2);
        TextView input_3 = (TextView)view.findViewById(R.id.id_input_3);
        TextView input_4 = (TextView)view.findViewById(R.id.id_input_4);
        TextView input_5 = (TextView)view.findViewById(R.id.id_input_5);

        mInputList = new ArrayList<>();
        mInputList.add(input_0);
        mInputList.add(input_1);
        mInputList.add(input_2);
        mInputList.add(input_3);
        mInputList.add(input_4);
        mInputList.add(input_5);

        // Each box is tagged with its index in the list.
        for (int i = 0; i < mInputList.size(); i++) {
            mInputList.get(i).setTag(i);
        }

        // Before any input, box 0 carries the focus background.
        mInputList.get(0).setBackgroundResource(R.drawable.edittext_square_focus);

        mEdit = (EditText) view.findViewById(R.id.id_input);
        mEdit.requestFocus();
        // The watcher field is already set here, because field initializers run before the
        // constructor body calls init.
        mEdit.addTextChangedListener(watcher);
        mLastInput = "";
    }

    /**
     * Text from the previous change; the watcher compares lengths against it to choose a
     * direction, then overwrites it.
     */
    String mLastInput = "";

    TextWatcher watcher = new CodeInputWatcher(this);

    // Highlights the first empty box, or the last box once all are filled.
    final void focusNext(String input) {
        // Example: input "123" fills boxes 0 to 2, and box 3, the first empty one, gets the focus
        // background; with "123456" no box is empty, and the check at the end of each pass leaves
        // box 5 highlighted.
        boolean foucsed = false;
        for (int i = 0; i < mInputList.size(); i++) {
            if (i < input.length()) {
                mInputList.get(i).setText(""+input.charAt(i));
                mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_normal);
            } else{
                mInputList.get(i).setText("");
                mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_normal);
                if (!foucsed) {
                    mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_focus);
                    foucsed = true;
                }
            }

            // Until an empty box is found, each pass highlights the last box; if a later box is
            // empty, the branch above resets that box to normal and highlights the empty box
            // instead.
            if (!foucsed) {
                mInputList.get(mInputList.size() - 1).setBackgroundResource(R.drawable.edittext_square_focus);
            }
        }

        // Reads the EditText rather than input; at six characters the listener, if set, is called
        // with this view and 1001.
        if (mEdit.getText().length() == 6) {
            if (mActionListener != null) {
                mActionListener.onAction(this, 1001);
            }
        }
    }

    // Highlights the last filled box, or the first box when nothing is entered.
    final void focusPrevious(String input)  {
        // Walks from the last box down, so the highest filled box is the first to take the focus
        // background; e.g. deleting to "12" highlights box 1, and an empty input leaves box 0
        // highlighted by the check below.
        boolean foucsed = false;
        for ( int i = mInputList.size() - 1; i >= 0; i--) {
            if (i >= input.length()) {
                mInputList.get(i).setText("");
                mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_normal);
            } else {
                mInputList.get(i).setText(""+input.charAt(i));
                mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_normal);
                if (!foucsed) {
                    mInputList.get(i).setBackgroundResource(R.drawable.edittext_square_focus);
                    foucsed = true;
                }
            }

            if (!foucsed) {
                mInputList.get(0).setBackgroundResource(R.drawable.edittext_square_focus);
            }
        }
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public String getCode() {
        return mEdit.getText().toString();
    }

    /**
     * Only a non-null code of exactly six characters is applied; setText fires the watcher, so the
     * boxes update and the listener is notified as if the code were typed.
     */
    public void inputCode(String code) {
        if (code == null || code.length() != 6) return;
        mEdit.setText(code);
    }

    /**
     * Goes through the watcher, which blanks every box and leaves box 0 highlighted.
     */
    public void clear () {
        mEdit.setText("");
    }
}
