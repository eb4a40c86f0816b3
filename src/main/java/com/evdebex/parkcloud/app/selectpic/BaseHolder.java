package com.evdebex.parkcloud.app.selectpic;

import android.view.View;

/**
 * bindViews finds a row's child views; bindData fills them for one item.
 */
public abstract class BaseHolder<T> {
	/**
	 * 用于绑定布局当中的所有控件
	 *
	 * @param parentView 根布局的实例
	 */
	public abstract void bindViews(View parentView);

	/**
	 * 用于将数据与view绑定
	 *
	 * @param item
	 */
	public abstract void bindData(T item, int position);
}
