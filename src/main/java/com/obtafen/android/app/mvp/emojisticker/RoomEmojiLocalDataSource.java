/*
 * Stores room emoji stickers per signed-in user with greenDAO, so that a sticker's last-use time
 * survives reloads from the server. loadAndMerge reads the current user's saved rows and copies
 * their use timestamps onto fresh stickers with matching ids. It then saves the merged list, and
 * saveStickers tags each row with the current uid and writes them in one transaction.
 */
package com.obtafen.android.app.mvp.emojisticker;

import android.util.SparseArray;

import com.obtafen.android.app.data.DaoSession;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.EmojiStickerDao;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class RoomEmojiLocalDataSource {

   /**
    * Returns the same list it was given, changed in place. For example, a saved id 7 used at time
    * T and a fresh id 7 give a fresh sticker carrying T; ids that were never saved keep their own
    * timestamp.
    */
   public List<EmojiSticker> loadAndMerge(List<EmojiSticker> newStickers) {
      DaoSession session = AppDatabaseHelper.getInstance().getDaoSession();
      EmojiStickerDao dao = session.getEmojiStickerDao();
      WhereCondition where = EmojiStickerDao.Properties.CurrentUserId
            .eq(CurrentUserHelper.getInstance().getCurrentUid());
      List<EmojiSticker> cachedStickers = dao.queryBuilder().where(where)
            .build().forCurrentThread().list();

      SparseArray<EmojiSticker> cachedMap = new SparseArray<>();
      if (!ListUtil.isEmpty(cachedStickers)) {
         for (EmojiSticker item : cachedStickers) {
            if (item == null) {
               continue;
            }
            cachedMap.put(item.getId(), item);
         }
      }

      // Drops the entities the session cached during the read above.
      session.clear();
      // Keep the last-used timestamps stored locally
      if (!ListUtil.isEmpty(newStickers) && cachedMap.size() > 0) {
         for (EmojiSticker item : newStickers) {
            if (item == null || cachedMap.get(item.getId()) == null) {
               continue;
            }
            item.setUseTimeStamp(cachedMap.get(item.getId()).getUseTimeStamp());
         }
      }

      saveStickers(newStickers);
      return newStickers;
   }

   /**
    * Null or empty input writes nothing, and null items are skipped. Each written sticker gets the
    * current uid before insertOrReplaceInTx stores them all in one transaction.
    */
   public void saveStickers(List<EmojiSticker> stickers) {
      if (ListUtil.isEmpty(stickers)) {
         return;
      }
      DaoSession session = AppDatabaseHelper.getInstance().getDaoSession();
      EmojiStickerDao dao = session.getEmojiStickerDao();
      List<EmojiSticker> toSave = new ArrayList<>(stickers.size());
      for (EmojiSticker s : stickers) {
         if (s == null) {
            continue;
         }
         toSave.add(s);
         s.setCurrentUserId(CurrentUserHelper.getInstance().getCurrentUid());
      }
      dao.insertOrReplaceInTx(toSave);
      session.clear();
   }

   public void saveSticker(EmojiSticker sticker) {
      saveStickers(Collections.singletonList(sticker));
   }
}
