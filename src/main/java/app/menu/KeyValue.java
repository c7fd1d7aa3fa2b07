/*
 * A Serializable key/value string pair, built with of(); both strings start as "" and of() stores
 * whatever it is given, null included.
 */
package app.menu;

public class KeyValue extends BaseModel {
    public String key = "";
    public String value = "";

    public static KeyValue of(String key, String value) {
        KeyValue keyValue = new KeyValue();
        keyValue.key = key;
        keyValue.value = value;
        return keyValue;
    }
}
