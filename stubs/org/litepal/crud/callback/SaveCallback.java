// Stand-in for LitePal 3.x (org.litepal.crud.callback.SaveCallback).
package org.litepal.crud.callback;

public interface SaveCallback {

    void onFinish(boolean success);
}
