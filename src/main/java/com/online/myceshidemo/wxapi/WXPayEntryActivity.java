/*
 * Declares an activity that inherits all of its behaviour from BaseWXPayEntryActivity.
 */
package com.online.myceshidemo.wxapi;

import com.juzhionline.payment.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
