package app.menu;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;

import app.util.JsonValues;

/**
 * The upgrade server's answer (app/upgrade): the newest version, where to download it, its notes
 * and updateMode (0 = optional). The offer may be limited to some customers (corpIds), some
 * server major versions (serverVersions) and a minimum Android SDK (minSdk); a limit the answer
 * does not carry does not apply.
 */
public class VersionInfo {
    public String version = "";
    public String downloadUrl = "";
    public String updateMessage = "";
    public int updateMode = 0;
    public List<String> corpIds;
    public List<String> serverVersions;
    public int minSdk = 0;

    /** Null when data is not an object. */
    public static VersionInfo parse(Object data) {
        if (!(data instanceof JsonObject)) {
            return null;
        }
        JsonObject obj = (JsonObject) data;
        VersionInfo info = new VersionInfo();
        info.version = JsonValues.getString(obj.get("version"));
        info.downloadUrl = JsonValues.getString(obj.get("downloadUrl"));
        info.updateMessage = JsonValues.getString(obj.get("updateMessage"));
        info.updateMode = JsonValues.getInt(obj.get("updateMode"));
        info.corpIds = JsonValues.getStringList(obj.get("corpIds"), null);
        info.serverVersions = JsonValues.getStringList(obj.get("serverVersions"), null);
        info.minSdk = JsonValues.getInt(obj.get("minSdk"));
        return info;
    }

    public boolean isValidFor(String corpId, String majorVersion, int sdkInt) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        if (corpIds != null && !corpIds.isEmpty() && !corpIds.contains(corpId)) {
            return false;
        }
        if (serverVersions != null && !serverVersions.isEmpty() && !serverVersions.contains(majorVersion)) {
            return false;
        }
        return sdkInt >= minSdk;
    }
}
