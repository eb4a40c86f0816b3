/*
 * Lets the user pick images through the ImagePicker grid screen and uploads the first picked
 * image. choosePic shows PickPhotoDialog, and either choice starts ImageGridActivity for a result.
 * The caller's onActivityResult must pass that result to chooseHeadPicResult. It takes the first
 * item's path and hands it to uploadFile, which compresses the file through FileUtil, returns to
 * the UI thread and posts the file. The outcome comes back through OnUploadResult.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evdebex.parkcloud.MainApp;
import com.evdebex.parkcloud.app.widget.PickPhotoDialog;
import com.evdebex.parkcloud.mvp.model.entity.UploadImgBean;

import java.io.File;
import java.util.ArrayList;

import me.jessyan.art.utils.LogUtils;

import org.json.JSONObject;

public class ChoosePicUtil {

  public static void chooseHeadPic(Activity activity) {
    // Uses REQUEST_CODE_PICK, the only request code chooseHeadPicResult handles, with a limit of
    // one image.
    choosePic(activity, REQUEST_CODE_PICK, 1);
  }


  public static void choosePic(final Activity activity, final int requestCode, final int limit) {
    PickPhotoDialog pickPhotoDialog = new PickPhotoDialog(activity);
    pickPhotoDialog.show();
    pickPhotoDialog.setCanceledOnTouchOutside(true);
    pickPhotoDialog.setClicklistener(new PickPhotoDialog.ClickListenerInterface() {
      @Override
      public void doTakePhoto() {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // Unlike doPickPhoto, this path does not set the select limit, so the shared picker keeps
        // whatever limit was set last.
        intent.putExtra("TAKE", true);
        activity.startActivityForResult(intent, requestCode);
      }

      @Override
      public void doPickPhoto() {
        // MainApp.imagePicker is shared app-wide, so this limit stays in force for later picks
        // until it is set again.
        MainApp.imagePicker.setSelectLimit(limit);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
      }

      @Override
      public void doCancel() {
      }
    });
  }

  public static void chooseHeadPicResult(int requestCode, int resultCode, Intent data, Activity activity,OnUploadResult onUploadResult) {
    // Only ImagePicker.RESULT_CODE_ITEMS is handled; any other code, including a cancel, does nothing.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null) {
        // Other request codes fall through silently. Only the first image is uploaded even when
        // several were picked.
        if (requestCode == REQUEST_CODE_PICK) {
          ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
          if (images != null && images.size() > 0) {
            // 头像
            ImageItem imageItem = images.get(0);
            // An empty path skips the upload, and no OnUploadResult callback fires.
            if (!TextUtils.isEmpty(imageItem.path)) {
              uploadFile(imageItem.path, activity,onUploadResult);
            }
          }
        }  //requestCode == REQUEST_CODE_PICK
      } else {
        ToastUtil.show("没有数据");
      }
    }
  }

  public static final int REQUEST_CODE_PICK = 1001;

  public static void uploadFile(String path, final Activity activity, OnUploadResult onUploadResult) {
    FileUtil.compressImgFile(path, new FileUtil.CompressImgFileCallback() {
      @Override
      public void onCallback(final File file) {
        // This code does not fix which thread the compression callback runs on; runOnUiThread
        // starts the upload on the UI thread.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            uploadingFile(file, activity,onUploadResult);
          }
        });
      }
    });

  }

  private static void uploadingFile(File file, final Activity activity, final OnUploadResult onUploadResult) {
    HttpParams httpParams = new HttpParams();
    // The compressed file is sent as the form part named imageFile.
    httpParams.put("imageFile", file);
    String api_upload_file = "/zhenyexuan/wx/upload/tengxun/image";
    PostRequest postRequest = HttpUtil.doRequest(api_upload_file, httpParams);
    postRequest.execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        String body = response.body();
        LogUtils.debugInfo(body);
        if (body != null) {
          try {
            JSONObject jsonObject = new JSONObject(body);
            String status = jsonObject.optString("status");
            // Only a SUCCESS status reaches onSuccess; other statuses and parse exceptions end
            // in onError.
            if ("SUCCESS".equals(status)) {
              // The data field is parsed into UploadImgBean, and its tengxun value is passed on as
              // the uploaded path. Empty data yields a null bean, whose exception ends in onError.
              String itemsString = jsonObject.optString("data");
              UploadImgBean uploadImgBean = new Gson().fromJson(itemsString, new TypeToken<UploadImgBean>() {
              }.getType());
              String path = uploadImgBean.getTengxun();
              // This call sits inside the try block, so an exception thrown by the caller's
              // onSuccess is caught and onError follows.
              onUploadResult.onSuccess(path);
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Reached on a null body, a status other than SUCCESS, or any exception caught above.
        if (onUploadResult != null) {
          onUploadResult.onError(response.code(), body);
        }

      }

      @Override
      public void onError(Response<String> response) {
        // Transport and HTTP failures pass the response code and body to the caller.
        super.onError(response);
        if (onUploadResult!= null) {
          onUploadResult.onError(response.code(),response.body());
        }
      }
    });
  }


  public interface OnUploadResult {
    void onSuccess(String path);

    void onError(int code, String message);
  }

}
