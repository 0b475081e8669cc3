/*
 * Builds and holds three greenDAO data access objects over one database. Each gets its own copy of
 * the shared configuration and its own identity scope, and each is registered under its entity
 * class so the base session's generic insert, load and delete calls reach the right DAO.
 */
package com.ralderix.tiantian.model.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig personInfoEntityDaoConfig;
    private final DaoConfig contactInfoEntityDaoConfig;
    private final DaoConfig workInfoEntityDaoConfig;

    private final PersonInfoEntityDao personInfoEntityDao;
    private final ContactInfoEntityDao contactInfoEntityDao;
    private final WorkInfoEntityDao workInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions made from the same
        // map. A missing map entry makes get return null and the clone call throw.
        personInfoEntityDaoConfig = daoConfigMap.get(PersonInfoEntityDao.class).clone();
        // The scope type decides whether loaded entities are cached per key for the life of this
        // session.
        personInfoEntityDaoConfig.initIdentityScope(type);

        contactInfoEntityDaoConfig = daoConfigMap.get(ContactInfoEntityDao.class).clone();
        contactInfoEntityDaoConfig.initIdentityScope(type);

        workInfoEntityDaoConfig = daoConfigMap.get(WorkInfoEntityDao.class).clone();
        workInfoEntityDaoConfig.initIdentityScope(type);

        personInfoEntityDao = new PersonInfoEntityDao(personInfoEntityDaoConfig, this);
        contactInfoEntityDao = new ContactInfoEntityDao(contactInfoEntityDaoConfig, this);
        workInfoEntityDao = new WorkInfoEntityDao(workInfoEntityDaoConfig, this);

        registerDao(PersonInfoEntity.class, personInfoEntityDao);
        registerDao(ContactInfoEntity.class, contactInfoEntityDao);
        registerDao(WorkInfoEntity.class, workInfoEntityDao);
    }
    
    /**
     * Empties all three identity caches so later loads go back to the database. Entity objects
     * already handed out are not touched.
     */
    public void clear() {
        personInfoEntityDaoConfig.clearIdentityScope();
        contactInfoEntityDaoConfig.clearIdentityScope();
        workInfoEntityDaoConfig.clearIdentityScope();
    }

    public PersonInfoEntityDao getPersonInfoEntityDao() {
        return personInfoEntityDao;
    }

    public ContactInfoEntityDao getContactInfoEntityDao() {
        return contactInfoEntityDao;
    }

    public WorkInfoEntityDao getWorkInfoEntityDao() {
        return workInfoEntityDao;
    }

}
