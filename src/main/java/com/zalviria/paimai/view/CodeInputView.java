/*
 * An edit field for a six-digit numeric code, with the digits masked as a password. The length
 * filter caps it at CODE_LENGTH. After every text change, notifyInput tells the listener: an empty
 * field means cleared, anything else means changed. A listener that also implements
 * OnInputListener is told whether the code is complete, under both of its method names. Several
 * focus methods all open the soft keyboard the same way.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit password/code field. The listener hears each change, whether the code is complete,
 * and when it is cleared.
 */
public class CodeInputView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    /** Change and clear events. */
    public interface InputListener {
        default void onInputChanged(String code) {
        }

        default void onInputCleared() {
        }
    }

    /** Adds complete/incomplete events, each under both of its names. */
    public interface OnInputListener extends InputListener {
        default void onInputComplete(String code) {
        }

        default void onInputIncomplete() {
        }

        default void onComplete(String code) {
        }

        default void onIncomplete() {
        }
    }

    private InputListener listener;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters, whether typed or pasted, is cut by the filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText, so programmatic changes reach the
                // listener too.
                notifyInput(s.toString());
            }
        });
    }

    private void notifyInput(String code) {
        if (listener == null) {
            return;
        }
        // Clearing the field calls onInputCleared instead of onInputChanged.
        if (code.isEmpty()) {
            listener.onInputCleared();
        } else {
            listener.onInputChanged(code);
        }
        // Checked at every change: typing "12345" gives incomplete, the sixth digit gives
        // onInputComplete and then onComplete, and deleting one digit gives incomplete again.
        if (listener instanceof OnInputListener) {
            OnInputListener l = (OnInputListener) listener;
            if (code.length() == CODE_LENGTH) {
                l.onInputComplete(code);
                l.onComplete(code);
            } else {
                l.onInputIncomplete();
                l.onIncomplete();
            }
        }
    }

    public void setOnInputListener(InputListener listener) {
        this.listener = listener;
    }

    public String getPhoneCode() {
        // Returns the empty string instead of null when there is no text.
        return getText() == null ? "" : getText().toString();
    }

    /** Focuses the field and opens the soft keyboard. */
    public void showSoftInput() {
        // Makes the field focusable first, because requestFocus fails on a view that cannot take
        // focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it open.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void requestInputFocus() {
        showSoftInput();
    }

    public void requestFocusInput() {
        showSoftInput();
    }

    public void startInput() {
        showSoftInput();
    }
}
