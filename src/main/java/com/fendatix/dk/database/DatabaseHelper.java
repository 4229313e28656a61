/*
 * Initialises Realm with the given context and builds the configuration for the named local
 * database file at a fixed schema version.
 */
package com.fendatix.dk.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Realm数据库配置管理
 */
public class DatabaseHelper {
    
    private static String dbName = "penglong.database";
    
    /**
     * The configuration deletes the Realm whenever a migration is needed. Changing a model class
     * without a migration therefore wipes all data in this file.
     */
    private static int dbVersion = 1;
    
    /**
     * AddressFavBean,AddressHistoryBean 存储的实例对象的配置信息
     *
     * @param context 上下文
     *
     * @return 数据库设置
     */
    public static RealmConfiguration getConfig(Context context) {
        // 初始化Realm数据库环境
        Realm.init(context);
        // 配置数据库
        RealmConfiguration config = new RealmConfiguration.Builder()
                // 文件名
                .name(dbName)
                // 版本号
                .schemaVersion(dbVersion)
                .deleteRealmIfMigrationNeeded()
                .build();
        return config;
    }
}
