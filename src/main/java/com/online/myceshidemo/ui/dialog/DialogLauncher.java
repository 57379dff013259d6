/*
 * Static helpers that build each dialog through its newInstance factory and show it on the given
 * FragmentManager. Every helper shows its dialog under the same tag, "doubleBtnDialog". The
 * listener goes straight to the dialog, which calls it and then dismisses itself.
 */
package com.online.myceshidemo.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.online.myceshidemo.ui.dialog.adapter.PhoneFeeDescDialog;

public class DialogLauncher {

    /**
     * An empty title or message hides its view. cancelable goes to the base fragment through the
     * argument bundle.
     */
    public static void showTwoBtnDialog(FragmentManager fragmentManager, String title, String message, String positiveText,
                                        String negativeText, boolean cancelable, DialogClickListener listener) {
        TwoBtnDialog dialog = TwoBtnDialog.newInstance(title, message, positiveText,
                negativeText, cancelable, listener);
        dialog.show(fragmentManager, "doubleBtnDialog");
    }

    public static void showBuyRoseDialog(FragmentManager fragmentManager, DialogClickListener listener) {
        BuyRoseDialog dialog = BuyRoseDialog.newInstance(listener);
        dialog.show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * kefuPhone becomes the dialog's clickable phone text, and a tap on it fires onSure.
     */
    public static void showKefuDialog(FragmentManager fragmentManager, String kefuPhone, DialogClickListener listener) {
        KefuDialog dialog = KefuDialog.newInstance(kefuPhone, listener);
        dialog.show(fragmentManager, "doubleBtnDialog");
    }

    public static void showPhoneFeeDescDialog(FragmentManager fragmentManager, DialogClickListener listener) {
        PhoneFeeDescDialog dialog = PhoneFeeDescDialog.newInstance(listener);
        dialog.show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * Takes the same arguments as showTwoBtnDialog, but message becomes the input hint and the
     * sure callback receives the typed text.
     */
    public static void showEditTwoBtnDialog(FragmentManager fragmentManager, String title, String message, String positiveText,
                                            String negativeText, boolean cancelable, EditDialogClickListener listener) {
        EditTwoBtnDialog dialog = EditTwoBtnDialog.newInstance(title, message, positiveText,
                negativeText, cancelable, listener);
        dialog.show(fragmentManager, "doubleBtnDialog");
    }
}
