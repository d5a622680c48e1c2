/*
 * Maps VCPConfigs entities to rows of the VCPCONFIGS SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long row id. createTable and dropTable manage the schema. bindValues writes
 * an entity into statement slots 1 to 14, and readEntity reads it back from cursor columns
 * offset+0 to offset+13, so the order in Properties, the CREATE statement, the binding and the
 * reading must stay aligned. The three object fields pass through converters held by the DAO and
 * are stored as TEXT; the rest are NOT NULL INTEGER. A unique index on CURRENT_USER_ID allows at
 * most one row per user id.
 */
package com.obtafen.android.app.mvp.vcpstore.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;
import com.obtafen.android.app.util.greendao.VCPFreeTrialConverter;
import com.obtafen.android.app.util.greendao.VCPRegionOptionConverter;
import com.obtafen.android.app.util.greendao.VCPTipConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VCPCONFIGS".
*/
public class VCPConfigsDao extends AbstractDao<VCPConfigs, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL; renaming one without
     * the others sends statements to a different table.
     */
    public static final String TABLENAME = "VCPCONFIGS";

    /**
     * Properties of entity VCPConfigs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bindValues uses ordinal+1 as the slot and
         * readEntity uses offset+ordinal as the column. The true flag marks id as the primary key,
         * stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These three are typed String because their converters store the objects as text,
         * although the entity holds VCPTip, VCPRegionOption and VCPFreeTrial objects.
         */
        public final static Property VcpTip = new Property(1, String.class, "vcpTip", false, "VCP_TIP");
        public final static Property VcpRegionOption = new Property(2, String.class, "vcpRegionOption", false, "VCP_REGION_OPTION");
        public final static Property VcpFreeTrial = new Property(3, String.class, "vcpFreeTrial", false, "VCP_FREE_TRIAL");
        /**
         * Primitive-typed properties map to NOT NULL columns, so they are bound and read without
         * null checks.
         */
        public final static Property VcpSaveCoinsForMatch = new Property(4, int.class, "vcpSaveCoinsForMatch", false, "VCP_SAVE_COINS_FOR_MATCH");
        public final static Property VcpRebateFee = new Property(5, int.class, "vcpRebateFee", false, "VCP_REBATE_FEE");
        public final static Property VcpExperimentGroup = new Property(6, int.class, "vcpExperimentGroup", false, "VCP_EXPERIMENT_GROUP");
        public final static Property VcpRenewStatus = new Property(7, int.class, "vcpRenewStatus", false, "VCP_RENEW_STATUS");
        /**
         * Stored as an INTEGER column holding 1 or 0.
         */
        public final static Property BasicStoreShow = new Property(8, boolean.class, "basicStoreShow", false, "BASIC_STORE_SHOW");
        public final static Property BasicRenewStatus = new Property(9, int.class, "basicRenewStatus", false, "BASIC_RENEW_STATUS");
        public final static Property SVipGroup = new Property(10, int.class, "sVipGroup", false, "S_VIP_GROUP");
        public final static Property SVipRenewStatus = new Property(11, int.class, "sVipRenewStatus", false, "S_VIP_RENEW_STATUS");
        public final static Property VcpPurchaseSource = new Property(12, int.class, "vcpPurchaseSource", false, "VCP_PURCHASE_SOURCE");
        /**
         * This column carries the unique index, so it identifies the single config row kept per
         * user.
         */
        public final static Property CurrentUserId = new Property(13, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }

    /**
     * Each DAO keeps one converter per object field and uses it in both directions, on bind and on
     * read.
     */
    private final VCPTipConverter vcpTipConverter = new VCPTipConverter();
    private final VCPRegionOptionConverter vcpRegionOptionConverter = new VCPRegionOptionConverter();
    private final VCPFreeTrialConverter vcpFreeTrialConverter = new VCPFreeTrialConverter();


    public VCPConfigsDao(DaoConfig config) {
        super(config);
    }
    
    public VCPConfigsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE statements. With true, a second call leaves the
        // table and index as they are; with false, it fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on an INTEGER PRIMARY KEY makes _id the rowid, so SQLite assigns a new,
        // never reused value when slot 1 is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VCPCONFIGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VCP_TIP\" TEXT," + // 1: vcpTip
                "\"VCP_REGION_OPTION\" TEXT," + // 2: vcpRegionOption
                "\"VCP_FREE_TRIAL\" TEXT," + // 3: vcpFreeTrial
                "\"VCP_SAVE_COINS_FOR_MATCH\" INTEGER NOT NULL ," + // 4: vcpSaveCoinsForMatch
                "\"VCP_REBATE_FEE\" INTEGER NOT NULL ," + // 5: vcpRebateFee
                "\"VCP_EXPERIMENT_GROUP\" INTEGER NOT NULL ," + // 6: vcpExperimentGroup
                "\"VCP_RENEW_STATUS\" INTEGER NOT NULL ," + // 7: vcpRenewStatus
                "\"BASIC_STORE_SHOW\" INTEGER NOT NULL ," + // 8: basicStoreShow
                "\"BASIC_RENEW_STATUS\" INTEGER NOT NULL ," + // 9: basicRenewStatus
                "\"S_VIP_GROUP\" INTEGER NOT NULL ," + // 10: sVipGroup
                "\"S_VIP_RENEW_STATUS\" INTEGER NOT NULL ," + // 11: sVipRenewStatus
                "\"VCP_PURCHASE_SOURCE\" INTEGER NOT NULL ," + // 12: vcpPurchaseSource
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 13: currentUserId
        // A second row with the same CURRENT_USER_ID, for example two configs for user 42, makes
        // the insert fail with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VCPCONFIGS_CURRENT_USER_ID ON \"VCPCONFIGS\"" +
                " (\"CURRENT_USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VCPCONFIGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class accept update calls for this entity.
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, VCPConfigs entity) {
        // Clearing resets every slot to NULL first, so a reused statement does not keep an earlier
        // entity's value in a slot that the null checks below skip. For example, an entity with a
        // null vcpTip gets NULL in slot 2 rather than the previous row's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        VCPTip vcpTip = entity.getVcpTip();
        if (vcpTip != null) {
            // The converter turns the object into the string stored in VCP_TIP; a null object is
            // not converted, and the column stays NULL.
            stmt.bindString(2, vcpTipConverter.convertToDatabaseValue(vcpTip));
        }
 
        VCPRegionOption vcpRegionOption = entity.getVcpRegionOption();
        if (vcpRegionOption != null) {
            stmt.bindString(3, vcpRegionOptionConverter.convertToDatabaseValue(vcpRegionOption));
        }
 
        VCPFreeTrial vcpFreeTrial = entity.getVcpFreeTrial();
        if (vcpFreeTrial != null) {
            stmt.bindString(4, vcpFreeTrialConverter.convertToDatabaseValue(vcpFreeTrial));
        }
        // The remaining fields are primitives, bound unconditionally in slots 5 to 14, which is
        // ordinal+1 for each.
        stmt.bindLong(5, entity.getVcpSaveCoinsForMatch());
        stmt.bindLong(6, entity.getVcpRebateFee());
        stmt.bindLong(7, entity.getVcpExperimentGroup());
        stmt.bindLong(8, entity.getVcpRenewStatus());
        // A boolean has no SQLite type, so true is written as 1 and false as 0.
        stmt.bindLong(9, entity.getBasicStoreShow() ? 1L: 0L);
        stmt.bindLong(10, entity.getBasicRenewStatus());
        stmt.bindLong(11, entity.getSVipGroup());
        stmt.bindLong(12, entity.getSVipRenewStatus());
        stmt.bindLong(13, entity.getVcpPurchaseSource());
        stmt.bindLong(14, entity.getCurrentUserId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VCPConfigs entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        VCPTip vcpTip = entity.getVcpTip();
        if (vcpTip != null) {
            stmt.bindString(2, vcpTipConverter.convertToDatabaseValue(vcpTip));
        }
 
        VCPRegionOption vcpRegionOption = entity.getVcpRegionOption();
        if (vcpRegionOption != null) {
            stmt.bindString(3, vcpRegionOptionConverter.convertToDatabaseValue(vcpRegionOption));
        }
 
        VCPFreeTrial vcpFreeTrial = entity.getVcpFreeTrial();
        if (vcpFreeTrial != null) {
            stmt.bindString(4, vcpFreeTrialConverter.convertToDatabaseValue(vcpFreeTrial));
        }
        stmt.bindLong(5, entity.getVcpSaveCoinsForMatch());
        stmt.bindLong(6, entity.getVcpRebateFee());
        stmt.bindLong(7, entity.getVcpExperimentGroup());
        stmt.bindLong(8, entity.getVcpRenewStatus());
        stmt.bindLong(9, entity.getBasicStoreShow() ? 1L: 0L);
        stmt.bindLong(10, entity.getBasicRenewStatus());
        stmt.bindLong(11, entity.getSVipGroup());
        stmt.bindLong(12, entity.getSVipRenewStatus());
        stmt.bindLong(13, entity.getVcpPurchaseSource());
        stmt.bindLong(14, entity.getCurrentUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; NULL means the row has no id and maps
        // to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VCPConfigs readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The offset lets the reader start partway into a cursor
        // row: with offset 3, id comes from column 3 and currentUserId from column 16.
        VCPConfigs entity = new VCPConfigs(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : vcpTipConverter.convertToEntityProperty(cursor.getString(offset + 1)), // vcpTip
            cursor.isNull(offset + 2) ? null : vcpRegionOptionConverter.convertToEntityProperty(cursor.getString(offset + 2)), // vcpRegionOption
            cursor.isNull(offset + 3) ? null : vcpFreeTrialConverter.convertToEntityProperty(cursor.getString(offset + 3)), // vcpFreeTrial
            cursor.getInt(offset + 4), // vcpSaveCoinsForMatch
            cursor.getInt(offset + 5), // vcpRebateFee
            cursor.getInt(offset + 6), // vcpExperimentGroup
            cursor.getInt(offset + 7), // vcpRenewStatus
            cursor.getShort(offset + 8) != 0, // basicStoreShow
            cursor.getInt(offset + 9), // basicRenewStatus
            cursor.getInt(offset + 10), // sVipGroup
            cursor.getInt(offset + 11), // sVipRenewStatus
            cursor.getInt(offset + 12), // vcpPurchaseSource
            cursor.getLong(offset + 13) // currentUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VCPConfigs entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form;
        // NULL text columns set the object fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVcpTip(cursor.isNull(offset + 1) ? null : vcpTipConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setVcpRegionOption(cursor.isNull(offset + 2) ? null : vcpRegionOptionConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setVcpFreeTrial(cursor.isNull(offset + 3) ? null : vcpFreeTrialConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setVcpSaveCoinsForMatch(cursor.getInt(offset + 4));
        entity.setVcpRebateFee(cursor.getInt(offset + 5));
        entity.setVcpExperimentGroup(cursor.getInt(offset + 6));
        entity.setVcpRenewStatus(cursor.getInt(offset + 7));
        // Any nonzero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setBasicStoreShow(cursor.getShort(offset + 8) != 0);
        entity.setBasicRenewStatus(cursor.getInt(offset + 9));
        entity.setSVipGroup(cursor.getInt(offset + 10));
        entity.setSVipRenewStatus(cursor.getInt(offset + 11));
        entity.setVcpPurchaseSource(cursor.getInt(offset + 12));
        entity.setCurrentUserId(cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VCPConfigs entity, long rowId) {
        // Writes the new rowid back into the entity, so later updates and deletes can locate the
        // row by its _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VCPConfigs entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VCPConfigs entity) {
        // Unlike getKey, this requires a non-null entity; it reports whether the entity already
        // has a row id.
        return entity.getId() != null;
    }
    
}
