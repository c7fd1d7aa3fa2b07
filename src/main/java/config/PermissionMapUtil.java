package config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.OperatePermissions;
import app.util.JsonValues;

/**
 * Builds the camel/hasOperatePermissionMap request and reads its answer into OperatePermissions.
 * The permission keys are the OperatePermissions field names: the request is
 * {"permissionKeys": [name, ...]}, the answer an object {name: true|false, ...}.
 */
public class PermissionMapUtil {

    public static HashMap<String, Object> permissionMapParams() {
        List<String> keys = new ArrayList<>();
        for (Field f : permissionFields()) {
            keys.add(f.getName());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("permissionKeys", keys);
        return params;
    }

    /** A key missing from the answer (or an answer that is not an object) leaves the permission off. */
    public static OperatePermissions parsePermissionMap(Object data) {
        OperatePermissions settings = new OperatePermissions();
        if (!(data instanceof JsonObject)) {
            return settings;
        }
        JsonObject map = (JsonObject) data;
        for (Field f : permissionFields()) {
            JsonElement value = map.get(f.getName());
            try {
                f.setBoolean(settings, JsonValues.getBoolean(value, false));
            } catch (IllegalAccessException | UnsupportedOperationException | IllegalStateException | NumberFormatException ignored) {
            }
        }
        return settings;
    }

    private static List<Field> permissionFields() {
        List<Field> fields = new ArrayList<>();
        for (Field f : OperatePermissions.class.getDeclaredFields()) {
            if (f.getType() == boolean.class && !Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        return fields;
    }
}
