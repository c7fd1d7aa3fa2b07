/*
 * Builds a version-and-identity string from the shared AppSession, caches it, and sends it as a
 * "system_version" analytics event; it also starts the analytics SDK and the share API. The cached
 * map is built on the first reportSystemVersion call that finds a ServerConfig. Every later call
 * reuses it, so any change to login or session data after that point is never reported.
 */
package app.util;

import android.content.Context;

import app.menu.ServerConfig;
import app.model.GoodsCategory;
import app.model.UserInfo;
import model.AccountInfo;
import model.OperatorInfo;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 */
public class AnalyticsHelper {

    /**
     * Cached event parameters, holding the single key "v21_and_above". Null until a report finds a
     * ServerConfig, and then kept for the life of the instance.
     */
    public Map<String, String> systemVersionParams;

    public static AnalyticsHelper instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AnalyticsHelper getInstance() {
        if(instance == null) {
            instance = new AnalyticsHelper();
        }

        return instance;
    }

    /**
     * 上报系统版本
     */
    public void reportSystemVersion(Context context) {
        if(systemVersionParams == null) {
            AppSession appSession = AppSession.getInstance();
            ServerConfig serverConfig = appSession.serverConfig;
            // Returns before caching anything, so a later call made once the server configuration
            // exists can still build and send the parameters.
            if(serverConfig == null) {
                return;
            }

            String appVersion = VersionUtil.latestVersion;
            // In WMS mode the value joins version, warehouse id and code, and operator id and code
            // with dots. Warehouse fields are read only when an operator is present. Missing parts
            // become the text "null", e.g. version 2.1 with no operator gives
            // "2.1.WMS.null.null.null.null".
            if(appSession.wmsMode) {
                String accountId = null;
                String accountCode = null;
                String operatorId = null;
                String operatorCode = null;
                OperatorInfo operatorInfo = appSession.operatorInfo;
                if(operatorInfo != null) {
                    operatorId = operatorInfo.operatorId;
                    operatorCode = operatorInfo.operatorCode;

                    AccountInfo accountInfo = appSession.accountInfo;
                    if(accountInfo != null) {
                        accountId = accountInfo.warehouseId;
                        accountCode = accountInfo.warehouseCode;
                    }
                }

                String valueStr = appVersion + ".WMS" + "." + accountId + "." + accountCode + "." + operatorId + "." + operatorCode;
                systemVersionParams = new HashMap<>();
                systemVersionParams.put("v21_and_above", valueStr);
            } else {
                String userId = null;
                String userCode = null;
                String categoryCode = null;
                String categoryName = null;
                UserInfo userInfo = appSession.userInfo;
                if(userInfo != null) {
                    userId = userInfo.userId;
                    userCode = userInfo.userCode;
                    GoodsCategory goodsCategory = userInfo.office;
                    if(goodsCategory != null) {
                        categoryCode = goodsCategory.code;
                        categoryName = goodsCategory.name;
                    }
                }

                String valueStr = appVersion + "." + categoryCode + "." + categoryName + "." + userId + "." + userCode;
                systemVersionParams = new HashMap<>();
                systemVersionParams.put("v21_and_above", valueStr);
            }
        }

        // Sent on every call with whatever map was cached first.
        MobclickAgent.onEvent(context, "system_version", systemVersionParams);
    }

    /**
     * 友盟统计初始化
     */
    public void initUmeng(Context context, String umengChannel) {
        // A null channel is reported as "release".
        if(umengChannel == null) {
            umengChannel = "release";
        }
        
        UMConfigure.setLogEnabled(true);

        // The channel chosen above is passed to init together with the phone device type.
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY", umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);

        UMShareAPI.get(context);
    }

}
