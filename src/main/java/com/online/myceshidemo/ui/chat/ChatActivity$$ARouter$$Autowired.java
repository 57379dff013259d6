/*
 * Fills ChatActivity's chatParams from its launching Intent. inject fetches ARouter's
 * SerializationService and parses the "chatParams" string extra as a NavigationParams.ChatParams.
 * Without that service it only logs an error and leaves the field unchanged.
 */
package com.online.myceshidemo.ui.chat;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.online.myceshidemo.network.NavigationParams;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser knows the target
      // class.
      substitute.chatParams = serializationService.parseObject(substitute.getIntent().getStringExtra("chatParams"), new TypeWrapper<NavigationParams.ChatParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chatParams' in class 'ChatActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
