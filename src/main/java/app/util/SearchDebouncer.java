/*
 * Watches a TextView and, once its text is longer than six characters, runs a search callback
 * after the typing pauses. Each qualifying change cancels the pending Timer and starts a new one.
 * Only a change followed by delayMs of quiet reaches SearchListener.onSearch, which runs on the
 * Timer's background thread.
 */
package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * EditText输入超过6个字后的自动搜索器<br>
 * 按指定的延迟执行搜索操作::onSearch<br>
 */
public class SearchDebouncer {

    public TextView textView;
    public int delayMs;
    public SearchListener listener;
    public boolean scheduled = false;
    public Timer timer = null;

    /*
    创建EditText关联输入框自动搜索器(超过6个字自动搜索)
     */
    public SearchDebouncer(TextView etSearchKey, int delayMs, SearchListener listener){
        this.textView = etSearchKey;
        this.delayMs = delayMs;
        this.listener = listener;

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 7 or more qualifies; shorter text never cancels or schedules anything.
                if(s.length() > 6) {
                    scheduleSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void scheduleSearch(){
        if(timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot be rescheduled, so a fresh one is made for every change.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task was scheduled with a repeat period, so cancelling here makes it fire
                // only once.
                timer.cancel();
                scheduled = false;
                String str = textView.getText().toString();
                // Reads the text at fire time, not at the change, so the search uses the latest
                // content; empty text skips the callback.
                if(!TextUtils.isEmpty(str)) {
                    // The exact text "user cancel" is passed on as an empty search.
                    if(str.contentEquals("user cancel"))str = "";
                    if(listener != null)listener.onSearch(str);
                }
            }
        };
        scheduled = true;
        timer.schedule(timerTask, delayMs, delayMs);
    }

    public static interface SearchListener {
        /**
         * 响应EditText输入字符超过6个的自动搜索
         */
        void onSearch(String text);
    }
}
