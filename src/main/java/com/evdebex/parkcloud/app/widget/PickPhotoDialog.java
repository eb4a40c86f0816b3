/*
 * Bottom-anchored dialog offering three text actions; a tap on any of them calls the matching
 * method of the registered ClickListenerInterface and then dismisses the dialog. Its content view,
 * click handlers and window width are set up in onCreate, so they exist only after the dialog is
 * first shown.
 */
package com.evdebex.parkcloud.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

public class PickPhotoDialog extends Dialog {
	private Context context;
	TextView tv_takePhoto, tv_pickPhoto, tv_cancel;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		void doTakePhoto();

		void doPickPhoto();

		void doCancel();
	}

	public PickPhotoDialog(Context context) {
		this(context, 0);
		this.context = context;
	}

	/**
	 * Always applies the ConfirmDialogStyle style resource, whatever theme value is passed.
	 */
	public PickPhotoDialog(Context context, int theme) {
		super(context, R.style.ConfirmDialogStyle);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init, because Android rejects window feature requests made after
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Dialog title;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_photo, null);
		setContentView(view);

		tv_takePhoto = (TextView) view.findViewById(R.id.tv_takePhoto);
		tv_pickPhoto = (TextView) view.findViewById(R.id.tv_pickPhoto);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		tv_takePhoto.setOnClickListener(new clickListener());
		tv_pickPhoto.setOnClickListener(new clickListener());
		tv_cancel.setOnClickListener(new clickListener());

		initWindow();
	}

	private void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 此处可以设置dialog显示的位置

		WindowManager windowManager = getWindow().getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
		// E.g. a display 1080 pixels wide gives a dialog 972 pixels wide; the height keeps its
		// current value.
		lp.width = (int) (d.getWidth() * 0.90); // 宽度为屏幕的90%
		getWindow().setAttributes(lp);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	/**
	 * Each tap calls the listener first and dismisses second; setClicklistener must have been
	 * called before any tap, since the listener is invoked without a null check. A view with any
	 * other id only dismisses.
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.tv_takePhoto) {
				clickListenerInterface.doTakePhoto();
			}else if(id == R.id.tv_pickPhoto) {
				clickListenerInterface.doPickPhoto();
			}else if(id == R.id.tv_cancel) {
				clickListenerInterface.doCancel();
			}
			dismiss();
		}
	}

}
