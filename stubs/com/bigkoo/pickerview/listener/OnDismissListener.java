// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnDismissListener; not served on Maven Central).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
