/*
 * Fills the view fields of ChatActivity from its inflated layout and clears them again. The
 * constructor looks up 23 views by id, checks each against its expected class and writes it
 * straight into the activity's field. unbind nulls the same 23 fields once. This class attaches no
 * listeners to any of these views.
 */
package com.online.myceshidemo.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.view.ToolbarLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeat call.
     */
    private ChatActivity target;

    /**
     * Every lookup is required. A missing id, or a view of another class, stops construction with
     * an error whose text names the field, and fields assigned before that point stay set on the
     * activity.
     */
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.chat_item_root, "field 'mRoot'", RelativeLayout.class);
        // The refresh layout and the toolbar use project widget classes, so the layout must
        // declare those classes or subclasses of them for the type check to pass.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
        target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
        target.btnOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.btn_online_customer, "field 'btnOnlineCustomer'", Button.class);
        // A field name and its id need not match: the id is what gets looked up, and the string
        // only labels the error.
        target.btn_qa_interrupt = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_wite_report, "field 'btn_qa_interrupt'", Button.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_text_input, "field 'mEtInput'", EditText.class);
        target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_voice, "field 'mBtnVoiceSend'", Button.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMore'", LinearLayout.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
        target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.chat_bottom, "field 'll_bottom'", LinearLayout.class);
        target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.chat_activity_bottom_view, "field 'bottomView'", TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.chatIvPhoto = Utils.findRequiredViewAsType(source, R.id.chat_iv_photo, "field 'chatIvPhoto'", ImageView.class);
        target.chatIvVideo = Utils.findRequiredViewAsType(source, R.id.chat_iv_video, "field 'chatIvVideo'", ImageView.class);
        target.chatIvPhone = Utils.findRequiredViewAsType(source, R.id.chat_iv_phone, "field 'chatIvPhone'", ImageView.class);
        target.chatIvText = Utils.findRequiredViewAsType(source, R.id.chat_iv_text, "field 'chatIvText'", ImageView.class);
    }

    /**
     * Clears the reference before touching the fields, so a second call throws instead of running
     * twice. Afterwards each of these fields is null on the activity.
     */
    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRlRoot = null;
        target.mRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mIvSwitch = null;
        target.btn_receive = null;
        target.btnOnlineCustomer = null;
        target.btn_qa_interrupt = null;
        target.mEtInput = null;
        target.mBtnVoiceSend = null;
        target.mBtnSend = null;
        target.mIvMore = null;
        target.mLlMore = null;
        target.mTvAlbum = null;
        target.mTvCamera = null;
        target.ll_bottom = null;
        target.iv_send_gifts = null;
        target.bottomView = null;
        target.toolbarLayout = null;
        target.chatIvPhoto = null;
        target.chatIvVideo = null;
        target.chatIvPhone = null;
        target.chatIvText = null;
    }
}
