package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Checks the text of a field after each change; the subclass decides what is valid. */
public abstract class ValidatingTextWatcher implements TextWatcher {

    private final TextView textView;

    public ValidatingTextWatcher(TextView textView) {
        this.textView = textView;
    }

    /**
     * Called after every change, including changes made by code.
     */
    public abstract void validate(TextView textView, String text);

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the watched view's text rather than s, so validate sees the view's current
        // contents.
        validate(textView, textView.getText().toString());
    }
}
