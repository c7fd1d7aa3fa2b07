/*
 * Holds server URLs, company details, authorization values and per-menu enable flags. A config
 * comes from one of three places. fromServerInfo reads a server_info/menu_info JSON object.
 * fromAppAuthorization reads an appAuthorization/ARM object and turns every menu on.
 * loadFromStorage reads the default MMKV store, using the same keys that save and saveSettings
 * write. Both JSON parsers pass URLs through normalizeUrl and return null when a required object
 * is missing or both URLs end up empty.
 */
package app.menu;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.net.MalformedURLException;
import java.net.URL;

import app.util.JsonValues;

import com.google.gson.JsonObject;

public class ServerConfig {
    /**
     * create() uses this initializer, and a parser also leaves it in place when normalizeUrl
     * throws on a malformed URL.
     */
    public String serverUrl = "http://203.0.113.10:8060/app/";
    /**
     * Keeps its initializer on a malformed URL as well, but fromAppAuthorization sets it to ""
     * when external_config is absent.
     */
    public String serverUrlV1 = "http://203.0.113.20:7082/wms/";
    public String officialSiteUrl = "http://www.vendor.example/";
    public String companyName = "示例终端";
    /**
     * The menu flags all start false. fromServerInfo changes them only when menu_info is present,
     * and fromAppAuthorization sets all of them true.
     */
    public boolean goodsManageEnabled = false;
    public boolean stocktakingEnabled = false;
    public boolean periodStocktakingEnabled = false;
    public boolean stockQueryEnabled = false;
    public boolean peisongRgEnabled = false;
    public boolean derectRgEnabled = false;
    public boolean allocationRgEnabled = false;
    public boolean fancangEnabled = false;
    public boolean fanchangEnabled = false;
    public boolean orderGoodsEnabled = false;
    public boolean allocationEnabled = false;
    public boolean derectRgByWarehouseEnabled = false;
    public boolean fancangRgEnabled = false;
    public boolean distributionEnabled = false;
    public boolean pgPickingEnabled = false;
    public boolean pgCheckEnabled = false;
    public boolean fanchangByWarehouseEnabled = false;
    public boolean dinghuoEnabled = false;
    public boolean dianhuoEnabled = false;
    /**
     * Both JSON parsers can replace authId and authCode with the caller's fallback values.
     */
    public String authId = "YOUR_AUTH_ID";
    public String authCode = "YOUR_AUTH_CODE";

    public static ServerConfig create() {
        return new ServerConfig();
    }

    /**
     * Returns null when the root is not an JsonObject object, when server_info is missing, or when both
     * URLs end up empty.
     */
    public static ServerConfig fromServerInfo(Object element, String fallbackAuthId, String fallbackAuthCode) {
        // Any root that is not a JsonObject, null included, gives null rather than an exception.
        if (element == null || !(element instanceof JsonObject)) {
            return null;
        }
        JsonObject root = (JsonObject) element;
        ServerConfig config = new ServerConfig();
        // server_info is required. menu_info, read later, is optional.
        JsonObject serverInfo = JsonValues.getObject(root.get("server_info"));
        if (serverInfo == null) {
            return null;
        }
        String serverUrl = JsonValues.getString(serverInfo.get("serverUrl"));
        // A malformed URL is swallowed here, so the field keeps its initializer rather than
        // becoming empty.
        try {
            config.serverUrl = normalizeUrl(serverUrl);
        } catch (MalformedURLException ignored) {
        }

        String serverUrlV1 = JsonValues.getString(serverInfo.get("serverUrlV1"));
        try {
            config.serverUrlV1 = normalizeUrl(serverUrlV1);
        } catch (MalformedURLException ignored) {
        }
        // normalizeUrl returns "" only for empty input, so this null return needs both JSON URLs
        // to be empty. A malformed URL leaves the default in place and passes this test.
        if (TextUtils.isEmpty(config.serverUrl) && TextUtils.isEmpty(config.serverUrlV1)) {
            return null;
        }

        // These are copied as given, with no fallback, and are read only once at least one URL is
        // known to be usable.
        config.officialSiteUrl = JsonValues.getString(serverInfo.get("officailWebSiteUrl"));
        config.companyName = JsonValues.getString(serverInfo.get("companyName"));
        config.authId = JsonValues.getString(serverInfo.get("authId"));
        config.authCode = JsonValues.getString(serverInfo.get("authCode"));

        JsonObject menuInfo = JsonValues.getObject(root.get("menu_info"));
        if (menuInfo != null) {
            config.goodsManageEnabled = JsonValues.getBoolean(menuInfo.get("goods_manage"));
            config.stocktakingEnabled = JsonValues.getBoolean(menuInfo.get("stocktaking"));
            config.periodStocktakingEnabled = JsonValues.getBoolean(menuInfo.get("period_stocktaking"));
            config.stockQueryEnabled = JsonValues.getBoolean(menuInfo.get("stock_query"));
            config.peisongRgEnabled = JsonValues.getBoolean(menuInfo.get("shop_delivery_order"));
            config.derectRgEnabled = JsonValues.getBoolean(menuInfo.get("shop_direct_order"));
            config.allocationRgEnabled = JsonValues.getBoolean(menuInfo.get("shop_transfer_order"));
            config.fancangEnabled = JsonValues.getBoolean(menuInfo.get("shop_return_house"));
            config.fanchangEnabled = JsonValues.getBoolean(menuInfo.get("shop_return_factory"));
            config.orderGoodsEnabled = JsonValues.getBoolean(menuInfo.get("shop_goods_order"));
            config.allocationEnabled = JsonValues.getBoolean(menuInfo.get("transfer_goods"));
            config.derectRgByWarehouseEnabled = JsonValues.getBoolean(menuInfo.get("warehouse_goods_order"));
            config.fancangRgEnabled = JsonValues.getBoolean(menuInfo.get("warehouse_return_order"));
            config.distributionEnabled = JsonValues.getBoolean(menuInfo.get("delivery_goods"));
            config.pgPickingEnabled = JsonValues.getBoolean(menuInfo.get("order_picking"));
            config.pgCheckEnabled = JsonValues.getBoolean(menuInfo.get("re-check"));
            config.fanchangByWarehouseEnabled = JsonValues.getBoolean(menuInfo.get("warehouse_return_factory"));
            config.dinghuoEnabled = JsonValues.getBoolean(menuInfo.get("dinghuo"));
            config.dianhuoEnabled = JsonValues.getBoolean(menuInfo.get("dianhuo"));
        }

        // A fallback is used only when the JSON value is empty. A non-empty authId or authCode
        // from the server wins.
        if (TextUtils.isEmpty(config.authId)) {
            config.authId = fallbackAuthId;
        }
        if (TextUtils.isEmpty(config.authCode)) {
            config.authCode = fallbackAuthCode;
        }
        return config;
    }

