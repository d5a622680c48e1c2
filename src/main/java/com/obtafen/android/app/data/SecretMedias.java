package com.obtafen.android.app.data;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * The unlocked secret media of one user, kept in table SECRET_MEDIAS under the user's uid. Its
 * medias are the MEDIA rows whose id is that uid, loaded lazily through the DaoSession.
 */
public class SecretMedias {

    private Long id;

    private List<Media> medias;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SecretMediasDao myDao;

    public SecretMedias() {
    }

    public SecretMedias(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSecretMediasDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after calling resetMedias). Throws
     * DaoException when the entity is detached.
     */
    public List<Media> getMedias() {
        if (medias == null) {
            final DaoSession session = daoSession;
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MediaDao targetDao = session.getMediaDao();
            List<Media> mediasNew = targetDao._querySecretMedias_Medias(id);
            synchronized (this) {
                if (medias == null) {
                    medias = mediasNew;
                }
            }
        }
        return medias;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMedias() {
        medias = null;
    }
}
