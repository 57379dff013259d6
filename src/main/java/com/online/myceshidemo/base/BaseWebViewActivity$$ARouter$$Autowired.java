/*
 * Injects BaseWebViewActivity's shareParams field from its launching Intent for ARouter's
 * autowiring. It looks up the registered SerializationService and asks it to turn the
 * "shareParams" string extra into a ShareParams object. When no such service is registered it only
 * logs an error and leaves the field as it was.
 */
package com.online.myceshidemo.base;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class BaseWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than kept from an earlier call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebViewActivity substitute = (BaseWebViewActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass carries the full generic type, BaseWebViewActivity.ShareParams,
      // to parseObject.
      substitute.shareParams = serializationService.parseObject(substitute.getIntent().getStringExtra("shareParams"), new TypeWrapper<BaseWebViewActivity.ShareParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'shareParams' in class 'BaseWebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