    /**
     * Never returns null. Missing keys give empty strings and false flags, not the field
     * initializers, so a store that was never written yields empty URLs.
     */
    public static ServerConfig loadFromStorage() {
        MMKV storage = MMKV.defaultMMKV();
        ServerConfig config = new ServerConfig();
        String serverUrl = storage.getString("serverUrl", "");
        // A trailing slash is added to a non-empty stored URL, so "x" becomes "x/", matching the
        // slash that normalizeUrl always ends with.
        if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        config.serverUrl = serverUrl;

        String serverUrlV1 = storage.getString("serverUrlV1", "");
        if (!TextUtils.isEmpty(serverUrlV1) && !serverUrlV1.endsWith("/")) {
            serverUrlV1 = serverUrlV1 + "/";
        }
        config.serverUrlV1 = serverUrlV1;
        config.officialSiteUrl = storage.getString("officialWebSiteUrl", "");
        config.companyName = storage.getString("companyName", "");
        config.goodsManageEnabled = storage.getBoolean("enableGoodsManage", false);
        config.stocktakingEnabled = storage.getBoolean("enableStocktaking", false);
        config.periodStocktakingEnabled = storage.getBoolean("enablePeriodStocktaking", false);
        config.stockQueryEnabled = storage.getBoolean("enableStockQuery", false);
        config.peisongRgEnabled = storage.getBoolean("enablePeisongRg", false);
        config.derectRgEnabled = storage.getBoolean("enableDerectRg", false);
        config.allocationRgEnabled = storage.getBoolean("enableAllocationRg", false);
        config.fancangEnabled = storage.getBoolean("enableFancang", false);
        config.fanchangEnabled = storage.getBoolean("enableFanchang", false);
        config.orderGoodsEnabled = storage.getBoolean("enableOrderGoods", false);
        config.allocationEnabled = storage.getBoolean("enableAllocation", false);
        config.derectRgByWarehouseEnabled = storage.getBoolean("enableDerectRgByWarehouse", false);
        config.fancangRgEnabled = storage.getBoolean("enableFancangRg", false);
        config.distributionEnabled = storage.getBoolean("enableDistribution", false);
        config.pgPickingEnabled = storage.getBoolean("enablePgPicking", false);
        config.pgCheckEnabled = storage.getBoolean("enablePgCheck", false);
        config.fanchangByWarehouseEnabled = storage.getBoolean("enableFanchangByWarehouse", false);
        config.dinghuoEnabled = storage.getBoolean("enableDinghuo", false);
        config.dianhuoEnabled = storage.getBoolean("enableDianhuo", false);
        config.authId = storage.getString("authId", "");
        config.authCode = storage.getString("authCode", "");
        return config;
    }

