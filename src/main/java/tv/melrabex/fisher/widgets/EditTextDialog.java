/*
 * A bottom-sheet dialog for typing a message: bindView focuses the input and raises the soft
 * keyboard, and the send button hands the text to the registered OnSendListener and then empties
 * the field.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import me.shaohui.bottomdialog.BaseBottomDialog;

import tv.melrabex.fisher.R;

public class EditTextDialog extends BaseBottomDialog {
    private Button mSendButton;
    private EditText mEditText;
    private OnSendListener listener = null;

    @Override
    public float getDimAmount() {
        // Dims the content behind the dialog to 90 percent.
        return 0.9f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.edittext_dialog;
    }

    @Override
    public void bindView(View view) {
        mEditText = view.findViewById(R.id.et_input_message);
        mEditText.requestFocus();
        // Posted so showSoftInput runs after bindView returns, on a later turn of the UI thread;
        // getActivity() must still be non-null by then.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        mSendButton = view.findViewById(R.id.btn_send);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener or with an empty field nothing happens and the text stays;
                // whitespace-only text has a length above zero and is still sent.
                if (listener != null && mEditText.getText().toString().length() > 0) {
                    listener.onSend(mEditText.getText().toString());
                    mEditText.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}
