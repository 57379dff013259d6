/*
 * View callback that gives presenters a context and the child FragmentManager used for dialogs.
 */
package com.online.myceshidemo.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import com.online.myceshidemo.base2.ContextCallback;

public interface FragmentContract {

    interface FragmentView extends ContextCallback {

        FragmentManager getChildManager();
    }
}
