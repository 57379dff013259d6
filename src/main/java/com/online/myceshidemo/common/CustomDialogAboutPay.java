/*
 * Static helpers that build and show the app's bottom dialogs: a report/block menu, a diamond
 * purchase sheet, a batch greeting sheet, and payment success and failure notices. The purchase
 * sheet stores the chosen package index, its service id and the pay channel in static fields. The
 * pay helpers read those fields when they call PaymentManager and again when its callback fires.
 * Success routes to paySucceedShow with the selected entry, and failure routes to payFaildShow.
 * Because that state is static, a later sheet overwrites an earlier sheet's selection. The result
 * dialogs record the pay dialog as closed in UserPrefs and post FinishWxActivity on EventBus when
 * their buttons are tapped.
 */
package com.online.myceshidemo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.callback.PaymentCallback;
import com.juzhionline.payment.constant.PayType;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.TimeUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.BlockBean;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.event.FinishWxActivity;
import com.online.myceshidemo.event.FirstPayFaildEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams.ChatParams;
import com.online.myceshidemo.parcelable.ReportParcelable;
import com.online.myceshidemo.ui.binding.BindingMobileActivity;
import com.online.myceshidemo.ui.detail.ReportActivity;
import com.online.myceshidemo.ui.detail.album.UserPhotoAdapter;
import com.online.myceshidemo.ui.dialog.GiftDialogActivity;
import com.online.myceshidemo.ui.dialog.PurchaseDialogActivity;
import com.online.myceshidemo.ui.dialog.adapter.PayDictAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomDialogAboutPay {

    /**
     * Index into dictPayList of the chosen package; the payment callbacks read it when they run to
     * fill in the success dialog.
     */
    private static int diamondspos;
    private static int diamondspos2;
    private static int pos;
    private static int vippos = 2;
    private static int keypos;
    /**
     * Pay channel selector read by the pay helpers: 2 means PayType.ALIPAY and any other value
     * means PayType.WXPAY.
     */
    private static   int ALIPAYANDWEIXINFILE=2 ;
    /**
     * Service id of the chosen package, passed to PaymentManager.pay; it stays null until a
     * purchase sheet's default or a tap sets it.
     */
    private static String PAYFIELD;
    private static final String TAG = "CustomDialogAboutPay";
    /**
     * Shows a top-docked menu that reports a user or toggles their block. The click handler
     * decides between blockUser and unblockUser by comparing the label text with the block string,
     * so the label that getBlockStatus fills in also serves as the stored state.
     */
    public static void reportShow(Context context, String userID) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report,
                null);
        bottomDialog.setContentView(contentView);

        final RelativeLayout dialog_rl_report = contentView.findViewById(R.id.dialog_rl_report);
        final RelativeLayout dialog_rl_lahei = contentView.findViewById(R.id.dialog_rl_lahei);
        final TextView tv_block = contentView.findViewById(R.id.tv_block);
        dialog_rl_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                ActivityNavigator.getInstance().startActivity(context, ReportActivity.class, new ReportParcelable(userID));
            }
        });
        UserApi.getBlockStatus(userID, new ApiCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean value, boolean isCached) {
                if(value!=null){
                    // An isBlock of 0 means not blocked, so the row offers to block; any other
                    // value offers to unblock. A null result leaves the label unchanged.
                    if(value.getIsBlock()==0)
                    tv_block.setText(context.getString(R.string.block));
                    else
                    tv_block.setText(context.getString(R.string.block_cancel));
                }
            }

            @Override
            public void onError(String message, boolean refreshable) {
                // On failure the row falls back to offering block, so a tap then calls blockUser.
                tv_block.setText(context.getString(R.string.block));
            }
        });
            dialog_rl_lahei.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tv_block.getText().toString().trim().equals(context.getString(R.string.block))) {
                        bottomDialog.dismiss();
                        UserApi.blockUser(userID, new ApiCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel value, boolean isCached) {
                                Toast.makeText(context, context.getString(R.string.block_success),Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onError(String message, boolean refreshable) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        bottomDialog.dismiss();
                        UserApi.unblockUser(userID, new ApiCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel value, boolean isCached) {
                                Toast.makeText(context, context.getString(R.string.block_cancel_success),Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String message, boolean refreshable) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width minus 16dp; for example, a 1080px screen at density 3 gives
        // 1080 - 48 = 1032px. The cast relies on the params assigned when setContentView attached
        // the view.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context,16f);
        layoutParams.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        // This sheet docks at the top of the window, unlike the others, which use dialogShow or
        // dialogShowCancelable to dock at the bottom.
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.show();
    }
    /**
     * Sets up a three-column vertical grid. Fixed size lets the RecyclerView skip re-measuring
     * itself when the adapter contents change.
     */
    private static void setRecyclerView(Context context, RecyclerView ret) {
        GridLayoutManager glm = new GridLayoutManager(context, 3);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        ret.setLayoutManager(glm);
        ret.setHasFixedSize(true);
    }

    /**
     * Bottom sheet that lists diamond packages parsed from the cached pay-way JSON and starts
     * payment when a channel row is tapped. The context must be an Activity, because it is cast
     * for isFinishing and for PaymentManager.pay. The from argument reaches the success dialog as
     * fromWhere, while its payWay is always 1, the diamond branch.
     */
    public static void purchaseDiamondShow(final Context context, final int from) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_purchase_diamonds,
                null);
        dialog.setContentView(contentView);
        // Any dismissal, including the one done before paying, also finishes a
        // PurchaseDialogActivity or GiftDialogActivity host. The host then reports isFinishing, so
        // the result dialogs skip showing, although paySucceedShow still updates the stored
        // balance first.
        dialog.setOnDismissListener(dialog1 -> {
            if (context instanceof PurchaseDialogActivity) {
                ((PurchaseDialogActivity) context).finish();
            }
            if (context instanceof GiftDialogActivity) {
                ((GiftDialogActivity) context).finish();
            }
        });

        TextView purchase_diamonds_iv_dismiss = contentView.findViewById(R.id.purchase_diamonds_iv_dismiss);
        TextView purchase_diamonds_tv_diamonds = contentView.findViewById(R.id.purchase_diamonds_tv_diamonds);
        RecyclerView rv = contentView.findViewById(R.id.purchase_diamonds_recyclerview);
        RelativeLayout rl_wxpay = contentView.findViewById(R.id.rl_wx_pay);
        RelativeLayout rl_aliipay = contentView.findViewById(R.id.rl_ali_pay);

        // Hiding one row preselects the other channel: WeChat hidden gives 2 and Alipay hidden
        // gives 1. When both are hidden, the later check wins and leaves 1. Tapping a row resets
        // the value anyway.
        if (UserPrefs.isWxPayHidden()) {
            rl_wxpay.setVisibility(View.GONE);
           ALIPAYANDWEIXINFILE=2;
        }
        if (UserPrefs.isAliPayHidden()){
            rl_aliipay.setVisibility(View.GONE);
            ALIPAYANDWEIXINFILE=1;
        }
        setRecyclerView(context, rv);
        // The balance shown is the locally cached diamond count from GiftPrefs.
        purchase_diamonds_tv_diamonds.setText("钻石余额：" + GiftPrefs.getDiamonds());

        Gson gson2 = new Gson();//这里生成了一个对象
        final List<PayDict> dictPayList = gson2.fromJson(GiftPrefs.getPayWayJson(), PayWay.class).getDictPayList();

        final PayDictAdapter adapter = new PayDictAdapter(context, R.layout.dialog_purchase_diamonds_item, dictPayList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, RecyclerViewHolder holder) {
                // A tap records both the index used by the success dialog and the service id used
                // by PaymentManager. The adapter is then redrawn so the highlight moves.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                diamondspos = position;
                PAYFIELD=dictPayList.get(position).getServiceId();
            }
        });
        // Defaults to the second package when at least two exist. With one package nothing is
        // preselected, so PAYFIELD and diamondspos keep whatever an earlier sheet left until the
        // user taps.
        if (dictPayList != null && dictPayList.size() > 1) {
            diamondspos = 1;
            PAYFIELD=dictPayList.get(1).getServiceId();
        }

        // The close control dismisses the sheet and marks the pay dialog closed; paying through a
        // channel row dismisses without setting that flag.
        cancelDialog(dialog, purchase_diamonds_iv_dismiss);
        // The selector is set before pay reads it, so the channel actually tapped overrides the
        // preselection above.
        rl_wxpay.setOnClickListener(v -> {
            dialog.dismiss();
            ALIPAYANDWEIXINFILE=1;
            pay(context, 1,dictPayList,from);

        });

        rl_aliipay.setOnClickListener(v -> {
            dialog.dismiss();
            ALIPAYANDWEIXINFILE=2;
            pay(context, 1,dictPayList,from);

        });

        // Shows only while the activity is not finishing. The window spans the full display width,
        // sits at the bottom with no y offset, and ignores outside touches.
        if (!((Activity) context).isFinishing()) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams attrs = window.getAttributes();
            Display d = window.getWindowManager().getDefaultDisplay();
            attrs.width = d.getWidth();
            /**设置dialog的位置在底部*/
            attrs.gravity = Gravity.BOTTOM;

            if (attrs.gravity == Gravity.BOTTOM) {
                attrs.y = 0;
            }
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.setAttributes(attrs);
            dialog.show();
        }

    }

    //打招呼
    public static void sayHelloShow(final Context context, List<SearchUser> searchUserList) {
        // Collects the id and small icon of each non-null user into a five-column grid of photos.
        // The sure button greets everyone in a single sayHello call with the ids joined by commas.
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_say_hello,
                null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        final RecyclerView rv = contentView.findViewById(R.id.say_hello_recyclerview);
        final TextView say_hello_btn_sure = contentView.findViewById(R.id.say_hello_btn_sure);

        // Raw list of id strings, kept in the same order as the photos shown.
        final List listUser = new ArrayList();
        GridLayoutManager glm = new GridLayoutManager(context, 5);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(glm);
        rv.setHasFixedSize(true);
        final UserPhotoAdapter adapter = new UserPhotoAdapter(context, R.layout.album_recyclerview_item, 0);
        rv.setAdapter(adapter);

        List<UserPhoto> photoList = new ArrayList<>();
        if (searchUserList != null && searchUserList.size() > 0) {
            for (int i = 0; i < searchUserList.size(); i++) {
                SearchUser searchUser = searchUserList.get(i);
                UserPhoto userPhoto = new UserPhoto();
                if (searchUser != null) {
                    listUser.add(String.valueOf(searchUser.getUesrId()));
                    userPhoto.setFileUrlMinimum(searchUser.getIconUrlMininum());
                    photoList.add(userPhoto);
                    // Rebinds the growing list after each addition; the last call leaves the
                    // adapter holding every photo.
                    adapter.bind(photoList);
                }

            }
        }
        dialogShowCancelable(context, bottomDialog, contentView);
        say_hello_btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();
                // Each id is followed by a comma and the last comma is cut off. For example, ids
                // 12 and 34 build "12,34," and send "12,34".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < listUser.size(); i++) {
                    stringBuffer.append((String) listUser.get(i));
                    stringBuffer.append(",");
                }
                String uids = stringBuffer.toString();
                // With no users the string is empty and no request is sent, but the toast has
                // already shown and the dialog still closes.
                if(!TextUtils.isEmpty(uids)) {
                    // Result and error are both ignored; success was already reported by the toast
                    // before the request.
                    UserApi.sayHello(uids.substring(0,uids.length()-1), new ApiCallback<BaseModel>() {
                                @Override
                                public void onResult(BaseModel value, boolean isCached) {

                                }
                                @Override
                                public void onError(String message, boolean refreshable) {

                                }
                            });
                }
                bottomDialog.dismiss();
            }
        });


    }

    //支付成功提示框
    public static void paySucceedShow(final Context context, final String serviceName, final String price, final int payWay, final int fromWhere) {
        // Marks the pay dialog closed, then shows a non-cancelable receipt and applies the
        // purchase locally by payWay. A payWay of 1 adds the service name, read as a number, to
        // the cached diamonds; 2 sets VIP; 4 shows the name alone. Any other value shows only the
        // price and time.
        UserPrefs.setPayDialogClosed(true);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_succed,
                null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);

        TextView
                pay_succed_tv_howmaney = contentView.findViewById(R.id.pay_succed_tv_howmaney),
                pay_succed_tv_howmaney_fuwu = contentView.findViewById(R.id.pay_succed_tv_howmaney_fuwu),
                pay_succed_tv_howmaney_yuan = contentView.findViewById(R.id.pay_succed_tv_howmaney_yuan),
                pay_succed_tv_howmaney_time = contentView.findViewById(R.id.pay_succed_tv_howmaney_time);

        Button pay_succed_btn_sure = contentView.findViewById(R.id.pay_succed_btn_sure);

        pay_succed_tv_howmaney_yuan.setText(context.getString(R.string.money) + price + context.getString(R.string.payment_order_yuan));

        if (payWay == 1) {
            pay_succed_tv_howmaney.setText(serviceName);
            pay_succed_tv_howmaney_fuwu.setText(context.getString(R.string.number_diamonds));
            int oldDiamondsMoney = GiftPrefs.getDiamonds();
            int curDiamondsMoney = 0;
            try {
                // The service name is expected to be the diamond count. A non-numeric name leaves
                // 0 and the balance unchanged; for example, "300" adds 300 while "300 diamonds"
                // adds nothing.
                curDiamondsMoney = Integer.parseInt(serviceName);
            } catch (Exception e) {

            }
            GiftPrefs.setDiamonds(oldDiamondsMoney + curDiamondsMoney);
        } else if (payWay == 2) {
            pay_succed_tv_howmaney.setText(serviceName);
            pay_succed_tv_howmaney_fuwu.setText("VIP");
            UserPrefs.setVip(true);
        }else if(payWay == 4){
            pay_succed_tv_howmaney.setText(serviceName);
            pay_succed_tv_howmaney_fuwu.setVisibility(View.GONE);
        }
        // The timestamp is the device time when the dialog is built, not a time from the payment
        // result.
        pay_succed_tv_howmaney_time.setText(TimeUtil.formatDateTime(System.currentTimeMillis()));
        pay_succed_btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
                // After closing, prompts the user to bind a phone if no mobile number is stored.
                if(TextUtils.isEmpty(UserPrefs.getMobile())||UserPrefs.getMobile().length()<1)
                showPhoneDialog(context);
            }
        });

        // The local balance or VIP flag above is updated even when the activity is finishing and
        // the dialog is skipped.
        if (!((Activity) context).isFinishing()) {
            dialogShow(context, bottomDialog, contentView);
        }
    }

    /**
     * Non-cancelable prompt whose phone label opens BindingMobileActivity without dismissing the
     * prompt. Width is set after show to 70% of the display width; for example, 1080px gives
     * 756px.
     */
    private static void showPhoneDialog(final Context context){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.binding_phone_dialog, null);
        final TextView ed_login_code_num = dialogView.findViewById(R.id.tv_phone);
        ed_login_code_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().launchActivity(context, BindingMobileActivity.class );
            }
        });
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Display m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = (int) (m.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(p);
    }

    //支付失败提示
    public static void payFaildShow(final Context context, final int typeFrom) {
        // Marks the pay dialog closed, posts FirstPayFaildEvent if UserPrefs reports a first
        // payment, and shows a non-cancelable failure notice. Every caller in this class passes a
        // typeFrom of 1.
        UserPrefs.setPayDialogClosed(true);
        if (UserPrefs.isFirstPay())
            EventBus.getDefault().post(new FirstPayFaildEvent());
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_faild,
                null);
        bottomDialog.setContentView(contentView);
        TextView pay_faild_tv_lianxi = contentView.findViewById(R.id.pay_faild_tv_lianxi);

        Button pay_faild_btn_sure = contentView.findViewById(R.id.pay_faild_btn_sure);

        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        pay_faild_btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only typeFrom 2 opens the system chat from InitDataPrefs, and only when sysMsg
                // is not "0".
                if (typeFrom == 2) {//直接进入聊天框
                    String sysMsg = InitDataPrefs.getSysMsg();
                    String imAccount = InitDataPrefs.getImAccount();
                    String imHeaderUrl = InitDataPrefs.getImHeaderUrl();
                    String nickName = InitDataPrefs.getNickName();
                    if (!sysMsg.equals("0")) {
                        // The stored IM account must be numeric, because Long.parseLong throws
                        // NumberFormatException otherwise.
                        ArouterNavigator.navigateToChat(new ChatParams(Long.parseLong(imAccount), sysMsg, nickName, imHeaderUrl));
                    }
                }
                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });
        pay_faild_tv_lianxi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support chat uses a fixed account and id and the support header image from
                // InitDataPrefs; like the confirm button, it dismisses and then posts
                // FinishWxActivity.
                ArouterNavigator.navigateToChat(new ChatParams(10000L, "100010000",context.getString(R.string.kefu_desc),InitDataPrefs.getKefuHeaderUrl()));
                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });

        if (!((Activity) context).isFinishing()) {
            dialogShow(context, bottomDialog, contentView);
        }
    }

    /**
     * Sizes the content to the screen width minus 16dp with an 8dp bottom margin, docks it at the
     * bottom with the slide animation and shows it. Any exception is printed and swallowed, so a
     * dialog that fails to appear does not crash the caller.
     */
    private static void dialogShow(Context context, final Dialog bottomDialog, View contentView) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context,16f);
            layoutParams.bottomMargin = dp2px(context, 8f);
            contentView.setLayoutParams(layoutParams);
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sizing and docking as dialogShow, but outside touches cancel and exceptions are not
     * caught. It is package-private so other classes in this package can reuse it.
     */
    static void dialogShowCancelable(Context context,final Dialog bottomDialog, View contentView) {


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        layoutParams.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();


    }

    /**
     * Binds a close control that dismisses the dialog and sets the pay-dialog-closed flag.
     */
    private static void cancelDialog(final Dialog bottomDialog, TextView exit) {
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                UserPrefs.setPayDialogClosed(true);
            }
        });
    }


    /**
     * Gives the selected background to zhifubao when zh is true, otherwise to wechat, and the
     * unselected background to the other one, so exactly one looks chosen.
     */
    private static void setDrawable(LinearLayout zhifubao, ImageView wechat, boolean zh) {
        if (zh) {
            zhifubao.setBackgroundResource(R.drawable.purchase_diamond_selected);
            wechat.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        } else {
            wechat.setBackgroundResource(R.drawable.purchase_diamond_selected);
            zhifubao.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example, 16dp
     * at density 2.75 gives 44px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Pays with the channel and service id held in the static fields at call time. On success, the
     * receipt uses the entry at diamondspos as read when the callback runs, so a sheet opened in
     * between changes what is shown. Failure shows the failure notice, and cancel shows only a
     * toast.
     */
    private static void pay(final Context context,final int from,final List<PayDict> dictPayList,final int fromWhere ) {

        PaymentManager.pay((Activity) context,(ALIPAYANDWEIXINFILE==2? PayType.ALIPAY: PayType.WXPAY),PAYFIELD, new PaymentCallback() {

            @Override
            public void onPaymentSuccess() {
                paySucceedShow(context, dictPayList.get(
                        diamondspos).getServiceName(), dictPayList.get(diamondspos).getPrice(), from, fromWhere);
            }

            @Override
            public void onPaymentFailure(int errCode, String errNo) {

                if(context!=null)
                    payFaildShow(context, 1);
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }
    /**
     * Same callbacks as pay, but the channel is always Alipay regardless of ALIPAYANDWEIXINFILE.
     */
    private static void aliPay(final Context context, final int from, final List<PayDict> dictPayList, final int fromWhere){
        PaymentManager.pay((Activity) context,PayType.ALIPAY,PAYFIELD,new PaymentCallback(){
             @Override
            public void onPaymentSuccess() {
                paySucceedShow(context, dictPayList.get(
                        diamondspos).getServiceName(), dictPayList.get(diamondspos).getPrice(), from, fromWhere);
            }

            @Override
            public void onPaymentFailure(int errCode, String errNo) {

                if(context!=null)
                    payFaildShow(context, 1);
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }


    /**
     * Wires a retry button that dismisses the given dialog and then pays exactly as pay does. It
     * uses the channel and service id that are current when the button is clicked.
     */
    private static void paySureCommit(final Context context, final Dialog payFaildDialog, Button xingweikaitongBtn, final List<PayDict> dictPayList, final int from, final int fromWhere) {
        xingweikaitongBtn.setOnClickListener(v -> {
                    payFaildDialog.dismiss();


                    PaymentManager.pay((Activity) context,(ALIPAYANDWEIXINFILE==2? PayType.ALIPAY: PayType.WXPAY),PAYFIELD, new PaymentCallback() {

                        @Override
                        public void onPaymentSuccess() {
                            paySucceedShow(context, dictPayList.get(
                                    diamondspos).getServiceName(), dictPayList.get(diamondspos).getPrice(), from, fromWhere);
                        }

                        @Override
                        public void onPaymentFailure(int errCode, String errNo) {

                            if(context!=null)
                                payFaildShow(context, 1);
                        }

                        @Override
                        public void onPaymentCancel() {
                            ToastUtil.show("取消支付");
                        }
                    });
                }
        );
    }


}
