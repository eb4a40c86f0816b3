/*
 * Checks for a new APK and downloads it on a background thread, then hands it to the system
 * installer. The public constructor checks first: doInBackground fetches version data through
 * MainRepository and goes on only when the server version is higher than AppUtils.getVersionCode
 * and an apkUrl is given. It then either downloads directly or, for type 1, sets mAsk so that
 * onPostExecute shows a dialog whose confirm button calls UpdateDialog.goToDownload. That call
 * starts a second task through the package-private constructor, which skips the check and
 * downloads. The APK goes to cache/update/parkcloud.apk and is opened through a FileProvider URI
 * under AUTHORITY.
 */
package com.evdebex.parkcloud.app.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.MainRepository;
import com.evdebex.parkcloud.mvp.model.entity.BaseJson;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import me.jessyan.art.utils.ArtUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查并下载新版本：
 * 由 UpdateChecker 建时（type 1 弹框询问，type 2 不询问直接下载）先向服务器要版本信息，
 * 服务器版本号大于已安装的才下载；由 UpdateDialog 建时直接下载给定地址。
 * 安装包下到缓存目录，经 UpdateApkFileProvider 交给系统安装器。
 */
public class CheckUpdateTask extends AsyncTask<Void, Integer, File> {

    /**
     * Must match the authority declared for the FileProvider, or getUriForFile throws.
     */
    static final String AUTHORITY = "com.evdebex.parkcloud.fileprovider";
    private static final String TAG = "CheckUpdateTask";

    private Context mContext;
    /**
     * 1 asks before downloading; any other value downloads without asking.
     */
    private int mType;
    private boolean mShowProgressDialog;
    /**
     * UpdateChecker 建的任务先检查版本；UpdateDialog 建的直接下载 mApkUrl
     */
    private boolean mCheckFirst;
    private String mApkUrl;
    /**
     * Release notes from the server, shown as the message of the update dialog.
     */
    private String mRemark;
    /**
     * type 1 检查到新版本后先问用户
     */
    private boolean mAsk;
    /**
     * Created only when mShowProgressDialog is set and null otherwise, which the UI callbacks
     * check.
     */
    private ProgressDialog dialog;

    public CheckUpdateTask(Context context, int type, boolean showProgressDialog) {
        this.mContext = context;
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
        this.mCheckFirst = true;
    }

    CheckUpdateTask(Context context, String apkUrl) {
        // Download-only tasks always show the progress dialog; the type has no effect here because
        // the check branch is skipped.
        this(context, 1, true);
        this.mCheckFirst = false;
        this.mApkUrl = apkUrl;
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage(mCheckFirst ? "正在检查新版本..." : "正在下载新版本...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient();
        try {
            if (mCheckFirst) {
                // 询问服务器版本，与主页用同一个请求
                BaseJson<VersionBean> json = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                        .createRepository(MainRepository.class).getVersionData().blockingFirst();
                VersionBean data = json.getData();
                // A failed or empty response ends a check-first task silently, since mAsk stays
                // false and mCheckFirst is true.
                if (!json.isSuccess() || data == null) {
                    return null;
                }
                // Equal or lower server versions mean no update; for example, server 12 against
                // installed 12 returns null.
                if (data.getVersions() <= AppUtils.getVersionCode(mContext)) {
                    return null;
                }
                mRemark = data.getRemark();
                String apkUrl = data.getApkUrl();
                if (TextUtils.isEmpty(apkUrl)) {
                    return null;
                }
                // Kept in the field so that onPostExecute can pass it on to the dialog.
                mApkUrl = apkUrl;
                if (mType == 1) {
                    // 弹框询问，在 onPostExecute 里
                    mAsk = true;
                    return null;
                }
            }
            // Reached directly by download-only tasks, or after the check for any type other than
            // 1.
            return download(client, mApkUrl);
        } catch (Exception e) {
            // Any network or I/O error yields null; only download-only tasks then show a failure
            // toast.
            Log.e(TAG, "update failed", e);
            return null;
        }
    }

    private File download(OkHttpClient client, String apkUrl) throws Exception {
        Response response = client.newCall(new Request.Builder().url(apkUrl).build()).execute();
        // A non-2xx status or a missing body gives null, which onPostExecute reports as a failure
        // for download-only tasks.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            return null;
        }
        // contentLength is -1 when the server sends no length, and progress is then not published.
        long total = response.body().contentLength();
        File dir = new File(mContext.getCacheDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is fixed, so each download overwrites the previous APK.
        File apk = new File(dir, "parkcloud.apk");
        try {
            InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long sum = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    sum += len;
                    if (total > 0) {
                        // Percentage of bytes received so far; for example, 4,194,304 of
                        // 16,777,216 gives 25.
                        publishProgress((int) (sum * 100 / total));
                    }
                }
                fos.flush();
            } finally {
                fos.close();
            }
            is.close();
        } finally {
            response.close();
        }
        return apk;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The dialog is absent for tasks built without a progress dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage("正在下载新版本..." + values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The order matters: a downloaded file wins, then the pending question, and only
        // download-only tasks report failure; check-first tasks with no update finish silently.
        if (apk != null) {
            install(mContext, apk);
        } else if (mAsk) {
            // Copied into a final local so that the lambda can capture it.
            final String apkUrl = mApkUrl;
            new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本")
                    .setMessage(mRemark)
                    .setPositiveButton("立即更新", (d, which) -> UpdateDialog.goToDownload(mContext, apkUrl))
                    .setNegativeButton("暂不", null)
                    .show();
        } else if (!mCheckFirst) {
            ToastUtil.show("下载失败，请稍后重试");
        }
    }

    /**
     * 经 FileProvider 交给系统安装器
     */
    static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the Context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
