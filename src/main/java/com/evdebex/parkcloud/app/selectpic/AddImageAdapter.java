/*
 * Binds a grid of picked images plus an add-placeholder tile to item_select_pic views, with the
 * list and its remove and getCount calls supplied by BaseSimpleAdapter. A real image shows its
 * delete badge, and tapping the badge removes the item, refreshes the grid, then reports the old
 * position to the delete listener. Tapping the placeholder either shows a limit toast or tells the
 * add listener how many more images may be picked. That count treats one list entry as the
 * placeholder.
 */
package com.evdebex.parkcloud.app.selectpic;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.ToastUtil;

public class AddImageAdapter extends BaseSimpleAdapter<PublicImage> {
	private OnItemDeleteListhener deleteListhener;
	private OnItemAddListhener addListhener;
	private OnLongClickListhener longClickListhener;

	/**
	 * Maximum number of real images; the placeholder is not counted against it.
	 */
	private int size = 9;
	private int isShow = 1;

	public AddImageAdapter(Context context) {
		super(context);
	}

	public AddImageAdapter(Context context, int i) {
		super(context);
		isShow = i;
	}

	public void setDeleteListhener(OnItemDeleteListhener deleteListhener) {
		this.deleteListhener = deleteListhener;
	}

	public void setAddListhener(OnItemAddListhener addListhener) {
		this.addListhener = addListhener;
	}

	public void setLongClickListhener(OnLongClickListhener longClickListhener) {
		this.longClickListhener = longClickListhener;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	protected BaseHolder<PublicImage> getHolder() {
		return new BaseHolder<PublicImage>() {
			ImageView img;
			CardView img_delet;

			@Override
			public void bindViews(View parentView) {
				img = (ImageView) parentView.findViewById(R.id.img);
				img_delet = (CardView)parentView.findViewById(R.id.iv_delet);
			}

			@Override
			public void bindData(PublicImage item, final int position) {
				if (!item.isAdd()) {
					img_delet.setVisibility(View.VISIBLE);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					if (!TextUtils.isEmpty( item.cover)) {
						if (item.cover.startsWith("http")){
							GlideUtil.load(context, item.cover, img);
						}else {
							Glide.with(context).load(Uri.parse("file://"+item.cover)).into(img);
						}
					}

				} else {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img_delet.setVisibility(View.GONE);
					Glide.with(context).load(R.mipmap.add_pic_icon).into(img);
				}
				// The handler captures the position from bind time and removes the item before
				// notifying, so the delete listener receives the index the item had.
				img_delet.setOnClickListener(v->{
						remove(position);
						notifyDataSetChanged();
						if (deleteListhener != null) {
							deleteListhener.delete(position);
						}
				});

				img.setOnClickListener(v -> {
						if (item.isAdd) {
							// Example with size 9: nine images plus the placeholder give a count
							// of 10, so the toast shows; four images give a count of 5, so
							// addClick receives 9 + 1 - 5 = 5. The add listener is called without
							// a null check, so it must be set first.
							if (getCount()==size+1){
								ToastUtil.show("最多选择"+size+"张哦");
							}else {
								addListhener.addClick(size + 1 - getCount());
							}
						}
				});
			}
		};
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.item_select_pic;
	}


	public interface OnItemDeleteListhener {
		void delete(int position);
	}

	public interface OnItemAddListhener {
		void addClick(int size);
	}

	public interface OnLongClickListhener {
		void onLongClick(int first, int last);
	}
}
