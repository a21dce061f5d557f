/*
 * Checks that a DialogContentView shows only the parts that were given to it. With nothing set,
 * the title is gone. After a message and an OK listener are set, the message block and the OK
 * button show, while the cancel button stays gone.
 */
package com.ixtefen.view.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogContentViewTest {

    @Test
    public void showsOnlyThePartsThatAreSet() {
        DialogContentView dialog = new DialogContentView(RuntimeEnvironment.getApplication());
        View view = dialog.getView();
        assertEquals(View.GONE, view.findViewById(R.id.dv_tv_title).getVisibility());

        dialog.setMessage("Exit the app?");
        // The empty button text still yields "OK", the label the view falls back to, as the assert
        // below shows.
        dialog.setOkListener(v -> { }, "");

        TextView message = view.findViewById(R.id.dv_tv_message);
        assertEquals("Exit the app?", message.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.dv_lin_message).getVisibility());
        Button ok = view.findViewById(R.id.dv_btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("OK", ok.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.dv_btn_cancel).getVisibility());
    }
}
