/*
 * Fills a PayActivity's payParams field from the Parcelable extra stored under the key "payParams"
 * in that activity's launching intent, and casts the extra to PayInfoParcelable. PayActivity calls
 * this before it reads payParams.
 */
package com.online.myceshidemo.ui.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.online.myceshidemo.parcelable.PayInfoParcelable;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    substitute.payParams = (PayInfoParcelable) substitute.getIntent().getParcelableExtra("payParams");
  }
}
