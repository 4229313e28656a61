package com.fendatix.dk.database;

import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.bean.AddressHistoryBean;

import io.realm.aa;
import io.realm.am;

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
        aa rInstance = aa.C();
        // Only records with status 1 and the same member, address and description match; the
        // status of record itself is not set here.
        final AddressHistoryBean target = rInstance
                .b(AddressHistoryBean.class)
                .a("member", record.getMember())
                .a("status", 1)
                .a("address", record.getAddress())
                .a("description", record.getDescription())
                .o();
        
        rInstance.a(tx -> {
            // A match lends its id to record; without one, record gets a fresh UUID.
            if (target != null) {
                record.setId(target.getId());
                tx.b(record);
            } else {
                record.setId(StringUtils.getUUID());
                tx.a(record);
            }
        });
    }
    
    /**
     * 清空所有的历史纪录
     */
    public static void clear() {
        // Runs on a new thread, so clear returns before the records are removed.
        new Thread(() -> {
            // The instance is obtained inside the thread that uses it.
            aa rInstance = aa.C();
            final am<AddressHistoryBean> records = rInstance
                    .b(AddressHistoryBean.class)
                    .h();
            rInstance.a(tx -> records.h());
        }).start();
    }
}
