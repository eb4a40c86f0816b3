/*
 * Reads a file's extension and compresses an image into a fixed temp file under the app's files
 * directory. The caller receives the compressed file, or the original when compression returns
 * none.
 */
package com.evdebex.parkcloud.app.utils;

import com.evdebex.parkcloud.MainApp;

import java.io.File;

public class FileUtil {
  // 获取文件拓展名
  public static String getFileSuffix(File file) {
    String filename = file.getName();
    String perfix = "";
    try {
      // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name; "a.tar.gz"
      // gives "gz".
      perfix = filename.substring(filename.lastIndexOf(".") + 1);
    } catch (Exception e) {
    }
    return perfix;
  }

  /**
   * 压缩图片文件
   */
  public static void compressImgFile(String path, final CompressImgFileCallback callback) {
    final File sourcefile = new File(path);
    String dirPath = MainApp.getInstance().getFilesDir().getAbsolutePath() + "/tempPic/";
    // Every call writes the same file name, so each compression replaces the previous temp file.
    String tempFileName = "tempUploadPic.jpg";
    int allowImgLength = 200000;
    int reqWidth = 300;
    int reqHeight = 300;

    BitMapUtil.getCompressImgFile(path, dirPath, tempFileName, allowImgLength, reqWidth, reqHeight, new BitMapUtil.CompressCallback() {
      @Override
      public void onFileBack(File file) {
        if (file == null) {
          // A null result from BitMapUtil falls back to the source file, so the callback always
          // receives a file.
          file = sourcefile;
        }
        callback.onCallback(file);
      }
    });


  }

  public interface CompressImgFileCallback {
    void onCallback(File file);
  }
}
