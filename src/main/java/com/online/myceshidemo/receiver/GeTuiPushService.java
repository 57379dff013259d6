package com.online.myceshidemo.receiver;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务：the push connection runs in the app's own process under this name.
 */
public class GeTuiPushService extends PushService {
}
