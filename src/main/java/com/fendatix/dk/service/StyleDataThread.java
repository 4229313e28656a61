/*
 * When the thread runs, copies the bundled asset font/style.data to style.data under
 * AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT, replacing any earlier copy; I/O errors are
 * only printed.
 */
package com.fendatix.dk.service;

import android.content.Context;

import com.fendatix.dk.api.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StyleDataThread extends Thread {
    public static final String mapCreateAction = "com.beijing.service.action.app.map.create";
    private Context context;

    @Override
    public void run() {
        super.run();
        initStyleData();
    }

    public StyleDataThread(Context context) {
        this.context = context;
    }

    /**
     * copyStyleData reads context, which this constructor leaves unset; the other constructor sets
     * context but not this thread name.
     */
    public StyleDataThread() {
        super("AppInitService");
    }

    private void initStyleData() {
        this.copyStyleData();
    }

    //将style.data样式文件写入Storage目录
    private void copyStyleData() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("font/style.data");
            // available() sizes the buffer for the whole asset, which is then read with one call
            // and written out with one write.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            File file = new File(AppConstants.FileConstants.EXTERNAL_STORAGE_ROOT + "style.data");
            // Deleting first means every copy starts from a newly created empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
