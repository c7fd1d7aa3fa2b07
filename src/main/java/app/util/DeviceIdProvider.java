/*
 * Gives a device identifier that stays the same while the "device_id" preferences are kept: the
 * first call makes a UUID and stores it, and later calls read it back.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：由ANDROID_ID生成UUID，取不到时生成随机UUID并保存
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public String getUuid() {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // With nothing stored, ANDROID_ID is turned into a name-based UUID, so the same ANDROID_ID
        // always gives the same UUID; without it a random UUID is used.
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            } else {
                uuid = UUID.randomUUID().toString();
            }
            // apply() writes in the background; the value returned is the one just made.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
