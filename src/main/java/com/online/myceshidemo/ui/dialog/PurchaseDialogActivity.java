/*
 * Hosts the diamond purchase dialog, shown by passing this activity and 10 to
 * CustomDialogAboutPay.purchaseDiamondShow as soon as the activity is created.
 */
package com.online.myceshidemo.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.online.myceshidemo.common.CustomDialogAboutPay;

public class PurchaseDialogActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialogAboutPay.purchaseDiamondShow(this, 10);
    }
}
