package app.dialog;

import com.hc.nativeapp.common.widget.WheelView;

/**
 * WheelView 滚轮 监听
 */
public interface WheelScrollListener {
	/**
	 * 开始滚动
	 */
	public void onScrollStart(WheelView wheel);
	/**
	 * 结束滚动
	 */
	public void onScrollEnd(WheelView wheel);
}
