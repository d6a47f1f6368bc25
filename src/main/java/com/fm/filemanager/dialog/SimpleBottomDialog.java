/*
 * A bottom-anchored, full-width dialog with a title, a message and two buttons. The caller sets
 * the text and both button handlers before showing it.
 */
package com.fm.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fm.filemanager.R;

/** A dialog at the bottom of the screen with a title, a message and cancel/confirm buttons. */
public class SimpleBottomDialog extends Dialog {
    private final TextView txtTitle;
    private final TextView txtMessage;

    public SimpleBottomDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.fm_dialog_simple_bottom);
        // Gravity and layout must come after setContentView so they apply to the inflated window.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtTitle = findViewById(R.id.txt_dialog_title);
        txtMessage = findViewById(R.id.txt_dialog_message);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }

    /**
     * No button dismisses the dialog on its own. Until a listener is set a click does nothing, and
     * a set listener must call dismiss itself.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(listener);
    }
}
