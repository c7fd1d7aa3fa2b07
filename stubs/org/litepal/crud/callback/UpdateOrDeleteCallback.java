// Stand-in for LitePal 3.x (org.litepal.crud.callback.UpdateOrDeleteCallback).
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
