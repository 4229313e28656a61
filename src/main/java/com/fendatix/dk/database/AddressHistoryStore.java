/*
 * Stores address history records in the default Realm. save reuses the id of an existing active
 * record with the same member, address and description, so repeating a save overwrites that row
 * instead of adding a duplicate. clear deletes every history record on a new background thread.
 * Each method opens its own Realm instance and closes it when its work is done.
 */
package com.fendatix.dk.database;

import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.bean.AddressHistoryBean;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * AddressHistoryBean 存储类
 */
public class AddressHistoryStore {
    
    /**
     * 存储实例对象
     *
     * @param record 对象实例
     */
    public static void save(final AddressHistoryBean record) {
        Realm rInstance = Realm.getDefaultInstance();
        // Matches only records with status 1. The incoming record's own status plays no part in
        // the match.
        final AddressHistoryBean target = rInstance
                .where(AddressHistoryBean.class)
                .equalTo("member", record.getMember())
                .equalTo("status", 1)
                .equalTo("address", record.getAddress())
                .equalTo("description", record.getDescription())
                .findFirst();
        
        rInstance.executeTransaction(tx -> {
            if (target != null) {
                // Taking over the existing id makes copyToRealmOrUpdate replace that row. For
                // example, saving the same address twice leaves one record.
                record.setId(target.getId());
                tx.copyToRealmOrUpdate(record);
            } else {
                // A record with no match gets a new id from StringUtils.getUUID and is inserted.
                record.setId(StringUtils.getUUID());
                tx.copyToRealm(record);
            }
        });
        rInstance.close();
    }
    
    /**
     * 清空所有的历史纪录
     */
    public static void clear() {
        // clear returns before the deletion finishes. The Realm is opened inside the thread
        // because a Realm instance is bound to the thread that opened it.
        new Thread(() -> {
            Realm rInstance = Realm.getDefaultInstance();
            final RealmResults<AddressHistoryBean> records = rInstance
                    .where(AddressHistoryBean.class)
                    .findAll();
            rInstance.executeTransaction(tx -> records.deleteAllFromRealm());
            rInstance.close();
        }).start();
    }
}
