/*
 * Holds one DAO per entity table for a single session, each built on its own copy of the DaoConfig
 * that DaoMaster registered. The constructor copies the eighteen configurations and gives each the
 * requested identity scope. It then builds the DAOs on them and registers each DAO under its
 * entity class, so the generic AbstractDaoSession methods can find it. clear empties every cache
 * at once, and the getters return the same DAO objects for the session's whole life.
 */
package com.obtafen.android.app.data;

import java.util.Map;

import com.obtafen.android.app.data.response.AllProductsResponse;
import com.obtafen.android.app.data.response.AllProductsResponseDao;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfoDao;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListRespDao;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfoDao;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigsDao;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfoDao;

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
     * Session-owned copies of the master's configurations. Each carries the identity scope cache
     * that its DAO uses, and clear works through these fields.
     */
    private final DaoConfig appInformationDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig emojiStickerDaoConfig;
    private final DaoConfig historyLoginUserDaoConfig;
    private final DaoConfig marqueeInfoDaoConfig;
    private final DaoConfig mediaDaoConfig;
    private final DaoConfig newMatchOptionDaoConfig;
    private final DaoConfig oldConversationMessageDaoConfig;
    private final DaoConfig oldMatchUserDaoConfig;
    private final DaoConfig oldUserDaoConfig;
    private final DaoConfig relationUserDaoConfig;
    private final DaoConfig secretMediasDaoConfig;
    private final DaoConfig allProductsResponseDaoConfig;
    private final DaoConfig hiPlusStatusInfoDaoConfig;
    private final DaoConfig recListRespDaoConfig;
    private final DaoConfig vCPStatusInfoDaoConfig;
    private final DaoConfig vCPConfigsDaoConfig;
    private final DaoConfig vIPStatusInfoDaoConfig;

    /**
     * Built once in the constructor and never replaced; each DAO reads and writes its table
     * through the shared database and its own configuration above.
     */
    private final AppInformationDao appInformationDao;
    private final ConversationDao conversationDao;
    private final EmojiStickerDao emojiStickerDao;
    private final HistoryLoginUserDao historyLoginUserDao;
    private final MarqueeInfoDao marqueeInfoDao;
    private final MediaDao mediaDao;
    private final NewMatchOptionDao newMatchOptionDao;
    private final OldConversationMessageDao oldConversationMessageDao;
    private final OldMatchUserDao oldMatchUserDao;
    private final OldUserDao oldUserDao;
    private final RelationUserDao relationUserDao;
    private final SecretMediasDao secretMediasDao;
    private final AllProductsResponseDao allProductsResponseDao;
    private final HiPlusStatusInfoDao hiPlusStatusInfoDao;
    private final RecListRespDao recListRespDao;
    private final VCPStatusInfoDao vCPStatusInfoDao;
    private final VCPConfigsDao vCPConfigsDao;
    private final VIPStatusInfoDao vIPStatusInfoDao;

    /**
     * daoConfigMap must hold a DaoConfig for every DAO class below, as DaoMaster's constructor
     * fills it. A class missing from the map makes get return null and the clone call throw a
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database that every DAO of this session shares.
        super(db);

        // The configuration is cloned, so the identity scope set up next belongs to this session
        // alone; sessions opened from the same master do not see each other's cached entities.
        appInformationDaoConfig = daoConfigMap.get(AppInformationDao.class).clone();
        // With IdentityScopeType.Session a cache keyed by primary key is created; with None no
        // cache is set up and each load builds new objects.
        appInformationDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for each table, so every DAO gets the identity
        // scope the caller asked for rather than one from the master's map.
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        emojiStickerDaoConfig = daoConfigMap.get(EmojiStickerDao.class).clone();
        emojiStickerDaoConfig.initIdentityScope(type);

        historyLoginUserDaoConfig = daoConfigMap.get(HistoryLoginUserDao.class).clone();
        historyLoginUserDaoConfig.initIdentityScope(type);

        marqueeInfoDaoConfig = daoConfigMap.get(MarqueeInfoDao.class).clone();
        marqueeInfoDaoConfig.initIdentityScope(type);

        mediaDaoConfig = daoConfigMap.get(MediaDao.class).clone();
        mediaDaoConfig.initIdentityScope(type);

        newMatchOptionDaoConfig = daoConfigMap.get(NewMatchOptionDao.class).clone();
        newMatchOptionDaoConfig.initIdentityScope(type);

        oldConversationMessageDaoConfig = daoConfigMap.get(OldConversationMessageDao.class).clone();
        oldConversationMessageDaoConfig.initIdentityScope(type);

        oldMatchUserDaoConfig = daoConfigMap.get(OldMatchUserDao.class).clone();
        oldMatchUserDaoConfig.initIdentityScope(type);

        oldUserDaoConfig = daoConfigMap.get(OldUserDao.class).clone();
        oldUserDaoConfig.initIdentityScope(type);

        relationUserDaoConfig = daoConfigMap.get(RelationUserDao.class).clone();
        relationUserDaoConfig.initIdentityScope(type);

        secretMediasDaoConfig = daoConfigMap.get(SecretMediasDao.class).clone();
        secretMediasDaoConfig.initIdentityScope(type);

        allProductsResponseDaoConfig = daoConfigMap.get(AllProductsResponseDao.class).clone();
        allProductsResponseDaoConfig.initIdentityScope(type);

        hiPlusStatusInfoDaoConfig = daoConfigMap.get(HiPlusStatusInfoDao.class).clone();
        hiPlusStatusInfoDaoConfig.initIdentityScope(type);

        recListRespDaoConfig = daoConfigMap.get(RecListRespDao.class).clone();
        recListRespDaoConfig.initIdentityScope(type);

        vCPStatusInfoDaoConfig = daoConfigMap.get(VCPStatusInfoDao.class).clone();
        vCPStatusInfoDaoConfig.initIdentityScope(type);

        vCPConfigsDaoConfig = daoConfigMap.get(VCPConfigsDao.class).clone();
        vCPConfigsDaoConfig.initIdentityScope(type);

        vIPStatusInfoDaoConfig = daoConfigMap.get(VIPStatusInfoDao.class).clone();
        vIPStatusInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configurations are ready, since each takes its
        // configuration, and with it the identity scope, in its constructor.
        appInformationDao = new AppInformationDao(appInformationDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        emojiStickerDao = new EmojiStickerDao(emojiStickerDaoConfig, this);
        historyLoginUserDao = new HistoryLoginUserDao(historyLoginUserDaoConfig, this);
        marqueeInfoDao = new MarqueeInfoDao(marqueeInfoDaoConfig, this);
        mediaDao = new MediaDao(mediaDaoConfig, this);
        newMatchOptionDao = new NewMatchOptionDao(newMatchOptionDaoConfig, this);
        oldConversationMessageDao = new OldConversationMessageDao(oldConversationMessageDaoConfig, this);
        oldMatchUserDao = new OldMatchUserDao(oldMatchUserDaoConfig, this);
        oldUserDao = new OldUserDao(oldUserDaoConfig, this);
        relationUserDao = new RelationUserDao(relationUserDaoConfig, this);
        secretMediasDao = new SecretMediasDao(secretMediasDaoConfig, this);
        allProductsResponseDao = new AllProductsResponseDao(allProductsResponseDaoConfig, this);
        hiPlusStatusInfoDao = new HiPlusStatusInfoDao(hiPlusStatusInfoDaoConfig, this);
        recListRespDao = new RecListRespDao(recListRespDaoConfig, this);
        vCPStatusInfoDao = new VCPStatusInfoDao(vCPStatusInfoDaoConfig, this);
        vCPConfigsDao = new VCPConfigsDao(vCPConfigsDaoConfig, this);
        vIPStatusInfoDao = new VIPStatusInfoDao(vIPStatusInfoDaoConfig, this);

        // Maps each entity class to its DAO, so insert, update, delete and load on the session
        // pick the DAO from the entity's class. An entity class left out here cannot be handled
        // through those session methods.
        registerDao(AppInformation.class, appInformationDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(EmojiSticker.class, emojiStickerDao);
        registerDao(HistoryLoginUser.class, historyLoginUserDao);
        registerDao(MarqueeInfo.class, marqueeInfoDao);
        registerDao(Media.class, mediaDao);
        registerDao(NewMatchOption.class, newMatchOptionDao);
        registerDao(OldConversationMessage.class, oldConversationMessageDao);
        registerDao(OldMatchUser.class, oldMatchUserDao);
        registerDao(OldUser.class, oldUserDao);
        registerDao(RelationUser.class, relationUserDao);
        registerDao(SecretMedias.class, secretMediasDao);
        registerDao(AllProductsResponse.class, allProductsResponseDao);
        registerDao(HiPlusStatusInfo.class, hiPlusStatusInfoDao);
        registerDao(RecListResp.class, recListRespDao);
        registerDao(VCPStatusInfo.class, vCPStatusInfoDao);
        registerDao(VCPConfigs.class, vCPConfigsDao);
        registerDao(VIPStatusInfo.class, vIPStatusInfoDao);
    }

    /**
     * Empties the identity scope of every table, so later loads read rows from the database again
     * instead of returning cached objects. The data stored in the database is not touched, and a
     * configuration with no identity scope is left as it is.
     */
    public void clear() {
        appInformationDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        emojiStickerDaoConfig.clearIdentityScope();
        historyLoginUserDaoConfig.clearIdentityScope();
        marqueeInfoDaoConfig.clearIdentityScope();
        mediaDaoConfig.clearIdentityScope();
        newMatchOptionDaoConfig.clearIdentityScope();
        oldConversationMessageDaoConfig.clearIdentityScope();
        oldMatchUserDaoConfig.clearIdentityScope();
        oldUserDaoConfig.clearIdentityScope();
        relationUserDaoConfig.clearIdentityScope();
        secretMediasDaoConfig.clearIdentityScope();
        allProductsResponseDaoConfig.clearIdentityScope();
        hiPlusStatusInfoDaoConfig.clearIdentityScope();
        recListRespDaoConfig.clearIdentityScope();
        vCPStatusInfoDaoConfig.clearIdentityScope();
        vCPConfigsDaoConfig.clearIdentityScope();
        vIPStatusInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, the same object on every call,
     * working inside this session's identity scope.
     */
    public AppInformationDao getAppInformationDao() {
        return appInformationDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public EmojiStickerDao getEmojiStickerDao() {
        return emojiStickerDao;
    }

    public HistoryLoginUserDao getHistoryLoginUserDao() {
        return historyLoginUserDao;
    }

    public MarqueeInfoDao getMarqueeInfoDao() {
        return marqueeInfoDao;
    }

    public MediaDao getMediaDao() {
        return mediaDao;
    }

    public NewMatchOptionDao getNewMatchOptionDao() {
        return newMatchOptionDao;
    }

    public OldConversationMessageDao getOldConversationMessageDao() {
        return oldConversationMessageDao;
    }

    public OldMatchUserDao getOldMatchUserDao() {
        return oldMatchUserDao;
    }

    public OldUserDao getOldUserDao() {
        return oldUserDao;
    }

    public RelationUserDao getRelationUserDao() {
        return relationUserDao;
    }

    public SecretMediasDao getSecretMediasDao() {
        return secretMediasDao;
    }

    /**
     * These last six DAOs come from other packages, but their tables live in the same database and
     * their caches in the same session as the ones above.
     */
    public AllProductsResponseDao getAllProductsResponseDao() {
        return allProductsResponseDao;
    }

    public HiPlusStatusInfoDao getHiPlusStatusInfoDao() {
        return hiPlusStatusInfoDao;
    }

    public RecListRespDao getRecListRespDao() {
        return recListRespDao;
    }

    public VCPStatusInfoDao getVCPStatusInfoDao() {
        return vCPStatusInfoDao;
    }

    public VCPConfigsDao getVCPConfigsDao() {
        return vCPConfigsDao;
    }

    /**
     * Cleared along with all the others by clear, since its configuration is one of the eighteen
     * copies made in the constructor.
     */
    public VIPStatusInfoDao getVIPStatusInfoDao() {
        return vIPStatusInfoDao;
    }
}
