package com.online.myceshidemo.ui.setting;

import com.online.library.dialog.OnDialogClickListener;
import com.online.myceshidemo.base2.ContextCallback;

public interface SettingContract {
  /**
   * View side of the settings screens. getViewContext comes from ContextCallback, and the presenter
   * caches its result at construction.
   */
  interface SettingView extends ContextCallback {

    void showConfirmDialog(String message, OnDialogClickListener listener);

    void setSwitchChecked(boolean enabled);

    void setCacheSize(String cacheSize);

    void showToast(String message);
  }
}
