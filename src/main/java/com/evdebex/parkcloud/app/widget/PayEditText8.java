/*
 * Shows an eight-character code as eight single-character boxes inflated from a layout, with one
 * StringBuilder holding the characters in the order typed. add and setTextAll push characters and
 * remove pops them; each call keeps the builder and the box at position equal to its length in
 * step. Watchers on the first, second and eighth boxes read that length to notify an
 * OnInputFinishedListener, and tapping any box gives the builder to an OnStartClickListener.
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

public class PayEditText8 extends LinearLayout {

	private TextView tvFirst;
	private TextView tvSecond;
	private TextView tvThird;
	private TextView tvForth;
	private TextView tvFifth;
	private TextView tvSixth;
	private TextView tvSevern;
	private TextView tvEight;

	/**
	 * Holds the entered characters; its length decides which box add fills, which box remove
	 * clears and which watcher reports.
	 */
	private StringBuilder mPassword;
	private Context context;

	private OnInputFinishedListener onInputFinishedListener;
	private OnStartClickListener onStartClickListener;

	public PayEditText8(Context context) {
		this(context, null);
	}

	public PayEditText8(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: context is needed by the inflate in initPayEditText, and initEvent needs the
	 * boxes that initPayEditText finds.
	 */
	public PayEditText8(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPayEditText();
		initEvent();
	}

	private void initEvent() {
		tvEight.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Reports the finished code when the eighth character arrives; add appends first and
			// sets the box text second, so the length already reads 8. A remove at length 8
			// empties this box while the length is still 8, and the nonempty check stops that from
			// counting as completion.
			@Override
			public void afterTextChanged(Editable s) {
				if (onInputFinishedListener != null && mPassword != null && mPassword.toString().length() == 8) {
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
				// Notifies onInputEnglishStart after the first character is added; clearing this
				// box through remove leaves its text empty, so nothing is sent.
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
				// Notifies onInputNumStart after the second character, using the same length and
				// nonempty test.
				if (onInputFinishedListener != null && mPassword != null && mPassword.toString().length() == 2) {
					if (!TextUtils.isEmpty(editable.toString())) {
						onInputFinishedListener.onInputNumStart();
					}
				}
			}
		});

		// Each box hands over the same live builder, so a listener that edits it changes the
		// stored code and every later add or remove.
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

		tvEight.setOnClickListener((v)->{
			if (null != onStartClickListener && null != mPassword) {
				onStartClickListener.onStartClick(mPassword);
			}
		});

	}


	private void initPayEditText() {
		View view = View.inflate(context, R.layout.view_pay_edit8, null);
		tvFirst = (TextView) view.findViewById(R.id.tv_psw1);
		tvSecond = (TextView) view.findViewById(R.id.tv_psw2);
		tvThird = (TextView) view.findViewById(R.id.tv_psw3);
		tvForth = (TextView) view.findViewById(R.id.tv_psw4);
		tvFifth = (TextView) view.findViewById(R.id.tv_psw5);
		tvSixth = (TextView) view.findViewById(R.id.tv_psw6);
		tvSevern = (TextView) view.findViewById(R.id.tv_psw7);
		tvEight = (TextView) view.findViewById(R.id.tv_psw8);
		mPassword = new StringBuilder();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * No length check is made here, so each setter must be called once, in box order, starting
	 * from an empty builder, for box and builder to agree.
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

	public void setTextEight(String eight) {
		tvEight.setText(eight);
		mPassword.append(eight);
	}

	/**
	 * Nothing is added once eight characters are held. The target box follows the length after the
	 * append, e.g. seven held characters plus one more reach 8 and fill the eighth box, which
	 * triggers the completion watcher; value is expected to be a single character.
	 */
	public void add(String value) {
		if (null != mPassword) {
			if (mPassword.length() < 8) {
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

				}else if(mPassword.length() == 8){
					tvEight.setText(value);
				}

			}
		}

	}

	/**
	 * The box at the current length is emptied first and the character deleted afterwards, e.g. at
	 * length 8 the eighth box clears and the length becomes 7. Nothing happens when no characters
	 * are held.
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
				}else if(mPassword.length() == 8){
					tvEight.setText("");
				}
				mPassword.deleteCharAt(mPassword.length() - 1);
			}
		}
	}

	/**
	 * The partial or complete code as a string; may hold fewer than eight characters.
	 */
	public String getText(){
		return mPassword == null ? null : mPassword.toString();
	}

	/**
	 * Feeds text one character at a time through add, so each character fills its own box and
	 * anything past the eighth is ignored; null or empty input is a no-op. Existing characters are
	 * kept and the new ones follow them.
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
	 * Completion with the full eight-character string, plus progress notices after the first and
	 * second characters, all sent from the box watchers.
	 */
	public interface OnInputFinishedListener {
		void onInputFinished(String content);
		void onInputEnglishStart();
		void onInputNumStart();
	}

	/**
	 * The argument is the live builder behind the boxes.
	 */
	public interface OnStartClickListener{
		void onStartClick(StringBuilder content);
	}
}
