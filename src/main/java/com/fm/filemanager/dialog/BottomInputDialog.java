/*
 * A bottom-anchored, full-width dialog with a title, one input field and cancel and confirm
 * buttons. The setters return the dialog so calls can be chained before show. The confirm listener
 * gets the typed text.
 */
package com.fm.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fm.filemanager.R;

/** A dialog at the bottom of the screen that asks for one line of text. */
public class BottomInputDialog extends Dialog {
    private final TextView txtTitle;
    private final EditText editInput;

    public BottomInputDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.fm_dialog_bottom_input);
        // Gravity and layout must be set after setContentView. MATCH_PARENT width makes the dialog
        // fill the screen's width at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtTitle = findViewById(R.id.txt_dialog_title);
        editInput = findViewById(R.id.edit_dialog_input);
        // Cancel always dismisses. Confirm does nothing until setOnEditConfirmClickListener is
        // called.
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public BottomInputDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public BottomInputDialog setInputHint(String hint) {
        editInput.setHint(hint);
        return this;
    }

    /**
     * Each call replaces the previous confirm handler.
     */
    public BottomInputDialog setOnEditConfirmClickListener(final OnEditConfirmClickListener listener) {
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, which may be empty or untrimmed. The dialog
                // stays open, so the listener must dismiss it.
                listener.onConfirm(editInput.getText().toString(), v);
            }
        });
        return this;
    }

    public interface OnEditConfirmClickListener {
        void onConfirm(String text, View v);
    }
}
