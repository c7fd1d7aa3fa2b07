package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hc.nativeapp.app.hcpda.LoginActivity;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;

import java.util.List;

import app.menu.AppSettings;
import app.menu.OperatePermissions;
import app.menu.ServerConfig;
import app.model.GoodsCategory;
import app.model.OfficeInfoCache;
import app.model.SupplierParser;
import app.model.UserInfo;
import config.PermissionMapUtil;
import http.RequestHelper;
import model.AccountInfo;
import model.MenuPermissions;
import model.OperatorInfo;

import org.litepal.tablemanager.Connector;

/**
 * The login session: who is logged in (ERP user or WMS operator and warehouse), the authorized
 * server config, the local settings, the server's system parameters and the user's permissions,
 * plus the lists cached while the session lasts. reset() starts an empty session.
 */
public class AppSession {
    private static AppSession instance;

    /** True while the ERP login's camel/getUserInfo is under way. */
    public static boolean loggingIn = false;

    public UserInfo userInfo = new UserInfo();
    public ServerConfig serverConfig;
    public AppSettings settings = AppSettings.load();
    public ServerSystemParaModal serverSystemPara = new ServerSystemParaModal();
    public OperatePermissions permissionMap = new OperatePermissions();
    public MenuPermissions menuPermissions;
    public OperatorInfo operatorInfo;
    public AccountInfo accountInfo;
    public OfficeInfoCache officeInfoCache;

    public boolean wmsMode;
    public boolean debugMode;
    public boolean testMode;
    public boolean logViewVisible;
    public boolean idDebugAccount;

    public String username = "";
    public String password = "";
    public String account = "";
    public String token = "";
    public String officeId = "";
    public String userOfficeId = "";
    public String userCode = "";
    public String deviceName = "";

    /** StockQueryActivity reads its size before any look-up has filled it. */
    public List<GoodsCategory> shopList = new java.util.ArrayList<>();
    public List officeList;
    public List storeList;
    public List returnStoreList;
    public List orderOfficeList;
    public List<String> goodsKinds;
    public List<String> goodsBrands;
    public List<SupplierParser> cachedSuppliers;

    public MainActivity activity;

    // Read by screens, set by nothing the tree holds (their source is unknown): stay off/empty.
    public String billStatusFlag = "";
    public boolean manualFinish;
    public boolean resetStockOnDeliveryChange;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static synchronized void reset() {
        loggingIn = false;
        AppSession previous = instance;
        instance = new AppSession();
        // the build's switches, set by PdaApplication at start, outlive the session
        if (previous != null) {
            instance.debugMode = previous.debugMode;
            instance.logViewVisible = previous.logViewVisible;
        }
    }

    /** Ends the session and goes back to the login screen. */
    public static void logout(Activity activity) {
        LoginActivity.logout(false);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Drops the permissions held; reloadPermissions asks the server for them again. */
    public static void resetPermissions() {
        getInstance().permissionMap = new OperatePermissions();
    }

    public void reloadPermissions() {
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/hasOperatePermissionMap", PermissionMapUtil.permissionMapParams(), true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                permissionMap = PermissionMapUtil.parsePermissionMap(data);
            }

            @Override
            public void onFailure(String message) {
                LogUtil.error("AppSession", "reloadPermissions: " + message);
            }
        });
    }

    /** Keeps the config and points the ERP and WMS base URLs at its servers. */
    public void setServerConfig(ServerConfig config) {
        serverConfig = config;
        if (config != null) {
            StoragePaths.apiBaseUrl = config.serverUrl;
            StoragePaths.testApiBaseUrl = config.serverUrlV1;
        }
    }

    public void bindActivity(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /** Asks the server for the logged-in user again; done runs once the new user info is kept. */
    public void loadUserInfo(final GoodsBarcodeUtils.DoneCallback done) {
        RequestHelper.sendFormRequest(StoragePaths.apiBaseUrl, "camel/getUserInfo", null, 1, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo info = UserInfo.fromJson(data);
                // an answer that comes after logout belongs to a session that has ended
                if (info == null || instance != AppSession.this) {
                    return;
                }
                userInfo = info;
                if (done != null) {
                    done.onDone();
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtil.error("AppSession", "loadUserInfo: " + message);
            }
        });
    }

    /**
     * The local goods-database condition (" and ...") that keeps goods look-ups to the kinds and
     * brands the user may operate (camel/getUserKindIdList); an empty list sets no limit.
     */
    public String getShopCode() {
        return inCondition("kindId", goodsKinds) + inCondition("brandId", goodsBrands);
    }

    public String getQueryCondition() {
        return getShopCode();
    }

    /** The text shown when a goods look-up under getShopCode() finds nothing. */
    public String getShopName() {
        return getShopName(getShopCode());
    }

    public String getShopName(String condition) {
        return TextUtils.isEmpty(condition)
                ? "商品库中没有找到该商品，请先更新商品或在后台录入"
                : "商品库中没有找到该商品或该商品不在可操作范围内，请先更新商品或在后台录入";
    }

    /**
     * The user's kinds or brands are written, as bound values, into the scope table of that column
     * (user_scope_kindId, user_scope_brandId); the condition selects from it, so no value is put
     * into the SQL text.
     */
    private static String inCondition(String column, List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        String table = "user_scope_" + column;
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (value TEXT)");
        db.delete(table, null, null);
        for (String value : values) {
            ContentValues row = new ContentValues();
            row.put("value", value);
            db.insert(table, null, row);
        }
        return " and " + column + " in (select value from " + table + ")";
    }
}
