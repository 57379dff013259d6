/*
 * Shows the result of a match between the current user and another user, whose data arrives as a
 * MatchParcelable through onParamsReceived. initData fills the headline with the other user's
 * nickname, loads both round avatars and posts a MatcherEvent on the default EventBus, which
 * MessageFragment handles by reloading its new-matches list. initView wires the chat button to
 * open ChatActivity for the matched user, and both the back area and the finish text close the
 * screen. The activity posts to the bus but, with isEventBusEnabled false, does not subscribe to
 * it.
 */
package com.online.myceshidemo.ui.match;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.event.MatcherEvent;
import com.online.myceshidemo.parcelable.ChatParcelable;
import com.online.myceshidemo.parcelable.MatchParcelable;
import com.online.myceshidemo.ui.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

public class MatchActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_match_with)
    TextView tv_match_with;

    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @BindView(R.id.iv_match_mine)
    ImageView iv_match_mine;

    @BindView(R.id.iv_match_person)
    ImageView iv_match_person;

    @BindView(R.id.btn_match_chat)
    Button btn_match_chat;

    @BindView(R.id.rl_back_match)
    RelativeLayout rl_back_match;

    private MatchParcelable matchParcelable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // The cast needs the passed Parcelable to be a MatchParcelable or null; any other type
        // throws ClassCastException. A null leaves matchParcelable null, which initView and
        // initData both guard against.
        matchParcelable = (MatchParcelable) parcelable;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Chat opens with the matched user's guid, account, nickname and small icon. Without match
        // data, as in initData, the button does nothing.
        btn_match_chat.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  if (matchParcelable == null) {
                                                      return;
                                                  }
                                                  ActivityNavigator.getInstance().launchActivity(
                                                          activityContext, ChatActivity.class,
                                                          new ChatParcelable(matchParcelable.guid,
                                                                  matchParcelable.account,
                                                                  matchParcelable.nickName,
                                                                  matchParcelable.iconUrlMininum,0));
                                              }
                                          }
        );
        rl_back_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        // The event is posted before the null check, so the match list is reloaded even when no
        // match data arrived.
        EventBus.getDefault().post(new MatcherEvent());
        if (matchParcelable!=null){
            // match_with_who is a format string filled with the matched nickname. The own avatar
            // comes from UserPrefs, not from the parcelable.
            String with = getString(R.string.match_with_who,matchParcelable.nickName);
            tv_match_with.setText(with);
            ImgUtils.loadCircle(this, matchParcelable.iconUrlMininum, iv_match_person);
            ImgUtils.loadCircle(this, UserPrefs.getIconUrl(), iv_match_mine);
        }


    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }



}
