/*
 * Helpers for a scan or search box built on ClearEditText, plus clipboard, focus and soft-keyboard
 * utilities. setupSearchAction and bindSearchWithWatcher both take focus and may attach a
 * SearchDebouncer, depending on the AppSession settings read at bind time. They also install an
 * editor-action listener that hides the keyboard and passes the field text to a SearchCallback.
 * Only bindSearchWithWatcher runs the text through filterControlChars first, and its behaviour
 * then depends on settings.verifyControlCharMode. Both editor listeners return false on every
 * path, so the default IME handling still runs after the callback.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.nativeapp.utils.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import app.menu.AppSettings;

/**
 * 编辑框utils
 */
public class EditTextUtil {
    /**
     * The result depends on the current verifyControlCharMode setting, as applied by
     * filterControlChars.
     */
    public static String filterText(String text) {
        // 去掉控制字符
        return filterControlChars(text);
    }

    /**
     * 复制到剪贴板
     *
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        // A null text is ignored, and the clipboard is left unchanged.
        if (text != null) {
            // setPrimaryClip replaces whatever clip is current with this single plain-text item.
            ClipData clip = ClipData.newPlainText("Label", text);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * The window token comes from the activity's focused view, and editText only supplies the
     * Context. If nothing has focus, nothing is hidden.
     */
    public static void hideKeyboard(Activity activity, final ClearEditText editText) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            LogUtil.error("EditTextUtil", "hideKeyboard");
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the field text as it is at the time, which can be empty.
     */
    public interface SearchCallback {
        void onResult(String searchText);
    }

