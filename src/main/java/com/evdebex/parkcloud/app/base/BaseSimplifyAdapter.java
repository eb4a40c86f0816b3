/*
 * Base for ListView and GridView adapters that keeps its own list of rows, so later changes to a
 * list passed in do not reach the adapter; subclasses supply only getView. setData, addALL and
 * clearAll change the rows without notifying, so callers call notifyDataSetChanged afterwards.
 */
package com.evdebex.parkcloud.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：子类只写 getView。数据放在自己的列表里，
 * setData 换成给定的内容，addALL 追加，clearAll 清空；刷新由调用者 notifyDataSetChanged。
 */
public abstract class BaseSimplifyAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected LayoutInflater mInflater;

    public BaseSimplifyAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // A null list starts the adapter empty, and setData and addALL treat null the same way.
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void addALL(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void clearAll() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever rows before it are inserted or
        // removed.
        return position;
    }
}
