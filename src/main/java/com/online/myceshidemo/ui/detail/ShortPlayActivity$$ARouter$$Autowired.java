/*
 * Fills ShortPlayActivity.videoParams from the launching Intent. The string extra "videoParams" is
 * handed to a SerializationService, looked up through ARouter, and parsed into a
 * NavigationParams.ShortVideoParams. When no such service is found, the field is left untouched
 * and only an error is logged.
 */
package com.online.myceshidemo.ui.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.online.myceshidemo.network.NavigationParams;

public class ShortPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call. The anonymous TypeWrapper subclass
    // keeps the generic target type available at runtime so that parseObject knows what to build.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortPlayActivity substitute = (ShortPlayActivity)target;
    if (null != serializationService) {
      substitute.videoParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoParams"), new TypeWrapper<NavigationParams.ShortVideoParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoParams' in class 'ShortPlayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
