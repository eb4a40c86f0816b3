/*
 * Builds and sizes dialogs. The AlertDialog helpers use the bottom_dialog style, centre the window
 * and set its width to a fraction of the screen width, with the height either wrapping or also a
 * fraction. The custom helpers inflate a button layout, choose which title, spacer and button
 * views show, dismiss before calling the listener, and set the layout to 0.8 of the screen width
 * before showing. Custom sizing needs layout params, which exist only after setContentView.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

public class DialogUtil {

  public static AlertDialog showDialog(Context context, View view) {
    AlertDialog.Builder dialog = getDialog(context);
    dialog.setView(view);
    AlertDialog alertDialog = dialog.create();
    alertDialog.show();
    // Sizing runs after show() here; createSmallDialog sizes the window before the caller shows
    // it.
    setDialogStyle(alertDialog);
    return alertDialog;
  }

  public static AlertDialog showDialogMachParent(Context context, View view) {
    AlertDialog.Builder dialog = getDialog(context);
    dialog.setView(view);
    AlertDialog alertDialog = dialog.create();
    alertDialog.show();

    // A ratio of 1/1 gives the full screen width, with the height wrapping content.
    setDialogStyle(alertDialog, 1, 1);
    return alertDialog;
  }

  public static AlertDialog createDialog(Context context, View view) {
    AlertDialog.Builder dialog = getDialog(context);
    dialog.setView(view);
    // Returns the dialog neither shown nor sized; the caller must show it.
    return dialog.create();
  }

  public static AlertDialog createSmallDialog(Context context, View view) {
    AlertDialog.Builder dialog = getDialog(context);
    dialog.setView(view);
    AlertDialog alertDialog = dialog.create();
    // A ratio of 1/2 gives half the screen width.
    setDialogStyle(alertDialog, 1, 2);
    return alertDialog;
  }


  public static AlertDialog.Builder getDialog(Context context) {
    return new AlertDialog.Builder(context, R.style.bottom_dialog);
  }

  public static void setDialogStyle(AlertDialog alertDialog) {
    Window alertDialogWindow = alertDialog.getWindow();
    WindowManager.LayoutParams alertParams = alertDialogWindow.getAttributes();
    alertDialogWindow.setGravity(Gravity.CENTER);

    //宽度设置为屏幕的四分之三
    alertParams.width = alertDialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
    alertParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialogWindow.setAttributes(alertParams);
  }

  public static void setDialogStyle(AlertDialog alertDialog, int up, int down) {
    Window alertDialogWindow = alertDialog.getWindow();
    WindowManager.LayoutParams alertParams = alertDialogWindow.getAttributes();
    alertDialogWindow.setGravity(Gravity.CENTER);

    // Integer math multiplies before dividing, e.g. 1080 * 1 / 2 = 540. down must not be zero, or
    // the division throws ArithmeticException.
    alertParams.width = alertDialogWindow.getWindowManager().getDefaultDisplay().getWidth() * up / down;
    alertParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialogWindow.setAttributes(alertParams);
  }

  public static void setDialogStyle(AlertDialog alertDialog, int up, int down, int hu, int hd) {
    Window alertDialogWindow = alertDialog.getWindow();
    WindowManager.LayoutParams alertParams = alertDialogWindow.getAttributes();
    alertDialogWindow.setGravity(Gravity.CENTER);

    alertParams.width = alertDialogWindow.getWindowManager().getDefaultDisplay().getWidth() * up / down;
    // The height is also a fraction of the display, e.g. hu 1 and hd 2 on a 1920 px display give
    // 960 px. hd must not be zero.
    alertParams.height = alertDialogWindow.getWindowManager().getDefaultDisplay().getHeight() * hu / hd;
    alertDialogWindow.setAttributes(alertParams);
  }


  /**
   * 创建无标题的两个按钮的对话框
   *
   * @param allowableShearc 是否居中显示
   * @param message         提示内容
   * @param sureMessage2    确定按钮内容
   * @param listener        确定按钮监听事件
   */
  public static void showTwoButtonDialogNo(Activity context, Boolean allowableShearc, String title, String message, String sureMessage, String sureMessage2, final View.OnClickListener listener, final View.OnClickListener listener2) {
    final Dialog dialog = new Dialog(context, R.style.dialog_one);
    LinearLayout layout = (LinearLayout) ((LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
      R.layout.dialog_two_button, null);
    TextView titlet = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_title);
    TextView messt = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_context);
    TextView button = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_one);
    TextView button2 = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_two);
    View v1 = layout.findViewById(R.id.twobuttn1);
    View v2 = layout.findViewById(R.id.twobuttn2);

    // Only a null title hides the title view and shows the spacer views v1 and v2. A non-null
    // title, even an empty one, keeps the title view and adds 5 px of bottom padding.
    if (title == null) {
      titlet.setVisibility(View.GONE);
      v1.setVisibility(View.VISIBLE);
      v2.setVisibility(View.VISIBLE);
      messt.setText(message);
    } else {
      titlet.setPadding(0, 0, 0, 5);
      titlet.setText(title);
      messt.setText(message);
    }

    // allowableShearc is unboxed here, so passing null throws NullPointerException.
    if (allowableShearc) {
      messt.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    button.setText(sureMessage);
    button2.setText(sureMessage2);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // The dialog is dismissed before the listener runs, and the listener receives null rather
        // than the clicked view.
        dialog.dismiss();
        if (listener != null) {
          listener.onClick(null);
        }
      }
    });
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        dialog.dismiss();
        if (listener2 != null) {
          listener2.onClick(null);
        }
      }
    });
    // Back or an outside touch closes this dialog without calling either listener.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(layout);
    dialog.setCancelable(true);
    // The layout was inflated with no parent, so it has layout params only after setContentView.
    // Reading them earlier would return null.
    ViewGroup.LayoutParams para = layout.getLayoutParams();
    // Example: 1080 px * 0.8 = 864 px, with any fraction dropped by the int cast.
    para.width = (int) (context.getWindowManager().getDefaultDisplay()
      .getWidth() * 0.8);// 宽度设置为屏幕的0.8
    layout.setLayoutParams(para);
    dialog.show();
  }


  /**
   * 创建无标题的对话框
   *
   * @param allowableShearc 是否居中显示
   * @param message         提示内容
   * @param sureMessage2    确定按钮内容
   * @param listener2       确定按钮监听事件
   */
  public static void showOneButtonDialogNo(Activity context, Boolean allowableShearc, String title, String message, String sureMessage2, final View.OnClickListener listener2) {
    final Dialog dialog = new Dialog(context, R.style.dialog_one);
    LinearLayout layout = (LinearLayout) ((LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
      R.layout.dialog_two_button, null);
    TextView titlet = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_title);
    TextView messt = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_context);
    TextView button = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_one);
    TextView button2 = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_two);
    View v1 = layout.findViewById(R.id.twobuttn1);
    View vline = layout.findViewById(R.id.v_line);
    View v2 = layout.findViewById(R.id.twobuttn2);
    // Reuses the two-button layout and hides the first button and the divider, so button2 is the
    // only action.
    button.setVisibility(View.GONE);
    vline.setVisibility(View.GONE);
    if (title == null) {
      titlet.setVisibility(View.GONE);
      v1.setVisibility(View.VISIBLE);
      v2.setVisibility(View.VISIBLE);
      messt.setText(message);
    } else {
      titlet.setPadding(0, 0, 0, 5);
      titlet.setText(title);
      messt.setText(message);
    }

    if (allowableShearc) {
      messt.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    button2.setText(sureMessage2);
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        dialog.dismiss();
        if (listener2 != null) {
          listener2.onClick(null);
        }
      }
    });
    // Neither back nor an outside touch closes this dialog, so button2 is the only way out.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(layout);
    dialog.setCancelable(false);
    ViewGroup.LayoutParams para = layout.getLayoutParams();
    para.width = (int) (context.getWindowManager().getDefaultDisplay()
      .getWidth() * 0.8);// 宽度设置为屏幕的0.8
    layout.setLayoutParams(para);
    dialog.show();
  }

  /**
   * Same flow as showOneButtonDialogNo, but with the dialog_two_button_yhq layout and a
   * SpannableStringBuilder message, so its spans are kept in the text.
   */
  public static void showOneButtonDialogNoyhq(Activity context, Boolean allowableShearc, String title, SpannableStringBuilder message, String sureMessage2, final View.OnClickListener listener2) {
    final Dialog dialog = new Dialog(context, R.style.dialog_one);
    LinearLayout layout = (LinearLayout) ((LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
      R.layout.dialog_two_button_yhq, null);
    TextView titlet = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_title);
    TextView messt = (TextView) layout
      .findViewById(R.id.dialog_two_button_tv_context);
    TextView button = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_one);
    TextView button2 = (TextView) layout
      .findViewById(R.id.dialog_two_button_btn_two);
    View v1 = layout.findViewById(R.id.twobuttn1);
    View vline = layout.findViewById(R.id.v_line);
    View v2 = layout.findViewById(R.id.twobuttn2);
    button.setVisibility(View.GONE);
    vline.setVisibility(View.GONE);
    if (title == null) {
      titlet.setVisibility(View.GONE);
      v1.setVisibility(View.VISIBLE);
      v2.setVisibility(View.VISIBLE);
      messt.setText(message);
    } else {
      titlet.setPadding(0, 0, 0, 5);
      titlet.setText(title);
      messt.setText(message);
    }

    if (allowableShearc) {
      messt.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    button2.setText(sureMessage2);
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        dialog.dismiss();
        if (listener2 != null) {
          listener2.onClick(null);
        }
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(layout);
    dialog.setCancelable(false);
    ViewGroup.LayoutParams para = layout.getLayoutParams();
    para.width = (int) (context.getWindowManager().getDefaultDisplay()
      .getWidth() * 0.8);// 宽度设置为屏幕的0.8
    layout.setLayoutParams(para);
    dialog.show();
  }


}
