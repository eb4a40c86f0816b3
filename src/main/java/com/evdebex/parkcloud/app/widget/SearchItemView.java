/*
 * Builds one row of a search-name list: a name label and a delete icon inflated from a layout,
 * with the icon visible only when isSelecte is 1 and gone for any other value. The name listener
 * is attached as given, even if null, while the delete listener is attached only when one is
 * passed.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

public class SearchItemView extends LinearLayout {

	private String str;
	private int isSelecte;
	private Context context;
	private OnClickListener deleteClick, nameClick;

	public SearchItemView(Context context, String str, int isSelecte, OnClickListener nameClick, OnClickListener deleteClick) {
		super(context);
		this.str = str;
		this.context = context;
		this.isSelecte = isSelecte;
		this.deleteClick = deleteClick;
		this.nameClick = nameClick;
		initView();
	}

	private void initView() {
		// Inflated without a parent and then added as this layout's single child.
		View view = LayoutInflater.from(context).inflate(R.layout.item_search_name, null);
		TextView tv_name = view.findViewById(R.id.tv_name);
		ImageView iv_delete = view.findViewById(R.id.iv_delete);

		tv_name.setText(str);
		if (isSelecte == 1) {
			iv_delete.setVisibility(VISIBLE);
		} else {
			iv_delete.setVisibility(GONE);
		}
		tv_name.setOnClickListener(nameClick);
		if(deleteClick != null){
			iv_delete.setOnClickListener(deleteClick);
		}
		addView(view);
	}

}
