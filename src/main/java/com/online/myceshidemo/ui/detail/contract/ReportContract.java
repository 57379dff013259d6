/*
 * Declares the report screen's view, adding nothing beyond ContextCallback.
 */
package com.online.myceshidemo.ui.detail.contract;

import com.online.myceshidemo.base2.ContextCallback;

public interface ReportContract {
    /**
     * View
     */
    interface ReportView extends ContextCallback {
    }
}
