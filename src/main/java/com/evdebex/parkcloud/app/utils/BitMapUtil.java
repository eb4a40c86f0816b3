/*
 * Shrinks an image file in two stages and writes the result as JPEG. It first decodes at a
 * power-of-two sample size chosen from the image bounds, then re-encodes at falling quality until
 * the bytes fit a limit. compress does the work synchronously and is called directly by PicUtil.
 * getCompressImgFile runs it on a new thread and passes the result, or null on any failure, to the
 * callback on that same thread.
 */
package com.evdebex.parkcloud.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：按目标宽高采样解码，再降 JPEG 质量直到不超过 allowImgLength 字节，写到 dirPath/fileName。
 */
public class BitMapUtil {

    /**
     * 在后台线程压缩，完成后回调；解码或写文件失败时回调 null
     */
    public static void getCompressImgFile(final String path, final String dirPath, final String fileName,
                                          final int allowImgLength, final int reqWidth, final int reqHeight,
                                          final CompressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the worker thread, not the main thread, so any UI work
                // inside it has to be posted.
                callback.onFileBack(compress(path, dirPath, fileName, allowImgLength, reqWidth, reqHeight));
            }
        }).start();
    }

    static File compress(String path, String dirPath, String fileName, int allowImgLength, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only outWidth and outHeight, so no pixel memory is spent
            // before the sample size is known.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality drops by 10 from 100 down to a floor of 10; if even quality 10 exceeds
            // allowImgLength, the file is still written, larger than the limit.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() > allowImgLength && quality > 10) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // From here on only the encoded bytes are needed, so the bitmap's memory is released
            // before the file is written.
            bitmap.recycle();
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // There is no downsampling when either target is 0 or less, or when the image already
        // fits; for example, 4000x3000 aimed at 1080x1080 gives 2 and decodes about 2000x1500.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops once halving again would take either side below its target, so the
            // decoded image stays at least the requested size.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public interface CompressCallback {
        void onFileBack(File file);
    }
}
