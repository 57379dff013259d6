/*
 * Turns settings actions into storage, network and navigation work and reports back through a
 * SettingView. The data-sharing flag lives in UserPrefs as 3 for shared and 1 otherwise, and it is
 * rewritten only after the server accepts a change. Cache clearing and logout wait for a
 * confirmation dialog from the view and act only on the positive button. Results reach other
 * screens through EventBus: AdviceEvent after feedback is sent and FinishEvent on logout.
 */
package com.online.myceshidemo.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.AppPreferences;
import com.online.library.util.CacheUtil;
import com.online.library.util.ScreenUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.event.AdviceEvent;
import com.online.myceshidemo.event.FinishEvent;
import com.online.myceshidemo.ui.register.newregist.NewRegistActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the view and a context taken from it once, in the constructor. If getViewContext returns null
 * at that moment, context stays null for every later call.
 */
public class SettingPresenter {
    private Context context;
    private SettingContract.SettingView view;


    public SettingPresenter(SettingContract.SettingView view) {
        this.view = view;
        context = view.getViewContext();

    }


    public void refreshSwitch() {
        // The switch is on only for the stored value 3; 1, null or anything else turns it off.
        view.setSwitchChecked("3".equals(UserPrefs.getDataSharing()));

    }

    public void setDataSharing(final boolean shared) {
        // Skips the request when nothing would change. Example: shared true with 3 stored returns
        // here; shared true with 1 stored sends 3 and stores it only once the server answers.
        if ((shared && "3".equals(UserPrefs.getDataSharing()))
                || (!shared && !("3".equals(UserPrefs.getDataSharing())))) {
            return;
        }
        UserApi.updateShareStatus(shared ? "3" : "1", new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean fromLocal) {
                UserPrefs.setDataSharing(shared ? "3" : "1");
            }

            @Override
            public void onError(String msg, boolean fromLocal) {
                // The switch goes back to the stored state, which the failed update left as it was.
                refreshSwitch();
            }
        });
    }

    public void refreshCacheSize() {
        // The size text comes from CacheUtil as is and is shown without further formatting.
        String cacheSize = CacheUtil.getCacheSize(context);
        view.setCacheSize(cacheSize);
    }

    public void clearCache() {
        view.showConfirmDialog(context.getString(R.string.setting_clear_cache_tip), new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // The general cache is cleared on the calling thread; disk images and the IM
                // service are released on a new background thread.
                CacheUtil.clearCache(context);
                // Created on the thread running this callback, so the posted update runs there
                // after the callback returns.
                final Handler handler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImgUtils.clearDiskCache(context);
                        if (BaseApplication.imService != null) {
                            BaseApplication.imService.release();
                        }
                    }
                }).start();
                // Nothing waits for the background thread, so the label can show 0.0B and the
                // finish message can appear before disk clearing ends.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImgUtils.clearMemory(context);
                        view.setCacheSize("0.0B");
                        view.showMessage(context.getString(R.string.setting_clear_cache_finish));
                    }
                });
            }

            @Override
            public void onNegativeClick(View v) {

            }
        });
    }

    public void refreshVersion() {
        // The version name is handed to showToast; whether it appears depends on each view's
        // implementation.
        view.showToast(ScreenUtil.getVersionName(context));

    }

    public void logout() {
        view.showConfirmDialog(context.getString(R.string.setting_logout_tip),
                new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Order matters: first the register screen is opened as root, then the
                        // server is told while the token is still there, then preferences and
                        // session are wiped and FinishEvent is posted for other screens.
                        ActivityNavigator.getInstance().startActivityAsRoot(context, NewRegistActivity.class);
                        reportLogout();
                        AppPreferences.getInstance(context).clear();
                        UserPrefs.setLogin(false);
                        UserPrefs.setUserId(null);
                        UserPrefs.setToken(null);
                        EventBus.getDefault().post(new FinishEvent());
                        InitDataPrefs.setInitData(null);
                        // Auto-login cleared here can be turned back on by
                        // SettingActivity.onDestroy if the account and password are still stored.
                        UserPrefs.setAutoLogin(false);

                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }
                });
    }


    public void sendAdvice(String detail, String msg) {
        // Both texts must be non-empty; whitespace-only text passes because nothing is trimmed.
        if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(msg)) {
            UserApi.sendAdvice(detail, msg, new ApiCallback<BaseModel>() {


                @Override
                public void onResult(BaseModel result, boolean fromLocal) {
                    // The success toast uses the cached context, and the event then lets
                    // AdviceActivity close itself.
                    Toast.makeText(context, context.getString(R.string.advice_send_success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new AdviceEvent());
                }

                @Override
                public void onError(String msg, boolean fromLocal) {

                }
            });
        } else {
            // Nothing is sent when either field is empty; only the warning toast is shown.
            Toast.makeText(context, context.getString(R.string.not_null_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty. The request takes the token when it is made, so
     * logout calls this before clearing the local state.
     */
    public static void reportLogout() {
        UserApi.logout(new ApiCallback<BaseModel>() {

            @Override
            public void onResult(BaseModel result, boolean fromLocal) {

            }

            @Override
            public void onError(String msg, boolean fromLocal) {

            }
        });
    }
}
