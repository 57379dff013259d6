// Stand-in for the maker's billing SDK (com.juzhionline.payment, not served): the screen WeChat
// returns a payment result to. Without WeChat nothing returns here, so it just closes.
package com.juzhionline.payment.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
