/*
 * Each getInstance builds a new helper bound to one listener. getDeviceIds starts the MSA SDK with
 * this helper as its callback, and OnSupport turns the result into one string for the listener.
 */
package com.online.myceshidemo.common;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 设备标识(OAID)：asks the MSA SDK for the device's ids and hands the OAID to the listener ("" when
 * the device offers none).
 */
public class MiitHelper implements IIdentifierListener {

    public interface OnIdsListener {
        void onIdsAvailable(String oaid);
    }

    private final OnIdsListener listener;

    private MiitHelper(OnIdsListener listener) {
        this.listener = listener;
    }

    public static MiitHelper getInstance(OnIdsListener listener) {
        return new MiitHelper(listener);
    }

    public void getDeviceIds(Context context) {
        // A nonzero code means the SDK did not start; OnSupport is then called directly, so the
        // listener still gets an answer, an empty string.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code != 0) {
            // The SDK does not call back when it refuses to start.
            OnSupport(false, null);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : "";
        if (listener != null) {
            // A null OAID from the supplier is also turned into an empty string.
            listener.onIdsAvailable(oaid == null ? "" : oaid);
        }
    }
}
