// Stand-in for LitePal 3.x (org.litepal.FluentQuery): a chained query (select/where/order) run on SQLite.
package org.litepal;

import java.util.List;

import org.litepal.crud.DataHandler;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

public class FluentQuery {

    String[] columns;
    String[] conditions;
    String orderBy;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.query(modelClass, columns, conditions, orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        String order = orderBy == null && conditions == null ? "id" : orderBy;
        List<T> list = DataHandler.query(modelClass, columns, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        final FindMultiExecutor<T> executor = new FindMultiExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                executor.finish(find(modelClass));
            }
        });
        return executor;
    }

    public <T> FindExecutor<T> findFirstAsync(final Class<T> modelClass) {
        final FindExecutor<T> executor = new FindExecutor<>();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                executor.finish(findFirst(modelClass));
            }
        });
        return executor;
    }
}
