/*
 * Reports whether the device has an active network that is marked available.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {

    /**
     * 判断是否已连接网络
     * @param context 上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context){
        do{
            // A missing service, no active network, or a network not marked available each return
            // false. This check does not test real internet reachability.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                break;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null || !networkinfo.isAvailable()) {
                break;
            }
            return true;
        }while(false);
        return false;
    }
}
