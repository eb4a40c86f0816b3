// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector) (not the library's code; written from this app's calls)
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the phone's own picker (Intent.ACTION_GET_CONTENT) and turns its answer
 * into LocalMedia with file paths. The picker is started from the activity or fragment given to
 * create, so the answer comes back to its onActivityResult.
 */
public final class PictureSelector {

    private final Activity mActivity;
    private final Fragment mFragment;

    /** The app context and the options of the last request, read by obtainMultipleResult. */
    static Context sContext;
    static int sMaxSelectNum = 9;
    static boolean sCrop;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    void start(int maxSelectNum, boolean crop, int requestCode) {
        sContext = mActivity.getApplicationContext();
        sMaxSelectNum = maxSelectNum;
        sCrop = crop;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The pictures in the picker's answer, at most the number asked for. With cropping asked
     * for, the cut path is the picture's own path (no crop screen here).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && i < sMaxSelectNum; i++) {
            String path = toPath(uris.get(i), i);
            result.add(new LocalMedia(path, sCrop ? path : null));
        }
        return result;
    }

    private static String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme()) || sContext == null) {
            return uri.toString();
        }
        try (Cursor cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // No file column: the picture is copied below.
        }
        File copy = new File(sContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
