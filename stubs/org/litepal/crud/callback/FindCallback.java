// Stand-in for LitePal 3.x (org.litepal.crud.callback.FindCallback).
package org.litepal.crud.callback;

public interface FindCallback<T> {

    void onFinish(T t);
}