    /**
     * Needs both appAuthorization and its ARM object, otherwise returns null. The server URL comes
     * from ARM's APP_DOMAIN and the second URL from external_config.
     */
    public static ServerConfig fromAppAuthorization(Object element, String fallbackAuthId, String fallbackAuthCode) {
        if (element == null || !(element instanceof JsonObject)) {
            return null;
        }
        JsonObject root = (JsonObject) element;
        ServerConfig config = new ServerConfig();
        JsonObject appAuthorization = JsonValues.getObject(root.get("appAuthorization"));
        if (appAuthorization == null) {
            return null;
        }
        JsonObject arm = JsonValues.getObject(appAuthorization.get("ARM"));
        if (arm == null) {
            return null;
        }
        String serverUrl = JsonValues.getString(arm.get("APP_DOMAIN"));
        try {
            config.serverUrl = normalizeUrl(serverUrl);
        } catch (MalformedURLException ignored) {
        }

        JsonObject externalConfig = JsonValues.getObject(root.get("external_config"));
        if (externalConfig != null) {
            String serverUrlV1 = JsonValues.getString(externalConfig.get("wmsServerUrl"));
            try {
                config.serverUrlV1 = normalizeUrl(serverUrlV1);
            } catch (MalformedURLException ignored) {
            }
        } else {
            // Cleared explicitly so that, with no external_config, the second URL is empty rather
            // than the field default.
            config.serverUrlV1 = "";
        }
        if (TextUtils.isEmpty(config.serverUrl) && TextUtils.isEmpty(config.serverUrlV1)) {
            return null;
        }

        // officialSiteUrl is never set here, so it keeps its initializer.
        config.companyName = JsonValues.getString(arm.get("CUSTOMER_NAME"));
        // Unlike fromServerInfo, authId and authCode always come from the fallbacks, whatever the
        // JSON holds.
        config.authId = fallbackAuthId;
        config.authCode = fallbackAuthCode;
        config.goodsManageEnabled = true;
        config.stocktakingEnabled = true;
        config.periodStocktakingEnabled = true;
        config.stockQueryEnabled = true;
        config.peisongRgEnabled = true;
        config.derectRgEnabled = true;
        config.allocationRgEnabled = true;
        config.fancangEnabled = true;
        config.fanchangEnabled = true;
        config.orderGoodsEnabled = true;
        config.allocationEnabled = true;
        config.derectRgByWarehouseEnabled = true;
        config.fancangRgEnabled = true;
        config.distributionEnabled = true;
        config.pgPickingEnabled = true;
        config.pgCheckEnabled = true;
        config.fanchangByWarehouseEnabled = true;
        config.dinghuoEnabled = true;
        config.dianhuoEnabled = true;
        return config;
    }

    public static String normalizeUrl(String url) throws MalformedURLException {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        URL parsed = new URL(url);
        // getPort() returns -1 when the URL gives no explicit port, and then no ":port" part is
        // added.
        int port = parsed.getPort();
        String protocol = parsed.getProtocol();
        String host = parsed.getHost();
        return protocol + "://" + host + (port >= 0 ? ":" + port : "") + "/";
    }

    public void save() {
        saveSettings(true);
    }

    /**
     * With saveMenus false, the stored menu flags are left untouched, while the URLs, company
     * details and auth values are always written.
     */
    public void saveSettings(boolean saveMenus) {
        MMKV storage = MMKV.defaultMMKV();
        storage.encode("serverUrl", serverUrl);
        storage.encode("serverUrlV1", serverUrlV1);
        storage.encode("officialWebSiteUrl", officialSiteUrl);
        storage.encode("companyName", companyName);
        if (saveMenus) {
            storage.encode("enableGoodsManage", goodsManageEnabled);
            storage.encode("enableStocktaking", stocktakingEnabled);
            storage.encode("enablePeriodStocktaking", periodStocktakingEnabled);
            storage.encode("enableStockQuery", stockQueryEnabled);
            storage.encode("enablePeisongRg", peisongRgEnabled);
            storage.encode("enableDerectRg", derectRgEnabled);
            storage.encode("enableAllocationRg", allocationRgEnabled);
            storage.encode("enableFancang", fancangEnabled);
            storage.encode("enableFanchang", fanchangEnabled);
            storage.encode("enableOrderGoods", orderGoodsEnabled);
            storage.encode("enableAllocation", allocationEnabled);
            storage.encode("enableDerectRgByWarehouse", derectRgByWarehouseEnabled);
            storage.encode("enableFancangRg", fancangRgEnabled);
            storage.encode("enableDistribution", distributionEnabled);
            storage.encode("enablePgPicking", pgPickingEnabled);
            storage.encode("enablePgCheck", pgCheckEnabled);
            storage.encode("enableFanchangByWarehouse", fanchangByWarehouseEnabled);
            storage.encode("enableDinghuo", dinghuoEnabled);
            storage.encode("enableDianhuo", dianhuoEnabled);
        }
        storage.encode("authId", authId);
        storage.encode("authCode", authCode);
    }
}
