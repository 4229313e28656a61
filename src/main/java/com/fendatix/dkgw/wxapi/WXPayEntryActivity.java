/*
 * Empty subclass; AbsWXPayCallbackActivity supplies all of its behavior unchanged.
 */
package com.fendatix.dkgw.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

	
}
