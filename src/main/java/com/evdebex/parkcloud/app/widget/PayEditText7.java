/*
 * Shows a seven-character code as seven single-character boxes inflated from a layout, all backed
 * by one StringBuilder that holds the typed characters in order. Characters are pushed with add or
 * setTextAll and popped with remove, and each call updates both the builder and the box whose
 * position equals the builder's length. Text watchers on the first, second and seventh boxes check
 * that length to report progress to an OnInputFinishedListener. A tap on any box hands the builder
 * to an OnStartClickListener.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

public class PayEditText7 extends LinearLayout {

	private TextView tvFirst;
	private TextView tvSecond;
	private TextView tvThird;
	private TextView tvForth;
	private TextView tvFifth;
	private TextView tvSixth;
	private TextView tvSevern;

	/**
	 * Typed characters in entry order; its length is the number of filled boxes, and the watchers,
	 * add and remove all choose a box by it.
	 */
	private StringBuilder mPassword;
	private Context context;

	private OnInputFinishedListener onInputFinishedListener;
	private OnStartClickListener onStartClickListener;

	public PayEditText7(Context context) {
		this(context, null);
	}

	public PayEditText7(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * context must be stored before initPayEditText, which inflates with it, and initPayEditText
	 * must run before initEvent, which attaches listeners to the boxes it looks up.
	 */
	public PayEditText7(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPayEditText();
		initEvent();
	}

	private void initEvent() {
		tvSevern.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Fires when the seventh character lands: add appends to the builder before setting
			// the box text, so the length is already 7 here. When remove clears this box the
			// length is still 7 but the text is empty, so the emptiness check keeps a clear from
			// reporting completion.
			@Override
			public void afterTextChanged(Editable s) {
				if (onInputFinishedListener != null && mPassword != null && mPassword.toString().length() == 7) {
					if (!TextUtils.isEmpty(s.toString())) {
						onInputFinishedListener.onInputFinished(mPassword.toString());
					}
				}

			}
		});

		tvFirst.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Same pattern for the first box: reports onInputEnglishStart after the first
				// character is added, and stays silent when remove empties the box.
				if (onInputFinishedListener != null && mPassword != null && mPassword.toString().length() == 1) {
					if (!TextUtils.isEmpty(editable.toString())) {
						onInputFinishedListener.onInputEnglishStart();
					}
				}
			}
		});

		tvSecond.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Reports onInputNumStart after the second character is added, by the same
				// length-plus-nonempty check.
				if (onInputFinishedListener != null && mPassword != null && mPassword.toString().length() == 2) {
					if (!TextUtils.isEmpty(editable.toString())) {
						onInputFinishedListener.onInputNumStart();
					}
				}
			}
		});

		// Every box passes the builder itself rather than a copy, so anything the listener does to
		// it changes the entered code and the lengths that add and remove rely on.
		tvFirst.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});

		tvSecond.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});
		tvThird.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});
		tvForth.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});
		tvFifth.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});
		tvSixth.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});
		tvSevern.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});


	}


	private void initPayEditText() {
		View view = View.inflate(context, R.layout.view_pay_edit7, null);
		tvFirst = (TextView) view.findViewById(R.id.tv_psw1);
		tvSecond = (TextView) view.findViewById(R.id.tv_psw2);
		tvThird = (TextView) view.findViewById(R.id.tv_psw3);
		tvForth = (TextView) view.findViewById(R.id.tv_psw4);
		tvFifth = (TextView) view.findViewById(R.id.tv_psw5);
		tvSixth = (TextView) view.findViewById(R.id.tv_psw6);
		tvSevern = (TextView) view.findViewById(R.id.tv_psw7);
		mPassword = new StringBuilder();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * These setters append without checking the length, so box and builder stay matched only when
	 * they are called in order from first to seventh, one character each, on an empty builder.
	 */
	public void setTextFirst(String first) {
		tvFirst.setText(first);
		mPassword.append(first);
	}

	public void setTextSecond(String second) {
		tvSecond.setText(second);
		mPassword.append(second);
	}

	public void setTextThird(String third) {
		tvThird.setText(third);
		mPassword.append(third);
	}

	public void setTextForth(String forth) {
		tvForth.setText(forth);
		mPassword.append(forth);
	}

	public void setTextFifth(String fifth) {
		tvFifth.setText(fifth);
		mPassword.append(fifth);
	}

	public void setTextSixth(String sixth) {
		tvSixth.setText(sixth);
		mPassword.append(sixth);
	}

	public void setTextSevern(String severn) {
		tvSevern.setText(severn);
		mPassword.append(severn);
	}

	/**
	 * Ignores input once seven characters are held. The box is picked from the length after
	 * appending, e.g. a builder holding "AB" plus "C" reaches length 3 and fills the third box;
	 * value is expected to be one character.
	 */
	public void add(String value) {
		if (null != mPassword) {
			if (mPassword.length() < 7) {
				mPassword.append(value);
				if(mPassword.length() == 1){
					tvFirst.setText(value);
				}else if(mPassword.length() == 2){
					tvSecond.setText(value);
				}else if(mPassword.length() == 3){
					tvThird.setText(value);
				}else if(mPassword.length() == 4){
					tvForth.setText(value);
				}else if(mPassword.length() == 5){
					tvFifth.setText(value);
				}else if(mPassword.length() == 6){
					tvSixth.setText(value);
				}else if(mPassword.length() == 7){
					tvSevern.setText(value);

				}

			}
		}

	}

	/**
	 * Clears the box at the current length before deleting the last character, so the index still
	 * points at the filled box; e.g. with 4 characters the fourth box is emptied and the length
	 * drops to 3. An empty builder is left unchanged.
	 */
	public void remove() {
		if (null != mPassword) {
			if (mPassword.length() > 0) {
				if(mPassword.length() == 1){
					tvFirst.setText("");
				}else if(mPassword.length() == 2){
					tvSecond.setText("");
				}else if(mPassword.length() == 3){
					tvThird.setText("");
				}else if(mPassword.length() == 4){
					tvForth.setText("");
				}else if(mPassword.length() == 5){
					tvFifth.setText("");
				}else if(mPassword.length() == 6){
					tvSixth.setText("");
				}else if(mPassword.length() == 7){
					tvSevern.setText("");
				}
				mPassword.deleteCharAt(mPassword.length() - 1);
			}
		}
	}

	/**
	 * Returns the characters entered so far, which may be fewer than seven.
	 */
	public String getText(){
		return mPassword == null ? null : mPassword.toString();
	}

	/**
	 * Splits text into single characters and feeds each through add, so each lands in its own box
	 * and characters past the seventh are dropped; null or empty text does nothing. It appends to
	 * what is already held instead of replacing it.
	 */
	public void setTextAll(String text){
		try {
			if(text != null && text.length() > 0){
				char[] chars = text.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					add(""+chars[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
		this.onInputFinishedListener = onInputFinishedListener;
	}

	public void setOnStartClickListener(OnStartClickListener onStartClickListener) {
		this.onStartClickListener = onStartClickListener;
	}

	/**
	 * Callbacks driven by the box watchers: the full seven-character string on completion, plus a
	 * notice after the first and after the second character.
	 */
	public interface OnInputFinishedListener {
		void onInputFinished(String content);
		void onInputEnglishStart();
		void onInputNumStart();
	}

	/**
	 * Receives the builder that holds the code, not a string snapshot.
	 */
	public interface OnStartClickListener{
		void onStartClick(StringBuilder content);
	}
}
