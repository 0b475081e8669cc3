/*
 * Reads and writes the single stored contact row for the contact screen through greenDAO.
 * getInstance returns a new stateless object on each call. Reads run on the caller's thread, while
 * saves start their own thread and queue the work on an AsyncSession.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.ContactInfo;

import android.util.Log;

import com.ralderix.tiantian.db.dao.ContactInfoEntityDao;
import com.ralderix.tiantian.db.table.ContactInfoTable;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactInfoPresenter {
    public static ContactInfoPresenter getInstance() {

        return new ContactInfoPresenter();
    }

    public void saveContactInfo(final ContactInfoEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AsyncSession asyncSession = ContactInfoTable.getInstance().getAsyncSession();
                if (entity != null) {
                    // Logs both sids before writing.
                    Log.i("mytag","36=="+entity.getUserRelationFirstSid());
                    Log.i("mytag","37=="+entity.getUserRelationSecondSid());
                    // A delete of all rows is queued and then the insert, so the table is meant to
                    // hold just this entity. A null entity changes nothing.
                    asyncSession.deleteAll(ContactInfoEntity.class);
                    asyncSession.insertOrReplaceInTx(ContactInfoEntity.class, entity);
                }
            }
        }).start();
    }

    /**
     * Runs the query on the calling thread, which is why ContactInfoActivity calls it from a
     * worker thread.
     */
    public List<ContactInfoEntity> getContactInfoList() {
        ContactInfoEntityDao contactInfoEntityDao = ContactInfoTable.getInstance().getDao();
        QueryBuilder queryBuilder = contactInfoEntityDao.queryBuilder();
        return queryBuilder.list();
    }
}
