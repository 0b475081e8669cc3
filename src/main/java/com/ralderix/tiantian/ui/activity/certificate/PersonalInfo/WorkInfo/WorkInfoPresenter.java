/*
 * Reads and writes the stored work-info record through greenDAO. getInstance returns a new
 * presenter on each call, and it keeps no state of its own. saveWorkInfo, on a new thread, queues
 * a delete of every WorkInfoEntity row and then an insert-or-replace of the given entity on the
 * table's async session. queryWorkInfo runs a plain query on the calling thread and returns every
 * row.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.WorkInfo;

import com.ralderix.tiantian.db.dao.WorkInfoEntityDao;
import com.ralderix.tiantian.db.table.WorkInfoTable;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class WorkInfoPresenter {
    public static WorkInfoPresenter getInstance() {
        return new WorkInfoPresenter();
    }

    public void saveWorkInfo(final WorkInfoEntity workInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AsyncSession async = WorkInfoTable.getInstance().getAsyncSession();
                // A null entity leaves the stored rows untouched.
                if (workInfo != null) {
                    async.deleteAll(WorkInfoEntity.class);
                    async.insertOrReplaceInTx(WorkInfoEntity.class, workInfo);
                }
            }
        }).start();

    }

    public List<WorkInfoEntity> queryWorkInfo() {
        WorkInfoEntityDao workInfoDao = WorkInfoTable.getInstance().getDao();
        QueryBuilder<WorkInfoEntity> querier = workInfoDao.queryBuilder();
        // Runs synchronously; the activity calls this from a background thread.
        return querier.list();
    }
}
