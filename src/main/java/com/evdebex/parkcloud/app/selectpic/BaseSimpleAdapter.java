/*
 * Pairs each row view with a BaseHolder. A new row is inflated from getLayoutResource and given a
 * fresh holder whose bindViews runs once, and the holder is stored as the view's tag. Recycled
 * rows reuse that tag, so only bindData runs for them. setData replaces the rows and refreshes the
 * list itself, while remove does not.
 */
package com.evdebex.parkcloud.app.selectpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合 BaseHolder 的适配器：子类给出行布局和 holder，每行 bindViews 一次、每次 bindData。
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data = new ArrayList<>();

    public BaseSimpleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored instead of throwing; the caller calls
        // notifyDataSetChanged after a removal.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder = getHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view came out of this method, so its tag is the holder stored when it was
            // inflated.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        return convertView;
    }

    protected abstract BaseHolder<T> getHolder();

    protected abstract int getLayoutResource();
}
