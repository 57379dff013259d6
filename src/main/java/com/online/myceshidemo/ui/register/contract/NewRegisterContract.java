/*
 * Declares an empty registration view contract that only inherits the ContextCallback methods.
 */
package com.online.myceshidemo.ui.register.contract;

import com.online.myceshidemo.base2.ContextCallback;

public interface NewRegisterContract {

    interface NewRegisterView extends ContextCallback {
    }
}
