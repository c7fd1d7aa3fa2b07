/*
 * Reads Gson JsonElement values into Java types with a fallback default. Each scalar getter has a
 * one-argument form that delegates to the two-argument form with a fixed default: false, 0, 0.0f,
 * an empty string, or null for arrays and objects. The default replaces only a Java null or a JSON
 * null. Any other element goes straight to Gson's conversion, so a value of the wrong shape is not
 * turned into the default. getList walks a JsonArray and converts each item through the same
 * scalar getters, picked by a type-name string.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

/**
 * Json 值
 *
 */
public class JsonValues {
    //获取boolean
    public static boolean getBoolean(JsonElement jsonValue){
        return getBoolean(jsonValue, false);
    }
    //获取boolean,若无则返回默认值
    public static boolean getBoolean(JsonElement jsonValue, boolean defaultValue){
        // Starting from the default means a missing element and an explicit JSON null both return
        // it unchanged.
        boolean value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsBoolean();
        }
        return value;
    }
    //获取double
    public static double getDouble(JsonElement jsonValue){
        return getDouble(jsonValue, 0);
    }
    //获取double,若无则返回默认值
    public static double getDouble(JsonElement jsonValue, double defaultValue){
        double value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsDouble();
        }
        return value;
    }
    //获取float
    public static float getFloat(JsonElement jsonValue){
        return getFloat(jsonValue, 0.0f);
    }
    //获取float,若无则返回默认值
    public static float getFloat(JsonElement jsonValue, float defaultValue){
        float value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsFloat();
        }
        return value;
    }
    //获取int
    public static int getInt(JsonElement jsonValue){
        return getInt(jsonValue, 0);
    }
    //获取int,若无则返回默认值
    public static int getInt(JsonElement jsonValue, int defaultValue){
        int value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsInt();
        }
        return value;
    }
    //获取数组
    public static JsonArray getArray(JsonElement jsonValue){
        // The cast to JsonArray selects this overload. A bare null would match both this one and
        // the (Object, String) one, and the call would not resolve.
        return getArray(jsonValue, (JsonArray) null);
    }
    //获取数组,若无则返回默认值
    public static JsonArray getArray(JsonElement jsonValue, JsonArray defaultValue){
        JsonArray value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsJsonArray();
        }
        return value;
    }
    //获取数组
    public static JsonArray getArray(Object jsonObject, String key){
        JsonArray jsonArray = null;
        do {
            // A JsonObject is looked up by key. A JsonArray is returned as it is and the key is
            // ignored, though a null key still gives null. Any other type gives null.
            if(jsonObject == null || key == null) { break; }
            if(jsonObject instanceof JsonObject){
                jsonArray = getArray(((JsonObject)jsonObject).get(key));
            } else if(jsonObject instanceof JsonArray){
                jsonArray = (JsonArray) jsonObject;
            }
        }while (false);
        return jsonArray;
    }
    //获取Json对象
    public static JsonObject getObject(JsonElement jsonValue){
        return getObject(jsonValue, null);
    }
    //获取Json对象,若无则返回默认值
    public static JsonObject getObject(JsonElement jsonValue, JsonObject defaultValue){
        JsonObject value = defaultValue;
        do{
            if(jsonValue != null && !jsonValue.isJsonNull()){
                value = jsonValue.getAsJsonObject();
            }
        }while(false);
        return value;
    }
    //获取数组
    public static List getList(JsonElement jsonValue, String type, List defaultValue){
        // Returns a new ArrayList, or defaultValue when the element is null, JSON null or not an
        // array, or when type is null or unknown. Items are converted one by one, so a JSON null
        // inside the array becomes "" or 0 instead of being skipped: [1, null, 3] with "int"
        // yields [1, 0, 3].
        do{
            if(jsonValue == null || jsonValue.isJsonNull() ||  !jsonValue.isJsonArray()){break;}
            JsonArray jsonArray = jsonValue.getAsJsonArray();
            List arrList = new ArrayList<>();
            if(jsonArray == null || type == null){break;}
            int count = jsonArray.size();
            JsonElement item = null;
            //类型"String"
            if(type.contentEquals("String")){
                for(int i = 0; i < count; ++i){
                    item = jsonArray.get(i);
                    arrList.add(getString(item));
                }
            } else if(type.contentEquals("int")){
                for(int i = 0; i < count; ++i){
                    item = jsonArray.get(i);
                    arrList.add(getInt(item));
                }
            } else if(type.contentEquals("float")){
                for(int i = 0; i < count; ++i){
                    item = jsonArray.get(i);
                    arrList.add(getFloat(item));
                }
            } else if(type.contentEquals("double")){
                for(int i = 0; i < count; ++i){
                    item = jsonArray.get(i);
                    arrList.add(getDouble(item));
                }
            } else{
                break;
            }
            return arrList;
        }while(false);
        return defaultValue;
    }
    //获取long
    public static long getLong(JsonElement jsonValue){
        return getLong(jsonValue, 0);
    }
    //获取long,若无则返回默认值
    public static long getLong(JsonElement jsonValue, int defaultValue){
        // The int default widens to long. The one-argument form passes 0.
        long value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsLong();
        }
        return value;
    }
    //获取生Json对象
    public static Object getRaw(JsonElement jsonValue){
        Object value = null;
        do{
            // Objects and arrays come back in their typed form, scalars stay as JsonElement, and a
            // null or JSON null gives null.
            if(jsonValue == null || jsonValue.isJsonNull()){break;}
            if(jsonValue.isJsonObject()){
                value = jsonValue.getAsJsonObject();
            }else if(jsonValue.isJsonArray()){
                value = jsonValue.getAsJsonArray();
            }else {
                value = jsonValue;
            }
        }while(false);
        return value;
    }
    //获取字符串
    public static String getString(JsonElement jsonValue){
        return getString(jsonValue,"");
    }
    //获取字符串,若无则返回默认值
    public static String getString(JsonElement jsonValue, String defaultValue){
        String value = defaultValue;
        if(jsonValue != null && !jsonValue.isJsonNull()){
            value = jsonValue.getAsString();
        }
        return value;
    }
    //获取String数组
    public static List<String> getStringList(JsonElement jsonValue, List defaultValue){
        // Uses getList with the "String" type, so each item goes through getString and a JSON null
        // item becomes an empty string.
        return getList(jsonValue, "String", defaultValue);
    }
}
