// Stand-in for LitePal 3.x (org.litepal.crud.LitePalSupport): base class of the stored entities; one row per object,
// the row id is kept in baseObjId.
package org.litepal.crud;

import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {

    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        try {
            DataHandler.save(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                executor.finish(save());
            }
        });
        return executor;
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = DataHandler.delete(getClass(), new String[] {"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
