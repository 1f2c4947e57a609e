/*
 * Shows a BasePop popup listing CtrlItem entries and reports a tapped item to an
 * OnItemClickListener before dismissing. The ListView's tag stores the last selected position,
 * starting at 0, and the click handler compares against it to tell a new selection from a repeat.
 * popAnim opens the list with a vertical scale-in and closes it by dismissing at once.
 */
package com.cn.draberex.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.draberex.R;
import com.cn.draberex.util.CNUtil;
import com.cn.draberex.view.pop.common.CtrlItem;
import com.cn.draberex.view.pop.common.PopItemCtrlAdp;

import java.util.List;

public class FilterPop extends BasePop {

	private ListView lViFilter;
	private PopItemCtrlAdp popItemCtrlAdp;
	private OnItemClickListener onItemClickListener;

	public FilterPop(Activity baseActivity, final List<CtrlItem> ctrlItemList, final boolean isShowCheck) {
		// Defaults hasDarkBg and isResponseChecked to true.
		this(baseActivity, ctrlItemList, true, true, isShowCheck);
	}

	public FilterPop(Activity baseActivity, final List<CtrlItem> ctrlItemList, boolean hasDarkBg, final boolean isShowCheck) {
		this(baseActivity, ctrlItemList, hasDarkBg, true, isShowCheck);
	}

	public FilterPop(Activity baseActivity, final List<CtrlItem> ctrlItemList, boolean hasDarkBg, final boolean isResponseChecked, final boolean isShowCheck) {
		super(baseActivity, R.layout.pop_filter_list, hasDarkBg);
		getContentView().findViewById(R.id.viewBlack).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPop();
					}
				});
		lViFilter = (ListView) getContentView().findViewById(R.id.lViFilter);
		// Past five items the height is capped at five rows plus 10 dip, e.g. 8 items still show 5
		// rows and scroll.
		if (ctrlItemList.size() > 5) {
			lViFilter.getLayoutParams().height = baseActivity.getResources().getDimensionPixelOffset(R.dimen.item_height) * 5 + CNUtil.dip2px(10.0f);
		}

		// Position 0 counts as already selected, so a first tap on item 0 is a repeat.
		lViFilter.setTag(0);
		popItemCtrlAdp = new PopItemCtrlAdp(baseActivity, ctrlItemList);
		lViFilter.setAdapter(popItemCtrlAdp);
		lViFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// A new position moves the check mark only when isShowCheck is set, but always
					// updates the tag and notifies the listener.
					if (position != (int) lViFilter.getTag()) {
						if (isShowCheck) {
							for (CtrlItem ctrlItem : ctrlItemList)
								ctrlItem.setChecked(false);
							ctrlItemList.get(position).setChecked(true);
						}
						lViFilter.setTag(position);
						if (onItemClickListener != null)
							onItemClickListener.onItemChecked(position, ctrlItemList.get(position));
					} else if (isResponseChecked && onItemClickListener != null)
						onItemClickListener.onItemChecked(position, ctrlItemList.get(position));
					// Every tap dismisses the popup, even an unreported repeat; an exception
					// thrown earlier skips this.
					dismissPop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void popAnim(final boolean isOpen) {
		if (isOpen) {
			// Posted so it runs after layout; the adapter is refreshed first so the current
			// checked states are drawn.
			lViFilter.post(new Runnable() {
				@Override
				public void run() {
					Animation ra;
					if (isOpen) {
						notifySetChanged();
						// Scales height from 0 to 1 over 150 ms, anchored at the top since no
						// pivot is given.
						ra = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
					} else {
						ra = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
						ra.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										dismiss();
									}
								});
					}
					ra.setDuration(150);
					lViFilter.clearAnimation();
					lViFilter.setAnimation(ra);
					ra.start();
				}
			});
		} else {
			dismiss();
		}
	}

	public void notifySetChanged() {
		if (popItemCtrlAdp != null)
			popItemCtrlAdp.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemChecked(int position, CtrlItem item);
	}
}
