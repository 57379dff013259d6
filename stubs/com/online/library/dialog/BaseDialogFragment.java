// Stand-in for the maker's library com.online.library: a DialogFragment whose texts and cancelability travel in its
// arguments and whose content is the subclass's layout.
package com.online.library.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.online.library.util.DialogUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "dialog_title";
    private static final String KEY_MESSAGE = "dialog_message";
    private static final String KEY_POSITIVE = "dialog_positive";
    private static final String KEY_NEGATIVE = "dialog_negative";
    private static final String KEY_CANCELABLE = "dialog_cancelable";

    protected static Bundle getDialogBundle(String title, String message, String positive, String negative,
                                            boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        return bundle;
    }

    /** The dialog's content layout; 0 when the subclass builds its own Dialog. */
    protected abstract int getLayoutResId();

    /** Binds the inflated content layout. */
    protected abstract void setDialogContentView(View view);

    private String getArgument(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    protected String getDialogTitle() {
        return getArgument(KEY_TITLE);
    }

    protected String getDialogMessage() {
        return getArgument(KEY_MESSAGE);
    }

    protected String getDialogPositive() {
        return getArgument(KEY_POSITIVE);
    }

    protected String getDialogNegative() {
        return getArgument(KEY_NEGATIVE);
    }

    protected boolean isDialogCancelable() {
        return getArguments() == null || getArguments().getBoolean(KEY_CANCELABLE, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isDialogCancelable());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getLayoutResId() == 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.setCurrent(this);
        Dialog dialog = getDialog();
        if (getLayoutResId() != 0 && dialog != null && dialog.getWindow() != null) {
            // The layout draws its own background and sets its own width.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        DialogUtil.clearCurrent(this);
        super.onDestroyView();
    }
}
