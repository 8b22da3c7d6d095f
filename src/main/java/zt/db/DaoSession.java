/*
 * Builds one greenDAO DAO per entity table over a shared database and registers each DAO under its
 * entity class. The constructor copies each DAO's config from the given map, sets its
 * identity-scope type, creates the DAO bound to this session and registers it, in that order. The
 * getters hand out these single instances. clear() empties the in-memory identity caches only and
 * leaves the stored rows alone.
 */
package zt.db;

import copy.message.ZtEnquiryMessage;
import copy.message.ZtMoreMessage;
import copy.message.ZtPushMessage;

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
     * Session-owned copies of the configs; clear() empties the identity scopes held here.
     */
    private final DaoConfig ztEnquiryMessageDaoConfig;
    private final DaoConfig ztMoreMessageDaoConfig;
    private final DaoConfig ztPushMessageDaoConfig;
    private final DaoConfig phoneContactDaoConfig;

    private final ZtEnquiryMessageDao ztEnquiryMessageDao;
    private final ZtMoreMessageDao ztMoreMessageDao;
    private final ZtPushMessageDao ztPushMessageDao;
    private final PhoneContactDao phoneContactDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the shared map entry that other sessions
        // clone too; a map without this DAO's entry throws NullPointerException here.
        ztEnquiryMessageDaoConfig = daoConfigMap.get(ZtEnquiryMessageDao.class).clone();
        ztEnquiryMessageDaoConfig.initIdentityScope(type);

        ztMoreMessageDaoConfig = daoConfigMap.get(ZtMoreMessageDao.class).clone();
        ztMoreMessageDaoConfig.initIdentityScope(type);

        ztPushMessageDaoConfig = daoConfigMap.get(ZtPushMessageDao.class).clone();
        ztPushMessageDaoConfig.initIdentityScope(type);

        phoneContactDaoConfig = daoConfigMap.get(PhoneContactDao.class).clone();
        phoneContactDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, so each starts with its
        // cache ready.
        ztEnquiryMessageDao = new ZtEnquiryMessageDao(ztEnquiryMessageDaoConfig, this);
        ztMoreMessageDao = new ZtMoreMessageDao(ztMoreMessageDaoConfig, this);
        ztPushMessageDao = new ZtPushMessageDao(ztPushMessageDaoConfig, this);
        phoneContactDao = new PhoneContactDao(phoneContactDaoConfig, this);

        // registerDao maps the entity class to its DAO, so the session's class-based generic calls
        // can find the right table.
        registerDao(ZtEnquiryMessage.class, ztEnquiryMessageDao);
        registerDao(ZtMoreMessage.class, ztMoreMessageDao);
        registerDao(ZtPushMessage.class, ztPushMessageDao);
        registerDao(PhoneContact.class, phoneContactDao);
    }
    
    /**
     * Forgets cached entity instances so later reads build fresh objects; no database rows are
     * deleted.
     */
    public void clear() {
        ztEnquiryMessageDaoConfig.clearIdentityScope();
        ztMoreMessageDaoConfig.clearIdentityScope();
        ztPushMessageDaoConfig.clearIdentityScope();
        phoneContactDaoConfig.clearIdentityScope();
    }

    public ZtEnquiryMessageDao getZtEnquiryMessageDao() {
        return ztEnquiryMessageDao;
    }

    public ZtMoreMessageDao getZtMoreMessageDao() {
        return ztMoreMessageDao;
    }

    public ZtPushMessageDao getZtPushMessageDao() {
        return ztPushMessageDao;
    }

    public PhoneContactDao getPhoneContactDao() {
        return phoneContactDao;
    }

}
