/*
 * Stores new-match options per user in the local database. Reads collect every row for the user's
 * id and index them by option name. Writes stamp each option with that id, insert or replace it,
 * and then report the same objects back. The database work runs synchronously on the calling
 * thread, so these callbacks fire before the method returns.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.MatchSeparateOption;
import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.NewMatchOptionDao;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.source.NewMatchOptionDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewMatchOptionLocalDataSource implements NewMatchOptionDataSource
{

    private static final Logger logger = LoggerFactory.getLogger(NewMatchOptionLocalDataSource.class);

    @Override
    public void getNewMatchOption(@NonNull OldUser user, GetDataSourceCallback<Map<String, NewMatchOption>> callback)
    {
        // The user is dereferenced without a null check, so callers pass a non-null user, as the
        // annotation states.
        List<NewMatchOption> options = AppDatabaseHelper.getInstance()
                .getDaoSession()
                .getNewMatchOptionDao()
                .queryBuilder()
                .where(NewMatchOptionDao.Properties.CurrentUserId.eq(user.getUid()))
                .build()
                .forCurrentThread()
                .list();

        // A user with nothing saved yet gets no data rather than an empty map, so callers must
        // handle onDataNotAvailable for first use.
        if (options.isEmpty())
        {
            callback.onDataNotAvailable();
        }
        else
        {
            // Keyed by option name; if two rows share a name, the one later in the query result
            // overwrites the earlier in the map.
            Map<String, NewMatchOption> map = new HashMap<>();
            for (NewMatchOption option : options)
            {
                map.put(option.getOptionName(), option);
            }

            logger.debug("getNewMatchOption from local data source {}", map);
            callback.onLoaded(map);
        }
    }

    @Override
    public void setNewMatchOption(@NonNull OldUser user, NewMatchOption option, SetDataSourceCallback<NewMatchOption> callback)
    {
        // The id is set on the caller's object, so the option passed in is changed and is also the
        // one returned through onUpdated.
        option.setCurrentUserId(user.getUid());
        AppDatabaseHelper.getInstance().getDaoSession().getNewMatchOptionDao().insertOrReplace(option);

        logger.debug("setNewMatchOption to local data source {}", option);
        callback.onUpdated(option);
    }

    @Override
    public void setNewMatchOptions(@NonNull OldUser user, List<NewMatchOption> options, SetDataSourceCallback<List<NewMatchOption>> callback)
    {
        // Each option is stamped first so the batch write below stores every row under this user.
        for (NewMatchOption option : options)
        {
            option.setCurrentUserId(user.getUid());
        }

        // The InTx variant writes the whole list inside one database transaction instead of one
        // write per option.
        AppDatabaseHelper.getInstance().getDaoSession().getNewMatchOptionDao().insertOrReplaceInTx(options);

        logger.debug("setNewMatchOptions to local data source {}", options);
        callback.onUpdated(options);
    }

    public void setTextMatchOption(@NonNull OldUser user, TextMatchOption option, SetDataSourceCallback<TextMatchOption> callback)
    {

    }

    public void getTextMatchOption(@NonNull OldUser user, GetDataSourceCallback<TextMatchOption> callback)
    {

    }

    @Override
    public void refresh()
    {

    }

    public void getMatchSeparateOption(@NonNull OldUser user, GetDataSourceCallback<MatchSeparateOption> callback)
    {

    }

    public void getDiscoverMode(@NonNull OldUser user, GetDataSourceCallback<String> callback)
    {

    }

    public void setDiscoverMode(@NonNull OldUser user, String discoverMode, SetDataSourceCallback<String> callback)
    {

    }

    @Override
    public void getOnlineOption(@NonNull OldUser user, GetDataSourceCallback<OnlineOption> callback)
    {
    }

    @Override
    public void setOnlineOption(@NonNull OldUser user, OnlineOption option, SetDataSourceCallback<OnlineOption> callback)
    {

    }

}
