/*
 * Gives the personal-info screens access to three greenDAO tables: personal, contact and work
 * info. getInstance creates a new stateless object on each call, so any instance behaves the same.
 * The list methods query synchronously on the caller's thread and return every row of their table.
 * savePersonInfo instead starts a thread and queues a replace of the whole personal table on an
 * AsyncSession.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo;

import com.ralderix.tiantian.db.dao.ContactInfoEntityDao;
import com.ralderix.tiantian.db.dao.PersonInfoEntityDao;
import com.ralderix.tiantian.db.dao.WorkInfoEntityDao;
import com.ralderix.tiantian.db.table.ContactInfoTable;
import com.ralderix.tiantian.db.table.PersonInfoTable;
import com.ralderix.tiantian.db.table.WorkInfoTable;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;
import com.ralderix.tiantian.model.bean.PersonInfoEntity;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class PersonInfoPresenter {

    public static PersonInfoPresenter getInstance() {

        return new PersonInfoPresenter();
    }

    public List<PersonInfoEntity> getPersonInfoList() {
        // Runs on the calling thread; callers on the UI thread block until the query returns.
        PersonInfoEntityDao personInfoEntityDao = PersonInfoTable.getInstance().getDao();
        QueryBuilder queryBuilder = personInfoEntityDao.queryBuilder();
        return queryBuilder.list();
    }

    public void savePersonInfo(final PersonInfoEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AsyncSession asyncSession = PersonInfoTable.getInstance().getAsyncSession();
                // For a non-null entity, a delete of every row is queued and then the insert, so
                // the table is meant to keep only this entity. A null entity leaves the table
                // untouched.
                if (entity != null) {
                    asyncSession.deleteAll(PersonInfoEntity.class);
                    asyncSession.insertOrReplaceInTx(PersonInfoEntity.class, entity);
                }
            }
        }).start();
    }

    /**
     * Same query as ContactInfoPresenter.getContactInfoList, returning every stored contact row.
     */
    public List<ContactInfoEntity> getContactInfoList() {
        ContactInfoEntityDao contactInfoEntityDao = ContactInfoTable.getInstance().getDao();
        QueryBuilder queryBuilder = contactInfoEntityDao.queryBuilder();
        return queryBuilder.list();
    }

    public List<WorkInfoEntity> getWorkInfoList() {
        // Returns every stored work-info row, also synchronously on the calling thread.
        WorkInfoEntityDao workInfoEntityDao = WorkInfoTable.getInstance().getDao();
        QueryBuilder queryBuilder = workInfoEntityDao.queryBuilder();
        return queryBuilder.list();
    }
}