    /**
     * Unlike bindSearchWithWatcher, this variant reports empty text to the callback on both paths
     * and applies no control-character filtering. It also reacts only to IME_NULL and
     * IME_ACTION_DONE.
     */
    public static void setupSearchAction(
            final Activity activity, final ClearEditText editText, final SearchCallback callback) {
        // 打开就获取焦点
        editText.requestFocus();

        // 如果是设置了自动化触发搜索，则开启延迟搜索
        AppSettings appSettings = AppSession.getInstance().settings;
        // The setting is read once at this point, so changing it later does not add or remove a
        // debouncer on a field that is already bound.
        if (appSettings.scanAutoReturn) {
            new SearchDebouncer(editText, appSettings.scanAutoReturnTime, new SearchDebouncer.SearchListener() {
                @Override public void onSearch(final String searchText) {
                    // onSearch is posted through runOnUiThread so that setText and selectAll run
                    // on the UI thread, whatever thread the debouncer calls from.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Empty text clears the field and still reports the empty string, so
                            // the callback must handle "".
                            if (TextUtils.isEmpty(searchText)) {
                                // 清空商品号
                                editText.setText("");
                                if (callback != null) {
                                    callback.onResult(searchText);
                                }
                            } else {
                                // 选中条码的全部文本
                                editText.selectAll();
                                if (callback != null) {
                                    callback.onResult(searchText);
                                }
                            }
                        }
                    });
                }
            });
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 注意这里不要拦截点击搜索后的事件，免得默认功能无法执行
                EditTextUtil.hideKeyboard(activity, editText);

                // A soft-keyboard Done arrives with a null event. Hardware Enter comes as IME_NULL
                // twice, once on key-down and once on key-up. Accepting only null or ACTION_DOWN
                // makes one press fire once, although hideKeyboard above runs for every action.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String searchText = v.getText().toString();
                    LogUtil.error("EditTextUtil", "actionId=" + actionId + " searchText=" + searchText + "...");

                    // 文本为空时，保持文本框处于获取焦点状态
                    if (TextUtils.isEmpty(searchText)) {
                        // The empty string is still passed to the callback below, and focus comes
                        // back after the 200 ms delay.
                        requestFocusDelayed(editText);
                    }

                    // 搜索
                    if (callback != null) {
                        callback.onResult(searchText);
                    }
                }
                // Returning false leaves the event unconsumed.
                return false;    // 不拦截 Enter 键
            }
        });
    }

    /**
     * Called on every edit with the field's whole current text, not only the changed range.
     */
    public interface TextChangeCallback {
        void onTextChanged2(String text);
    }

    /**
     * 绑定搜索事件
     *
     * @param activity
     * @param editText
     * @param callback
     */
    public static void bindSearch(Activity activity, final ClearEditText editText,
                                  final SearchCallback callback) {
        // Same as bindSearchWithWatcher, but with no text-change listener.
        bindSearchWithWatcher(activity, editText, callback, null);
    }

    public static void bindSearchWithWatcher(Activity activity, final ClearEditText editText,
                                             final SearchCallback callback, final TextChangeCallback textCallback) {
        // 打开就获取焦点
        editText.requestFocus();

        // 如果是设置了自动化触发搜索，则开启延迟搜索
        AppSettings appSettings = AppSession.getInstance().settings;
        if (appSettings.scanAutoReturn) {
            new SearchDebouncer(editText, appSettings.scanAutoReturnTime, new SearchDebouncer.SearchListener() {
                @Override public void onSearch(final String searchText) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Empty text only clears the field, and the callback is not called,
                            // unlike setupSearchAction.
                            if (TextUtils.isEmpty(searchText)) {
                                // 清空商品号
                                editText.setText("");
                            } else {
                                // 选中条码的全部文本
                                editText.selectAll();
                                if (callback != null) {
                                    callback.onResult(searchText);
                                }
                            }
                        }
                    });
                }
            });
        }

        if (textCallback != null) {
            // Each call adds a further watcher. Binding the same field twice therefore calls
            // textCallback twice per edit, and the debouncer's setText("") also reaches it as an
            // empty string.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    textCallback.onTextChanged2(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String log = "actionId=" + actionId;
                LogUtil.error("EditTextUtil", log);
                // This goes to the XLog file printer set up in LogConfig.configureLogger.
                com.elvishew.xlog.XLog.e(log);
                // Key-up events return here, so each Enter press is handled once, on key-down;
                // actions without a KeyEvent continue.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    // 只处理按下事件
                    return false;
                }

                // 注意这里不要拦截点击搜索后的事件，免得默认功能无法执行
                EditTextUtil.hideKeyboard(activity, editText);

                // 判断是否是断网离线模式
                boolean offlineScanMode = StoragePaths.offlineMode || Build.VERSION.SDK_INT < 26;

                // In offline mode, or below API 26, only Done and IME_NULL trigger a search.
                // Otherwise Go and Search trigger one too. For example, IME_ACTION_SEARCH starts a
                // search online on API 30 but is ignored on API 25.
                if ((offlineScanMode && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE))
                        || (!offlineScanMode && (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL))) {

                    // 获取输入框中的文本
                    String searchText = v.getText().toString();
                    LogUtil.error("EditTextUtil", "actionId=" + actionId + " searchText=..." + searchText + "...");

                    // Only non-empty text is filtered and reported. Empty text just takes focus
                    // back, with no callback.
                    if (!TextUtils.isEmpty(searchText)) {
                        // Filtering can still leave "". For example, in mode 2 a text made only of
                        // "\r\n" becomes "", and that is what reaches the callback.
                        searchText = EditTextUtil.filterText(searchText);
                        if (callback != null) {
                            callback.onResult(searchText);
                        }
                    } else {
                        requestFocusDelayed(editText);
                    }
                }

                // Not consuming the event lets the default IME action still run.
                return false;    // 不拦截 Enter 键
            }
        });
    }


    /**
     * Mode 1 strips at most one character below a space (0x20) from each end. Mode 2 removes every
     * such character. Any other mode returns str unchanged. Modes 1 and 2 need a non-null str, and
     * mode 1 also needs it non-empty because it reads charAt(0).
     */
    public static String filterControlChars(String str) {
        // 商品判断是否去除空白与不可见符
        int verifyControlCharMode = AppSession.getInstance().settings.verifyControlCharMode;
        if (verifyControlCharMode == 1) {
            int length = str.length();
            // 去除首尾的非打印字符
            int startIndex = 0;
            int endIndex = length;
            // Tab, CR and LF are all below ' '. For example, "\r12345\n" becomes "12345", but
            // "\r\r123" becomes "\r123".
            if (str.charAt(0) < ' ') {
                startIndex = 1;
            }

            // This guard covers a one-character control string such as "\n": startIndex is 1 and
            // endIndex stays 1, so substring yields "" instead of being given an end index before
            // the start.
            if (endIndex > startIndex && str.charAt(length - 1) < ' ') {
                // 去除末尾非打印字符
                endIndex = length - 1;
            }
            str = str.substring(startIndex, endIndex);
        } else if (verifyControlCharMode == 2) {

            int length = str.length();
            // 去除所有非打印字符
            String str2 = "";
            // For example, "12\t34\r" in mode 2 becomes "1234". The string is rebuilt by
            // concatenating one character at a time.
            for (int i = 0; i < length; i++) {
                char ch = str.charAt(i);
                if (ch >= ' ') {
                    // 拼接可打印字符
                    str2 += ch;
                }
            }
            str = str2;
        }

        return str;
    }

    public static void requestFocusDelayed(final EditText editText) {
        // Uses a fixed 200 ms delay, which is enough for focus to come back after the field has
        // been cleared.
        requestFocusAfter(editText, 200);
    }

    /**
     * postDelayed runs the Runnable on the view's UI thread after the delay.
     */
    public static void requestFocusAfter(final EditText editText, final long delayInMills) {
        // 设置清空后，获取焦点，需要延迟处理，否则无法获取到焦点
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取文本框焦点
                editText.requestFocus();
            }
        }, delayInMills);
    }

    /**
     * 打开键盘
     *
     * @param editText 加入键盘的输入框
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags 0 asks for the keyboard with no SHOW_IMPLICIT or SHOW_FORCED hint.
        imm.showSoftInput(editText, 0);
    }

    /**
     * 延迟打开软键盘
     *
     * @param editView
     * @param delayInMills
     */
    public static void showKeyboardAfter(final EditText editView, long delayInMills) {
        // A positive delay uses a new Timer, and the task cancels it so its thread ends after this
        // one run. showKeyboard is then called on that Timer thread. A delay of zero or less shows
        // the keyboard at once, on the caller's thread.
        if (delayInMills > 0) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // 显示键盘
                    showKeyboard(editView);
                }
            }, delayInMills);
        } else {
            showKeyboard(editView);
        }
    }
}
