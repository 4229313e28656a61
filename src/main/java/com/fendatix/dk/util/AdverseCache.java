/*
 * Keeps a list of detail entries in preferences and prefetches their images. cacheAdverseInfo
 * stores the whole bean under "preInfo", empties the AdverseFileCache folder and starts one
 * download per image. nextCachedDetail reads the stored bean back and hands out its entries in
 * turn, using the index saved under "PicIndex".
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.text.TextUtils;

import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.AdverseDetailBean;

public class AdverseCache {


    /**
     * 缓存通告信息
     */
    public static void cacheAdverseInfo(Context context, AdverseInfoBean info) {
        PreferenceUtils.putObject(GlobalContext.getInstance(), "preInfo", info);
        // The folder is emptied before the new downloads start, so images from an earlier list do
        // not stay beside the new ones.
        AdverseFileCache.clearCache(GlobalContext.getInstance());
        for (int i = 0; i < info.getList().size(); i++) {
            AdverseFileCache.cacheImage(context, info.getList().get(i).getCsaUrl());
            // The still image is always requested, but the GIF only on Wi-Fi and only when the
            // entry has a non-empty GIF URL.
            if (NetworkUtils.isWifiByType(GlobalContext.getInstance()) && !TextUtils.isEmpty(info.getList().get(i).getCsaGifUrl())) {
                AdverseFileCache.cacheImage(context, info.getList().get(i).getCsaGifUrl());
            }
        }
    }

    /**
     * 取出缓存信息
     */
    public static AdverseInfoBean getCachedAdverseInfo() {
        return PreferenceUtils.getObject(GlobalContext.getInstance(), "preInfo", AdverseInfoBean.class);
    }

    /**
     * 取一个详情缓存
     */
    public static AdverseDetailBean nextCachedDetail() {
        if (getCachedAdverseInfo() != null) {
            int currentIndex = PreferenceUtils.getInt(GlobalContext.getInstance(), "PicIndex", 0);
            AdverseInfoBean info = getCachedAdverseInfo();
            if (info.getList().isEmpty()) {
                return null;
            }
            // The saved index moves on before the item is returned and wraps to 0 at the last
            // entry: with 3 entries and a saved 2, entry 2 is returned and 0 is saved.
            if (currentIndex >= (info.getList().size() - 1)) {
                PreferenceUtils.putInt(GlobalContext.getInstance(), "PicIndex", 0);
            } else {
                PreferenceUtils.putInt(GlobalContext.getInstance(), "PicIndex", currentIndex + 1);
            }
            // A saved index past the end falls back to entry 0: a saved 5 after the list shrank to
            // 3 returns entry 0.
            return info.getList().get(currentIndex > info.getList().size() - 1 ? 0 : currentIndex);
        }
        return null;
    }


}
