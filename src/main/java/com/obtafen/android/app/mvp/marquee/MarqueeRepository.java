/*
 * Stores and reads marquee rows in the greenDAO database, scoped to the signed-in user. Every
 * query and delete filters on the CurrentUserId column using the id from CurrentUserHelper. Saving
 * stamps that same id on the entity before writing. As a result, rows written under one user are
 * never read or deleted while another user is current.
 */
package com.obtafen.android.app.mvp.marquee;

import com.obtafen.android.app.data.MarqueeInfo;
import com.obtafen.android.app.data.MarqueeInfoDao;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MarqueeRepository {
    public void deleteMarquees() {
        // The delete runs as a single bulk statement. Because it does not detach entities, objects
        // already held in the DAO's identity scope stay there after their rows are gone.
        AppDatabaseHelper.getInstance().getDaoSession().getMarqueeInfoDao().queryBuilder()
                .where(MarqueeInfoDao.Properties.CurrentUserId.eq(CurrentUserHelper.getInstance().getCurrentUid()))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public void deleteMarqueesBySource(List<String> sources) {
        // where() joins both conditions with AND, so only rows that belong to the current user and
        // whose source is in the list are removed.
        AppDatabaseHelper.getInstance().getDaoSession().getMarqueeInfoDao().queryBuilder()
                .where(MarqueeInfoDao.Properties.CurrentUserId.eq(CurrentUserHelper.getInstance().getCurrentUid()),
                        MarqueeInfoDao.Properties.Source.in(sources))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public List<MarqueeInfo> loadMarquees() {
        return AppDatabaseHelper.getInstance().getDaoSession().getMarqueeInfoDao().queryBuilder()
                .where(MarqueeInfoDao.Properties.CurrentUserId.eq(CurrentUserHelper.getInstance().getCurrentUid()))
                .build().forCurrentThread().list();
    }

    public void saveMarquee(MarqueeInfo marqueeInfo) {
        AbstractDao marqueeDao = AppDatabaseHelper.getInstance().getDaoSession().getMarqueeInfoDao();
        // The user id is written onto the caller's own object, which is then inserted.
        // insertOrReplace overwrites any existing row with the same key instead of failing.
        marqueeInfo.setCurrentUserId(CurrentUserHelper.getInstance().getCurrentUid());
        marqueeDao.insertOrReplace(marqueeInfo);
    }
}
