/*
 * Gives access to the Media and SecretMedias tables through DaoManager's session, looking the DAO
 * up again on every call. getSecretMediaMap turns one user's stored secret media into a map from
 * sid to url. The insert methods use insert-or-replace, so writing a record with an existing key
 * overwrites it.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.Media;
import com.obtafen.android.app.data.MediaDao;
import com.obtafen.android.app.data.SecretMedias;
import com.obtafen.android.app.data.SecretMediasDao;
import com.obtafen.android.app.mvp.log.DaoManager;

import java.util.HashMap;
import java.util.List;

public class MediaDaoHelper {
    private static MediaDaoHelper instance = null;

    public static MediaDaoHelper getInstance() {
        if (instance == null) {
            synchronized (MediaDaoHelper.class) {
                if (instance == null) {
                    instance = new MediaDaoHelper();
                }
            }
        }

        return instance;
    }

    public MediaDao getMediaDao() {
        return DaoManager.getInstance(CCApplication.getInstance()).getDaoSession().getMediaDao();
    }

    public SecretMediasDao getSecretMediasDao() {
        return DaoManager.getInstance(CCApplication.getInstance()).getDaoSession().getSecretMediasDao();
    }

    public HashMap<String, String> getSecretMediaMap(long uid) {
        SecretMediasDao secretMediasDao = getSecretMediasDao();
        // The query selects by id equal to the uid, and unique() yields the single match or null.
        SecretMedias secretMedias = secretMediasDao.queryBuilder().where(SecretMediasDao.Properties.Id.eq(uid)).build().unique();

        // When no record exists for the uid, the result is null. A record with no media gives an
        // empty map instead.
        if (secretMedias == null) {
            return null;
        }
        HashMap<String, String> secretMediasMap = new HashMap<>();
        // Clears the cached to-many list so that getMedias reloads the media from the database.
        secretMedias.resetMedias();
        List<Media> secretMediaList = secretMedias.getMedias();

        if (secretMediaList != null) {
            for (Media media : secretMediaList) {
                // When two media share a sid, the later url wins.
                secretMediasMap.put(media.getSid(), media.getUrl());
            }
        }
        return secretMediasMap;
    }

    public void insertMedia(Media media) {
        MediaDao mediaDao = getMediaDao();
        mediaDao.insertOrReplace(media);
    }

    public void insertSecretMedias(SecretMedias secretMedia) {
        SecretMediasDao secretMediasDao = getSecretMediasDao();

        secretMediasDao.insertOrReplace(secretMedia);
    }

    public void insertMediaList(List<Media> media) {
        MediaDao mediaDao = getMediaDao();
        // The whole list is written in one transaction.
        mediaDao.insertOrReplaceInTx(media);
    }
}
