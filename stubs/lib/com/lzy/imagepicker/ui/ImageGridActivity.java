// Stand-in for ImagePicker 0.5/0.6 (com.lzy.imagepicker.ui.ImageGridActivity) (not the library's code; written from this app's calls)
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands on to the phone's own picker (Intent.ACTION_GET_CONTENT), or to its camera when started
 * with the extra "TAKE" true, and answers its caller with ImagePicker.RESULT_CODE_ITEMS and the
 * pictures as ImageItem under ImagePicker.EXTRA_RESULT_ITEMS. A cancel answers RESULT_CANCELED.
 * Needs an entry in the manifest.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_TAKE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // In the library this activity shows its own grid of the device's pictures; this stub
        // hands the choice to the phone's picker or camera instead.
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            // Without MediaStore.EXTRA_OUTPUT, Android's camera answers only with a small
            // thumbnail Bitmap in the "data" extra, so the picture saved below is thumbnail-sized,
            // unlike the library, which has the camera write a full-size file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera answers with its picture in the "data" extra; it is saved to a file.
            File photo = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                ImageItem item = new ImageItem();
                item.path = photo.getAbsolutePath();
                items.add(item);
            } catch (Exception e) {
                // Not saved: answered as a cancel below.
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size() && i < ImagePicker.getInstance().getSelectLimit(); i++) {
                ImageItem item = new ImageItem();
                item.path = toPath(uris.get(i), i);
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent answer = new Intent();
            answer.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, answer);
        }
        finish();
    }

    private String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // No file column: the picture is copied below.
        }
        File copy = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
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
