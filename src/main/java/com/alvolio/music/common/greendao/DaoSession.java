/*
 * A greenDAO session that holds a single DAO, for TestBean. The DAO is built from this session's
 * own copy of its config, so identity-scope state is not shared with other sessions.
 */
package com.alvolio.music.common.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of a greenDAO database session.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig testBeanDaoConfig;
    private final TestBeanDao testBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up below private to this session. daoConfigMap must
        // hold an entry for TestBeanDao, or get returns null and the clone call throws a
        // NullPointerException.
        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);

        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);

        registerDao(TestBean.class, testBeanDao);
    }

    public void clear() {
        // Drops the cached entities, so later loads read from the database again.
        testBeanDaoConfig.clearIdentityScope();
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

}
