/*
 * Sends debug and error messages to Logcat and to LogRecorder, all gated by the static enabled
 * flag. initLogger installs a logger tree whose isLoggable reads that flag on every call, so
 * changing enabled later turns logging on or off without reinstalling the tree. logObject and
 * logMap format their input and pass it to logToView or error, and logToView prints line by line
 * through logLines. bytesToHex and stringToHex render data as comma-separated hex for logging.
 */
package app.util;

import android.util.Log;

import java.util.HashMap;

import com.hc.nativeapp.utils.logView.LogRecorder;
import logger.DelegatingLogTree;
import logging.LogFormat;
import logger.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

/**
 * 日志工具类
 *
 */
public class LogUtil {

    /**
     * Starts false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled = false;



    public static void initLogger() {
        LogFormat config = LogFormat.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("Log")
                .build();
        Logger.plant(new DelegatingLogTree(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enabled;
            }
        });

        // 配置 app.util.LogConfig 参数
        LogConfig.configureLogger();
    }

    /**
     * 打印日志
     * @param tag 标签
     * @param log 日志内容
     */
    public static void debug(String tag, String log){
        if(enabled){
            Log.d(tag, log);
            LogRecorder.debug(tag, log);
        }
    }

    /**
     * 打印错误日志
     * @param tag 标签
     * @param log 日志内容
     */
    public static void error(String tag, String log){
        if(enabled){
            Log.e(tag, log);
            LogRecorder.error(tag, log);
        }
    }
    /**
     * 按行解析字符串
     * @param tag 标签
     * @param msg 消息
     * @param head 消息头
     */
    public static void logLines(String tag, String msg, String head){
        // logLines does not check enabled itself. logToView checks the flag before calling it.
        do{
            if(msg == null){break;}
            //解析字符串，若为json格式则美化格式
            try {
                // Text starting with { or [ is reparsed and printed with two-space indentation. If
                // parsing fails, the JSONException is dropped and the text is logged unchanged.
                if(msg.startsWith("{")){
                    JSONObject jsonObject = new JSONObject(msg);
                    msg = jsonObject.toString(2);
                }else if(msg.startsWith("[")){
                    JSONArray jsonArray = new JSONArray(msg);
                    msg = jsonArray.toString(2);
                }
            } catch (JSONException e) {
            }
            //opt log
            if(head != null){
                Log.e(tag, head);
            }
            // Every line, the head included, is written at error level with one Log call per line.
            String[] strLines = msg.split(System.getProperty("line.separator"));
            for(String str1 : strLines){
                Log.e(tag, str1);
            }
        }while(false);
    }

    /**
     * 打印消息
     * @param tag 标签
     * @param msg 消息
     * @param head 消息头
     */
    public static void logToView(String tag, String msg, String head){
        do{
            if(!enabled){break;}
            LogUtil.logLines(tag, msg, head);
            LogRecorder.errorWithDetail(tag, msg, head);
        }while(false);
    }
    /**
     * 打印HashMap消息
     * @param tag 标签
     * @param msg 消息
     * @param head 消息头
     */
    public static void logMap(String tag, HashMap msg, String head){
        do{
            if(!enabled){break;}
            String logMsg = "";
            if(msg != null){
                // A map is logged only when head is set. With a null head, logMsg stays empty and
                // an empty message is still passed to error. Example: head "req:" and a map {a=1}
                // gives "req:{a=1}".
                if(head != null){
                    logMsg += head;
                    logMsg += msg.toString();
                }
            }
            else{
                if(head != null){
                    logMsg += head;
                    logMsg += "null map";
                }
            }
            error(tag, logMsg);
        }while(false);
    }
    /**
     * 打印消息:若格式为json,对其进行格式化后输出
     * @param tag 标签
     * @param msg 消息
     * @param head 消息头
     */
    public static void logObject(String tag, Object msg, String head){
        do{
            if(!enabled){break;}
            //若不为json对象，打印提示
            if(!(msg instanceof JsonObject) && !(msg instanceof JsonArray) && !(msg instanceof JsonElement)){
                error(tag, head + "null jsonObject");
                break;
            }
            logToView(tag, msg.toString(), head);
        }while(false);
    }

    /**
     * bytes转换HEX
     * @param bytes 字节数组
     * @return str e.g. 0xd,0xa
     */
    public static String bytesToHex(byte[] bytes){
        String hexData = "";
        do{
            if(bytes == null){break;}
            for(int i = 0, count = bytes.length; i < count; ++i){
                if(i == 0){
                    // Masking with 0xFF turns a signed byte into 0 to 255 before formatting, and
                    // no zero padding is added: bytes 13, 10 and -1 give "0xd,0xa,0xff". A null or
                    // empty array gives "".
                    hexData = "0x" + Integer.toHexString(bytes[i] & 0xFF);
                }else{
                    hexData += (",0x" + Integer.toHexString(bytes[i] & 0xFF));
                }
            }
        }while(false);
        return hexData;
    }
    public static String stringToHex(String str){
        do{
            if(str == null){break;}
            byte[] bytes = null;
            try {
                bytes = str.getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encoding throws, bytes stays null and bytesToHex returns an empty string.
            // Example: "A" gives "0x41".
            return bytesToHex(bytes);
        }while(false);
        return "";
    }
}
