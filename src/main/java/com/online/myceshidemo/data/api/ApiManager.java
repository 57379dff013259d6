/*
 * Sends extra requests through UserApi.post, so they share its JSON body, token header, reply
 * parsing and main-thread delivery.
 */
package com.online.myceshidemo.data.api;

import com.online.myceshidemo.data.model.InputPhoneModel;

/**
 * Calls of the pay pages that are not in UserApi; same server and transport.
 */
public class ApiManager {

    /** Asks for the phone-fee gift to be credited to the given number. */
    public static void givePhoneFee(String phone, RequestCallback<InputPhoneModel> cb) {
        UserApi.post("phoneFee/give", UserApi.params("phone", phone), InputPhoneModel.class, cb);
    }
}
