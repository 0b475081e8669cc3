/*
 * Gives one session its own DAO for each of the three entities. The constructor clones each
 * registered DaoConfig, gives the clone an identity scope of the requested type and builds the DAO
 * on it. It then registers the DAO under its entity class, so the session's generic methods can
 * route an entity to its DAO.
 */
package com.ralderix.tiantian.db.dao;

import com.ralderix.tiantian.model.bean.ContactInfoEntity;
import com.ralderix.tiantian.model.bean.PersonInfoEntity;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session alone; their identity scopes are what
     * clearAllIdentityScopes empties.
     */
    private final DaoConfig workInfoConfig;
    private final DaoConfig contactInfoConfig;
    private final DaoConfig personInfoConfig;

    private final WorkInfoEntityDao workInfoDao;
    private final ContactInfoEntityDao contactInfoDao;
    private final PersonInfoEntityDao personInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up here private to this session instead of altering the
        // master's shared config. A DAO class not registered in DaoMaster yields null here, and
        // the clone call then throws.
        workInfoConfig = daoConfigMap.get(WorkInfoEntityDao.class).clone();
        workInfoConfig.initIdentityScope(type);

        contactInfoConfig = daoConfigMap.get(ContactInfoEntityDao.class).clone();
        contactInfoConfig.initIdentityScope(type);

        personInfoConfig = daoConfigMap.get(PersonInfoEntityDao.class).clone();
        personInfoConfig.initIdentityScope(type);

        workInfoDao = new WorkInfoEntityDao(workInfoConfig, this);
        contactInfoDao = new ContactInfoEntityDao(contactInfoConfig, this);
        personInfoDao = new PersonInfoEntityDao(personInfoConfig, this);

        registerDao(WorkInfoEntity.class, workInfoDao);
        registerDao(ContactInfoEntity.class, contactInfoDao);
        registerDao(PersonInfoEntity.class, personInfoDao);
    }
    
    /**
     * Empties all three identity scopes at once, dropping entities cached by every DAO of this
     * session.
     */
    public void clearAllIdentityScopes() {
        workInfoConfig.clearIdentityScope();
        contactInfoConfig.clearIdentityScope();
        personInfoConfig.clearIdentityScope();
    }

    public WorkInfoEntityDao getWorkInfoEntityDao() {
        return workInfoDao;
    }

    public ContactInfoEntityDao getContactInfoEntityDao() {
        return contactInfoDao;
    }

    public PersonInfoEntityDao getPersonInfoEntityDao() {
        return personInfoDao;
    }

}
