package com.evdebex.parkcloud.app.update;

import android.support.v4.content.FileProvider;

/**描述：更新模块使用的FileProvider。
 */
public class UpdateApkFileProvider extends FileProvider{
}
