package app.model;

import java.util.List;
import java.util.Map;

import app.menu.BaseModel;

/**
 * The ERP system dictionaries the app caches after login (camel/dict/types/{types}): the
 * return-to-warehouse and return-to-factory reasons and the season names.
 */
public class OfficeInfoCache extends BaseModel {

    private static final String RETURN_STORE_REASON = "rs_reason";
    private static final String RETURN_FACTORY_REASON = "rf_reason";
    private static final String GOODS_SEASON = "goods_season";

    public List<SelectOption> returnStoreReasons;
    public List<SelectOption> returnFactoryReasons;
    public Map<String, String> seasonNameMap;

    /** The dictionary types requested, comma-separated. */
    public static String getCacheKey() {
        return RETURN_STORE_REASON + "," + RETURN_FACTORY_REASON + "," + GOODS_SEASON;
    }

    /** Each type maps to an array of {id, value, label}. Null when json is null. */
    public static OfficeInfoCache fromJson(Object json) {
        if (json == null) return null;
        OfficeInfoCache cache = new OfficeInfoCache();
        cache.returnStoreReasons = SelectOption.listFromField(json, RETURN_STORE_REASON);
        cache.returnFactoryReasons = SelectOption.listFromField(json, RETURN_FACTORY_REASON);
        if (json instanceof com.google.gson.JsonObject) {
            cache.seasonNameMap = SelectOption.labelMapFromField((com.google.gson.JsonObject) json, GOODS_SEASON);
        }
        return cache;
    }
}
