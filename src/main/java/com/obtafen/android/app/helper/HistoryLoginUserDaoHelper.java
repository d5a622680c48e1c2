/*
 * Keeps a local greenDAO table of accounts that have signed in on this device, plus a cached list
 * of their uids. saveUser looks up the row by uid, then either inserts a new row keyed by that uid
 * or refreshes the existing one through fillUserInfo. removeUserId deletes the row and drops the
 * uid from the cache. The cache starts empty, getUserIds fills it from the table when it is read
 * while empty, and getAllIdString joins it with commas. Database steps go through getDao and
 * return quietly, or with null or -1, when no DAO is available.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.HistoryLoginUserDao;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.TimeUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

public class HistoryLoginUserDaoHelper {

    /**
     * Cache of stored uids shared across threads; writers lock on the list itself, and an empty
     * list counts as not yet loaded, so reads go back to the table.
     */
    private final CopyOnWriteArrayList<Long> userIds;

    private static HistoryLoginUserDaoHelper instance;

    private HistoryLoginUserDaoHelper() {
        userIds = new CopyOnWriteArrayList<>();
    }

    /**
     * Rows are keyed by uid (saveUser sets id equal to uid), so deleting by key removes that
     * account's row.
     */
    private void deleteById(long id) {
        HistoryLoginUserDao dao = getDao();
        if (dao == null) return;
        dao.deleteByKey(id);
    }

    public static HistoryLoginUserDaoHelper getInstance() {
        if (instance == null) {
            synchronized (HistoryLoginUserDaoHelper.class) {
                if (instance == null) {
                    instance = new HistoryLoginUserDaoHelper();
                }
            }
        }
        return instance;
    }

    private void insertUser(HistoryLoginUser historyLoginUser) {
        HistoryLoginUserDao dao = getDao();
        if (dao == null) return;
        dao.insertOrReplace(historyLoginUser);
    }

    /**
     * Returns null rather than an empty list when no DAO is available; callers check for both.
     */
    private List<HistoryLoginUser> loadAllUsers() {
        QueryBuilder<HistoryLoginUser> qb = buildQuery();
        if (qb == null) return null;

        return qb.build().list();
    }

    private QueryBuilder<HistoryLoginUser> buildQuery() {
        HistoryLoginUserDao dao = getDao();
        if (dao == null) return null;
        return dao.queryBuilder();
    }

    /**
     * Returns -1 when no DAO is available and 1 otherwise; saveUser ignores the value.
     */
    private int updateUser(HistoryLoginUser user) {
        HistoryLoginUserDao dao = getDao();
        if (dao == null) return -1;
        dao.update(user);
        return 1;
    }

    /**
     * Copies the account's profile onto the row; a field is overwritten only when the new value is
     * non-empty, so a blank name or email keeps the stored one.
     */
    private void fillUserInfo(OldUser user, HistoryLoginUser historyLoginUser) {
        if (!TextUtils.isEmpty(user.getFirstName())) {
            historyLoginUser.setFirstName(user.getFirstName());
        }
        if (!TextUtils.isEmpty(user.getAvailableAvatar())) {
            historyLoginUser.setPhotoUrl(user.getAvailableAvatar());
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            historyLoginUser.setMail(user.getEmail());
        }
        if (!TextUtils.isEmpty(user.getPhoneNumber())) {
            historyLoginUser.setPhoneNumber(user.getPhoneNumber());
        }
        // -1 marks a login type that was never recorded; once it is set, later saves keep it.
        if (historyLoginUser.getLoginType() == -1) {
            int loginType = user.getLoginChannelType();
            historyLoginUser.setLoginType(loginType);
            Log.d("DAO", "updateUserInfo User Uid=" + user.getUid() + ", type=" + loginType);
        }
        historyLoginUser.setUpdateTime(TimeUtil.getCurrentTime());

        // SVIP is checked first, so an account that is both SVIP and VCP is stored with type 1;
        // every branch writes expireAt 0.
        if (user.getIsSVip()) {
            historyLoginUser.setIsVip(true);
            historyLoginUser.setExpireAt(0L);
            historyLoginUser.setVipType(HistoryUserVipType.SVIP.getType());
        } else if (user.isVcp()) {
            historyLoginUser.setIsVip(true);
            historyLoginUser.setExpireAt(0L);
            historyLoginUser.setVipType(HistoryUserVipType.NEW_VCP.getType());
        } else {
            historyLoginUser.setIsVip(false);
            historyLoginUser.setExpireAt(0L);
            historyLoginUser.setVipType(HistoryUserVipType.NO_VIP.getType());
        }
    }

    public void removeUserId(long userId) {
        deleteById(userId);
        if (userIds != null) {
            synchronized (userIds) {
                // The long argument boxes to Long, so the list's remove(Object) removes the uid by
                // value, not the element at that index.
                userIds.remove(userId);
            }
        }
    }

    public String getAllIdString() {
        // An empty cache is loaded first; getUserIds fills the shared field in place, so the check
        // below sees the loaded ids. For example, cached 12, 34, 56 give "12,34,56", and no stored
        // rows give "".
        if (userIds == null || userIds.isEmpty()) {
            CopyOnWriteArrayList<Long> userIds = getUserIds();
            if (userIds == null || userIds.isEmpty()) return "";
        }
        String ret = "";
        if (userIds != null && !userIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < userIds.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(userIds.get(i));
            }
            ret = sb.toString();
        }
        Log.d("DAO", "getAllIdString=" + ret);
        return ret;
    }

    /**
     * Returns the shared list itself rather than a copy, or null when it is empty and the table
     * has no rows or there is no DAO.
     */
    public CopyOnWriteArrayList<Long> getUserIds() {
        if (userIds == null || userIds.isEmpty()) {
            List<HistoryLoginUser> allHistoryUserList = loadAllUsers();
            if (allHistoryUserList == null || allHistoryUserList.isEmpty()) return null;

            synchronized (userIds) {
                // Rebuilt under the list's lock so the reload does not interleave with adds from
                // saveUser or removals from removeUserId.
                userIds.clear();
                for (HistoryLoginUser user : allHistoryUserList) {
                    userIds.add(user.getUid());
                }
            }
        }
        return userIds;
    }

    public HistoryLoginUserDao getDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getHistoryLoginUserDao();
    }

    public void saveUser(OldUser user) {
        if (user == null) return;
        // A uid of 0 is rejected, so no row is stored under key 0.
        if (user.getUid() == 0L) return;

        QueryBuilder<HistoryLoginUser> qb = buildQuery();
        if (qb == null) return;
        HistoryLoginUser findUser = null;
        Log.d("DAO", "User Uid=" + user.getUid() + ", type=" + user.getLoginType());
        // greenDAO's unique() throws when more than one row matches. The error is logged and
        // reported, findUser stays null, and the insert path runs, where insertOrReplace
        // overwrites the row with the same key.
        try {
            findUser = qb.where(HistoryLoginUserDao.Properties.Uid.eq(user.getUid())).unique();
        } catch (Exception e) {
            Log.d("DAO", "User Uid=" + user.getUid());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (findUser == null) {
            HistoryLoginUser historyLoginUser = new HistoryLoginUser();
            // The row's primary key is the uid itself.
            historyLoginUser.setId(user.getUid());
            historyLoginUser.setUid(user.getUid());
            historyLoginUser.setLoginType(user.getLoginType());
            historyLoginUser.setCreateTime(TimeUtil.getCurrentTime());
            fillUserInfo(user, historyLoginUser);
            insertUser(historyLoginUser);
            // Only new rows add a uid to the cache; updates leave it unchanged.
            if (userIds != null) {
                synchronized (userIds) {
                    userIds.add(historyLoginUser.getUid());
                }
            }
        } else {
            fillUserInfo(user, findUser);
            updateUser(findUser);
        }
    }

    /**
     * Returns rows whose login type is in the set, most recently updated first, with at most size
     * rows.
     */
    public List<HistoryLoginUser> queryUsersByLoginType(Set<Integer> loginTypes, int size) {
        QueryBuilder<HistoryLoginUser> qb = buildQuery();
        if (qb == null) return null;
        return qb.where(HistoryLoginUserDao.Properties.LoginType.in(loginTypes))
                .orderDesc(HistoryLoginUserDao.Properties.UpdateTime).limit(size).build().list();
    }

    /**
     * typeCode is the value stored in the row's vipType; iconRes is a drawable id, and it is 0 for
     * NO_VIP.
     */
    public enum HistoryUserVipType {
        NO_VIP(0, 0), NEW_VCP(2, R.drawable.ic_vcp_new), SVIP(1, R.drawable.ic_svip);

        private int typeCode;
        private int iconRes;

        HistoryUserVipType(int typeCode, int iconRes) {
            this.typeCode = typeCode;
            this.iconRes = iconRes;
        }

        public int getIcon() {
            return iconRes;
        }

        public int getType() {
            return typeCode;
        }
    }

    public void delete(long userId) {
        removeUserId(userId);
    }

    public List<HistoryLoginUser> loadAll() {
        return loadAllUsers();
    }

    /**
     * The ids of the accounts signed in on this device before, joined with commas.
     */
    public String getPreviousAccounts() {
        return getAllIdString();
    }

    public List<HistoryLoginUser> queryByLoginTypes(Set<Integer> loginTypes, int size) {
        return queryUsersByLoginType(loginTypes, size);
    }
}
