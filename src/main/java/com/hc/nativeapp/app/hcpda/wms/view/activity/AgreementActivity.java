package com.hc.nativeapp.app.hcpda.wms.view.activity;

/**
 * desc: 用户协议 (WMS). Same screen as the ERP one; ButterKnife binds it through this package's
 * AgreementActivity_ViewBinding.
 */
public class AgreementActivity extends com.hc.nativeapp.app.hcpda.erp.view.activity.AgreementActivity {
}
