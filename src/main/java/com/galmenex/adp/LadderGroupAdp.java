/*
 * Shows a list of tiered group-buy offers and keeps each offer's countdown running. Both
 * constructors start a java.util.Timer that fires once a second on its own thread and posts an
 * empty message to the handler. The handler runs on the thread that built the adapter, lowers
 * every item's countdown by one and calls notifyDataSetChanged, so convert redraws every row each
 * second. convert picks one of three row layouts from the number of price tiers (up to one, two to
 * four, or five to six) and fills each tier's quantity, price, progress bar and reached-or-not
 * icon by comparing the sold total with the tier thresholds. The timer runs until destroy is
 * called, so whoever owns the adapter must call it when the list goes away.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Rows are inflated from adp_ladder_group, which both constructors pass to the CNBaseAdp base, and
 * convert fills each row from one SpellGroupInfo.
 */
public class LadderGroupAdp extends CNBaseAdp<SpellGroupInfo>
{
	/**
	 * Built once from the constructor's context and reused for every row, so each bind only asks
	 * it to load the current item's cover into that row's image view.
	 */
	ImageLoader imageLoader;
	/**
	 * Holds CountDownTimer objects by int key. clean drops the entries, while cancelAllTimers
	 * stops each one and leaves it in place, so stopping and forgetting them takes both calls,
	 * with cancelAllTimers first.
	 */
	private SparseArray<CountDownTimer> countDownMap;
	/**
	 * The one-second ticker behind the countdowns. time() cancels any earlier one before replacing
	 * it, and destroy() cancels it and sets it to null, so at most one is live per adapter.
	 */
	private Timer timer;
    /**
     * Java runs the field initializers, including the one that builds handler, right after the
     * super call and before this body, so handler already exists when time() schedules ticks that
     * post to it.
     */
    public LadderGroupAdp(Context context, @Nullable List<SpellGroupInfo> data)
	{
		super(context, R.layout.adp_ladder_group, data);
		imageLoader = new ImageLoader(context);
		countDownMap = new SparseArray<>();
		time();
	}
    /**
     * Works like the other constructor, except that the base class gets emptyView and no context;
     * the context is still needed here to build the image loader.
     */
    public LadderGroupAdp(Context context, @Nullable List<SpellGroupInfo> data, View emptyView)
	{
        super(R.layout.adp_ladder_group, data,emptyView);
        imageLoader = new ImageLoader(context);
		countDownMap = new SparseArray<>();
		time();
    }
    
    // Ticks every countdown down by one second and redraws the list
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Every item is decremented on each tick, including items already at zero, so ended
			// items keep going negative (2, 1, 0, -1, ...). convert treats any value of zero or
			// less as ended, so those rows keep showing the ended text.
			for (SpellGroupInfo info : getData()) {
				info.setActivity_count_down(info.getActivity_count_down()-1);
			}
			// Rebinds every row, so convert reruns all of the tier and progress-bar logic once a
			// second, not just the countdown text.
			notifyDataSetChanged();
		}
	};
	
	long second = 0;
	
	/**
	 * Starts the once-a-second ticking. Because the method is private, only the two constructors
	 * ever call it.
	 */
	private void time()
	{
		// The earlier timer is cancelled first because two live timers would each post a tick
		// every second, and every countdown would then fall by two per second.
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
		}
		
		// A delay of 0 and a period of 1000 ms put the first tick, and so the first decrement,
		// almost right after construction: a countdown of 60 read from the data shows 59 within
		// the first moment. Timer.schedule runs at a fixed delay, so a late tick pushes the later
		// ones back instead of catching up.
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the Timer's background thread and only posts a message; every change to
				// the data and the views happens later in handleMessage, on the handler's thread.
				// The what value 0 is never read.
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	/**
	 * Stops the ticking for good. time() is private and only the constructors call it, so a
	 * destroyed adapter never ticks again. A second call does nothing because timer is already
	 * null.
	 */
	public void destroy()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
    
    /**
     * Only forgets the stored timers. Any that are still running keep running, so call
     * cancelAllTimers before this when they must stop.
     */
    public void clean()
	{
		countDownMap.clear();
	}
	
	/**
	 * The null check matters only before construction finishes, because both constructors assign
	 * countDownMap. Entries are cancelled but stay in the map.
	 */
	public void cancelAllTimers()
	{
		if (countDownMap == null) {
			return;
		}
		
		// The size is read once, and each value is fetched through the key at that index, so the
		// map must not change during the loop; cancelling an entry does not change it.
		int length = countDownMap.size();
		for (int i = 0; i < length; i++) {
			CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
			if (cdt != null) {
				cdt.cancel();
			}
		}
	}
    
	/**
	 * The base adapter calls this each time a row is bound, which includes every second after
	 * notifyDataSetChanged. Holders are reused between items, so each tier branch sets the
	 * visibility of every slot in the layout it shows and also hides the other two layouts. Any
	 * view left untouched would keep the previous item's state.
	 */
	@Override
	protected void convert(@NonNull BaseViewHolder helper, SpellGroupInfo item)
	{
		// The countdown is kept in seconds and Util.getDuration is given milliseconds, so 90
		// becomes 90000. Any value of zero or less shows the fixed text saying the activity has
		// ended.
		if(item.getActivity_count_down()>0){
			Util.getDuration((TextView) helper.getView(R.id.time),item.getActivity_count_down()*1000);
		}else{
			helper.setText(R.id.time,"活动已结束");
		}
		// Name, cover, button, stock and price are set for every item, whatever its tier count.
		helper.setText(R.id.name, item.getName());
		// The image view id comes from the com.cn.draberex resource class rather than this app's
		// R, so the row layout must contain a view with that id.
		imageLoader.load(helper.getView(com.cn.draberex.R.id.img), item.getCover_path());
		// The literal comes first in the comparison, so a null is_over value falls to the else
		// branch and the row shows the green join button instead of throwing.
		if("1".equals(item.getIs_over())){
			helper.setBackgroundRes(R.id.spell, R.drawable.bg_gray_round);
			helper.setTextColor(R.id.spell, Color.LTGRAY);
			helper.setText(R.id.spell, "已拼完");
		}else{
			helper.setBackgroundRes(R.id.spell, R.drawable.bg_green_round);
			// An ARGB literal: alpha ff makes it fully opaque, and the RGB part is the green
			// 34b815.
			helper.setTextColor(R.id.spell, 0xff34b815);
			helper.setText(R.id.spell, "去拼团");
		}
		// Builds the remaining-stock label from a prefix, the stock number and the item-unit
		// character; a stock of 12 reads 剩余:12件.
		helper.setText(R.id.stock_num, "剩余:"+item.getStock_num()+"件");
		// The branch depends only on the tier count. Zero or one tier uses layout1 with a
		// struck-out original price and the group price, two to four tiers use layout2, and five
		// or six use layout3 with its Copy-suffixed views. For more than six tiers no branch runs,
		// and the row's tier views keep whatever they showed for the item last bound to this
		// holder. The zero-or-one branch reads no tier entries, so an empty stair list never
		// indexes into the list.
		if(item.getStair().size()==0 || item.getStair().size()==1){
			helper.getView(R.id.layout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.layout2).setVisibility(View.GONE);
			helper.getView(R.id.layout3).setVisibility(View.GONE);

			// Shows the regular price crossed out, next to the purchase price set just below it.
			TextView original_price=(TextView) helper.getView(R.id.original_price);
			original_price.setText("¥"+item.getPrice());
			// setFlags replaces the paint's whole flag set with the strike-through flag rather
			// than adding to it.
			original_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
			helper.setText(R.id.price, item.getPurch_price());
		}else
		//=======两阶=======
			if(item.getStair().size()==2){
			helper.getView(R.id.layout1).setVisibility(View.GONE);
			helper.getView(R.id.layout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.layout3).setVisibility(View.GONE);

			helper.getView(R.id.progressBarLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayout2).setVisibility(View.GONE);
			helper.getView(R.id.progressBarLayout3).setVisibility(View.GONE);
			helper.getView(R.id.Gone1).setVisibility(View.VISIBLE);
			helper.getView(R.id.Gone2).setVisibility(View.GONE);
			helper.getView(R.id.Gone3).setVisibility(View.GONE);
			helper.getView(R.id.priceLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout3).setVisibility(View.GONE);
			helper.getView(R.id.priceLayout4).setVisibility(View.GONE);
			helper.getView(R.id.textGone1).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone2).setVisibility(View.GONE);
			helper.getView(R.id.textGone3).setVisibility(View.GONE);

			((TextView)helper.getView(R.id.goods_num1)).setText(item.getStair().get(0).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num2)).setText(item.getStair().get(1).getGoods_num()+"件");
			((TextView)helper.getView(R.id.money1)).setText("¥"+item.getStair().get(0).getMoney());
			((TextView)helper.getView(R.id.money2)).setText("¥"+item.getStair().get(1).getMoney());
			// The checks run from the highest threshold down, so the first one that matches is the
			// highest tier reached; this reading holds when thresholds rise with the tier index.
			// Both sides go through Integer.parseInt, so a non-numeric sold total or threshold
			// throws NumberFormatException, and nothing here catches it.
			if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(1).getGoods_num())){
				((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
				((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
				// Reaching the top tier is the only case in which the end marker's background is
				// passtrue and its icon shows reached; every lower case sets passfalse.
				helper.getView(R.id.GoneBack1).setBackgroundResource(R.color.passtrue);
				((ImageView)helper.getView(R.id.GoneImage1)).setImageResource(R.drawable.groupbuy_time_pass);
			}else{
				// The sold total has met the first threshold but not the second, so image1 shows
				// reached and the bar shows how far the total has moved toward the second
				// threshold.
				if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(0).getGoods_num())){
												// The bar value is the distance past the lower
												// threshold divided by the gap between the two
												// thresholds. Both differences go to Util.div with a
												// third argument of 2, and the result is multiplied
												// by 100 through Util.mul and cast to int. Taking
												// those helpers as plain arithmetic, thresholds of
												// 10 and 20 with 15 sold give 5 / 10 = 0.5, which is
												// drawn as 50.
												String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(0).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(1).getGoods_num(),item.getStair().get(0).getGoods_num())),2));
					((ProgressBar)helper.getView(R.id.progressBar1)).setProgress((int)Util.mul(num,"100"));
					((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
					// The top tier is still ahead, so the end marker stays passfalse with the
					// not-reached icon, as it does in the empty case below.
					helper.getView(R.id.GoneBack1).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImage1)).setImageResource(R.drawable.groupbuy_time_nopass);
				}else{
					((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(0);
					((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_nopass);
					// Below the first threshold nothing is reached: the bar is at 0 and every icon
					// shows not reached.
					helper.getView(R.id.GoneBack1).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImage1)).setImageResource(R.drawable.groupbuy_time_nopass);
				}
			}
		}else
			//=======三阶=======
			if(item.getStair().size()==3){
			// Three tiers reuse layout2 with two bars and Gone2 as the end marker. Bar j (counting
			// from 1) spans stair j-1 to stair j, and image j switches to the reached icon once
			// the sold total meets stair j-1.
			helper.getView(R.id.layout1).setVisibility(View.GONE);
			helper.getView(R.id.layout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.layout3).setVisibility(View.GONE);

			helper.getView(R.id.progressBarLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayout3).setVisibility(View.GONE);
			helper.getView(R.id.Gone1).setVisibility(View.GONE);
			helper.getView(R.id.Gone2).setVisibility(View.VISIBLE);
			helper.getView(R.id.Gone3).setVisibility(View.GONE);
			helper.getView(R.id.priceLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout3).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout4).setVisibility(View.GONE);
			helper.getView(R.id.textGone1).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone2).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone3).setVisibility(View.GONE);

			((TextView)helper.getView(R.id.goods_num1)).setText(item.getStair().get(0).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num2)).setText(item.getStair().get(1).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num3)).setText(item.getStair().get(2).getGoods_num()+"件");
			((TextView)helper.getView(R.id.money1)).setText("¥"+item.getStair().get(0).getMoney());
			((TextView)helper.getView(R.id.money2)).setText("¥"+item.getStair().get(1).getMoney());
			((TextView)helper.getView(R.id.money3)).setText("¥"+item.getStair().get(2).getMoney());
			// The sold total meets the third threshold, so both bars are full, both icons show
			// reached and the end marker turns passtrue.
			if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(2).getGoods_num())){
				((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(100);
				((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_pass);
				helper.getView(R.id.GoneBack2).setBackgroundResource(R.color.passtrue);
				((ImageView)helper.getView(R.id.GoneImage2)).setImageResource(R.drawable.groupbuy_time_pass);
			}else{
				// The second threshold is met but not the third, so bar1 is full and only bar2 is
				// partial.
				if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(1).getGoods_num())){
					((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
					// The fraction is measured between the second and third thresholds. With
					// thresholds 10, 20 and 40 and 25 sold, it is (25-20)/(40-20) = 0.25, drawn as
					// 25.
					String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(1).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(2).getGoods_num(),item.getStair().get(1).getGoods_num())),2));
					((ProgressBar)helper.getView(R.id.progressBar2)).setProgress((int)Util.mul(num,"100"));
					((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_pass);
					helper.getView(R.id.GoneBack2).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImage2)).setImageResource(R.drawable.groupbuy_time_nopass);
				}else{
					// Only the first threshold is met. Bar2 is set to 0 explicitly because a
					// reused row may still hold an earlier value.
					if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(0).getGoods_num())){
						((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(0);
						// With thresholds 10, 20 and 40 and 12 sold, bar1 gets (12-10)/(20-10) =
						// 0.2, drawn as 20.
						String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(0).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(1).getGoods_num(),item.getStair().get(0).getGoods_num())),2));
						((ProgressBar)helper.getView(R.id.progressBar1)).setProgress((int)Util.mul(num,"100"));
						((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_nopass);
						// The end marker stays not reached in every case except the top one.
						helper.getView(R.id.GoneBack2).setBackgroundResource(R.color.passfalse);
						((ImageView)helper.getView(R.id.GoneImage2)).setImageResource(R.drawable.groupbuy_time_nopass);
					}else{
						((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(0);
						((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(0);
						((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_nopass);
						((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_nopass);
						// Nothing is reached: both bars are at 0 and both icons and the end marker
						// show not reached.
						helper.getView(R.id.GoneBack2).setBackgroundResource(R.color.passfalse);
						((ImageView)helper.getView(R.id.GoneImage2)).setImageResource(R.drawable.groupbuy_time_nopass);
					}
				}
			}
		}else
			//=======四阶=======
			if(item.getStair().size()==4){
			// Four tiers fill all of layout2: three bars, four price blocks, three labels and
			// Gone3 as the end marker. This is the longest ladder layout2 can hold.
			helper.getView(R.id.layout1).setVisibility(View.GONE);
			helper.getView(R.id.layout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.layout3).setVisibility(View.GONE);

			helper.getView(R.id.progressBarLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayout3).setVisibility(View.VISIBLE);
			helper.getView(R.id.Gone1).setVisibility(View.GONE);
			helper.getView(R.id.Gone2).setVisibility(View.GONE);
			helper.getView(R.id.Gone3).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout1).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout2).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout3).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayout4).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone1).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone2).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGone3).setVisibility(View.VISIBLE);

			((TextView)helper.getView(R.id.goods_num1)).setText(item.getStair().get(0).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num2)).setText(item.getStair().get(1).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num3)).setText(item.getStair().get(2).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_num4)).setText(item.getStair().get(3).getGoods_num()+"件");
			((TextView)helper.getView(R.id.money1)).setText("¥"+item.getStair().get(0).getMoney());
			((TextView)helper.getView(R.id.money2)).setText("¥"+item.getStair().get(1).getMoney());
			((TextView)helper.getView(R.id.money3)).setText("¥"+item.getStair().get(2).getMoney());
			((TextView)helper.getView(R.id.money4)).setText("¥"+item.getStair().get(3).getMoney());
			// The sold total meets the fourth threshold, so all three bars are full and the end
			// marker turns passtrue.
			if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(3).getGoods_num())){
				((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBar3)).setProgress(100);
				((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.image3)).setImageResource(R.drawable.groupbuy_time_pass);
				helper.getView(R.id.GoneBack3).setBackgroundResource(R.color.passtrue);
				((ImageView)helper.getView(R.id.GoneImage3)).setImageResource(R.drawable.groupbuy_time_pass);
			}else{
				// The third threshold is met but not the fourth, so bars 1 and 2 are full and bar3
				// carries the fraction.
				if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(2).getGoods_num())){
					((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(100);
													// With thresholds 10, 20, 40 and 80 and 60 sold,
													// bar3 gets (60-40)/(80-40) = 0.5, drawn as 50.
													String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(2).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(3).getGoods_num(),item.getStair().get(2).getGoods_num())),2));
					((ProgressBar)helper.getView(R.id.progressBar3)).setProgress((int)Util.mul(num,"100"));
					((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.image3)).setImageResource(R.drawable.groupbuy_time_pass);
					helper.getView(R.id.GoneBack3).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImage3)).setImageResource(R.drawable.groupbuy_time_nopass);
				}else{
					// The second threshold is met but not the third, so bar2 carries the fraction
					// and bar3 is reset to 0.
					if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(1).getGoods_num())){
						((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(100);
										// With the same thresholds and 30 sold, bar2 gets
										// (30-20)/(40-20) = 0.5, drawn as 50.
										String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(1).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(2).getGoods_num(),item.getStair().get(1).getGoods_num())),2));
						((ProgressBar)helper.getView(R.id.progressBar2)).setProgress((int)Util.mul(num,"100"));

						((ProgressBar)helper.getView(R.id.progressBar3)).setProgress(0);

						((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.image3)).setImageResource(R.drawable.groupbuy_time_nopass);
						// Only the top-tier case makes the end marker passtrue; here it stays
						// passfalse.
						helper.getView(R.id.GoneBack3).setBackgroundResource(R.color.passfalse);
						((ImageView)helper.getView(R.id.GoneImage3)).setImageResource(R.drawable.groupbuy_time_nopass);
					}else{
						// Only the first threshold is met, so bar1 carries the fraction and bars 2
						// and 3 are reset to 0.
						if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(0).getGoods_num())){
											// A total that equals a threshold exactly gives a zero
											// fraction: thresholds 10 and 20 with 10 sold give 0 /
											// 10 = 0, so image1 shows reached while bar1 stays
											// empty.
											String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(0).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(1).getGoods_num(),item.getStair().get(0).getGoods_num())),2));
							((ProgressBar)helper.getView(R.id.progressBar1)).setProgress((int)Util.mul(num,"100"));
							((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(0);
							((ProgressBar)helper.getView(R.id.progressBar3)).setProgress(0);
							((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_nopass);
							((ImageView)helper.getView(R.id.image3)).setImageResource(R.drawable.groupbuy_time_nopass);
							// The end marker stays not reached because the fourth threshold is
							// still ahead.
							helper.getView(R.id.GoneBack3).setBackgroundResource(R.color.passfalse);
							((ImageView)helper.getView(R.id.GoneImage3)).setImageResource(R.drawable.groupbuy_time_nopass);
						}else{
							((ProgressBar)helper.getView(R.id.progressBar1)).setProgress(0);
							((ProgressBar)helper.getView(R.id.progressBar2)).setProgress(0);
							((ProgressBar)helper.getView(R.id.progressBar3)).setProgress(0);
							((ImageView)helper.getView(R.id.image1)).setImageResource(R.drawable.groupbuy_time_nopass);
							((ImageView)helper.getView(R.id.image2)).setImageResource(R.drawable.groupbuy_time_nopass);
							((ImageView)helper.getView(R.id.image3)).setImageResource(R.drawable.groupbuy_time_nopass);
							// No threshold is met, so every bar is at 0 and every icon shows not
							// reached.
							helper.getView(R.id.GoneBack3).setBackgroundResource(R.color.passfalse);
							((ImageView)helper.getView(R.id.GoneImage3)).setImageResource(R.drawable.groupbuy_time_nopass);
						}
					}
				}
			}
		}else
			//=======五阶=======
			if(item.getStair().size()==5){

			// Five tiers switch to layout3, whose slots carry the Copy suffix: four bars, five
			// price blocks, four labels and GoneCopy4 as the end marker, with the sixth-tier slots
			// hidden.
			helper.getView(R.id.layout1).setVisibility(View.GONE);
			helper.getView(R.id.layout2).setVisibility(View.GONE);
			helper.getView(R.id.layout3).setVisibility(View.VISIBLE);

			// Bar slot 5 is hidden because five tiers need only four bars.
			helper.getView(R.id.progressBarLayoutCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy5).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy1).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy2).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy3).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.GoneCopy5).setVisibility(View.GONE);
			helper.getView(R.id.priceLayoutCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy5).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy6).setVisibility(View.GONE);
			helper.getView(R.id.textGoneCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy5).setVisibility(View.GONE);

			((TextView)helper.getView(R.id.goods_numCopy1)).setText(item.getStair().get(0).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy2)).setText(item.getStair().get(1).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy3)).setText(item.getStair().get(2).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy4)).setText(item.getStair().get(3).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy5)).setText(item.getStair().get(4).getGoods_num()+"件");
			((TextView)helper.getView(R.id.moneyCopy1)).setText("¥"+item.getStair().get(0).getMoney());
			((TextView)helper.getView(R.id.moneyCopy2)).setText("¥"+item.getStair().get(1).getMoney());
			((TextView)helper.getView(R.id.moneyCopy3)).setText("¥"+item.getStair().get(2).getMoney());
			((TextView)helper.getView(R.id.moneyCopy4)).setText("¥"+item.getStair().get(3).getMoney());
			((TextView)helper.getView(R.id.moneyCopy5)).setText("¥"+item.getStair().get(4).getMoney());
			// The sold total meets the fifth threshold, so all four bars are full and the end
			// marker turns passtrue.
			if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(4).getGoods_num())){
				((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(100);
				((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
				helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passtrue);
				((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
			}else{
				// The fourth threshold is met but not the fifth, so bars 1 to 3 are full and bar4
				// carries the fraction.
				if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(3).getGoods_num())){
					((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(100);
													// With thresholds 10, 20, 40, 80 and 100 and 90
													// sold, bar4 gets (90-80)/(100-80) = 0.5, drawn as
													// 50.
													String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(3).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(4).getGoods_num(),item.getStair().get(3).getGoods_num())),2));
					((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress((int)Util.mul(num,"100"));

					((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
					// The top tier is not reached, so the end marker shows passfalse with the
					// not-reached icon.
					helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
				}else{
					// The third threshold is met, so bar3 carries the fraction and bar4 is reset
					// to 0 for a reused row.
					if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(2).getGoods_num())){
						((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
						((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
										// With the same thresholds and 50 sold, bar3 gets
										// (50-40)/(80-40) = 0.25, drawn as 25.
										String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(2).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(3).getGoods_num(),item.getStair().get(2).getGoods_num())),2));
						((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress((int)Util.mul(num,"100"));
						((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
						((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
						// The end marker stays passfalse in every lower case.
						helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passfalse);
						((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
					}else{
						// The second threshold is met, so bar2 carries the fraction and bars 3 and
						// 4 are reset to 0.
						if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(1).getGoods_num())){
							((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
											// With the same thresholds and 35 sold, bar2 gets
											// (35-20)/(40-20) = 0.75, drawn as 75.
											String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(1).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(2).getGoods_num(),item.getStair().get(1).getGoods_num())),2));
							((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress((int)Util.mul(num,"100"));
							((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
							((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
							((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
							((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
							// The end marker stays not reached.
							helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passfalse);
							((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
						}else{
							// Only the first threshold is met, so bar1 carries the fraction and
							// every later bar is reset to 0.
							if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(0).getGoods_num())){
												// With the same thresholds and 14 sold, bar1 gets
												// (14-10)/(20-10) = 0.4, drawn as 40.
												String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(0).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(1).getGoods_num(),item.getStair().get(0).getGoods_num())),2));
								((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress((int)Util.mul(num,"100"));
								((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
								((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
								((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
								// Not reached, as in every case below the top tier.
								helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passfalse);
								((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
							}else{
								((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
								((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
								// Below the first threshold every Copy bar is at 0 and every icon,
								// including the end marker, shows not reached.
								helper.getView(R.id.GoneBackCopy4).setBackgroundResource(R.color.passfalse);
								((ImageView)helper.getView(R.id.GoneImageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
							}
						}
					}
				}
			}
		}else
			//=======六阶=======
			if(item.getStair().size()==6){
			// Six tiers fill all of layout3: five bars, six price blocks, five labels and
			// GoneCopy5 as the end marker. This is the longest ladder the adapter draws.
			helper.getView(R.id.layout1).setVisibility(View.GONE);
			helper.getView(R.id.layout2).setVisibility(View.GONE);
			helper.getView(R.id.layout3).setVisibility(View.VISIBLE);

			helper.getView(R.id.progressBarLayoutCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.progressBarLayoutCopy5).setVisibility(View.VISIBLE);
			helper.getView(R.id.GoneCopy1).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy2).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy3).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy4).setVisibility(View.GONE);
			helper.getView(R.id.GoneCopy5).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy5).setVisibility(View.VISIBLE);
			helper.getView(R.id.priceLayoutCopy6).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy1).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy2).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy3).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy4).setVisibility(View.VISIBLE);
			helper.getView(R.id.textGoneCopy5).setVisibility(View.VISIBLE);

			((TextView)helper.getView(R.id.goods_numCopy1)).setText(item.getStair().get(0).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy2)).setText(item.getStair().get(1).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy3)).setText(item.getStair().get(2).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy4)).setText(item.getStair().get(3).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy5)).setText(item.getStair().get(4).getGoods_num()+"件");
			((TextView)helper.getView(R.id.goods_numCopy6)).setText(item.getStair().get(5).getGoods_num()+"件");
			((TextView)helper.getView(R.id.moneyCopy1)).setText("¥"+item.getStair().get(0).getMoney());
			((TextView)helper.getView(R.id.moneyCopy2)).setText("¥"+item.getStair().get(1).getMoney());
			((TextView)helper.getView(R.id.moneyCopy3)).setText("¥"+item.getStair().get(2).getMoney());
			((TextView)helper.getView(R.id.moneyCopy4)).setText("¥"+item.getStair().get(3).getMoney());
			((TextView)helper.getView(R.id.moneyCopy5)).setText("¥"+item.getStair().get(4).getMoney());
			((TextView)helper.getView(R.id.moneyCopy6)).setText("¥"+item.getStair().get(5).getMoney());
			// The sold total meets the sixth threshold, so all five bars are full and the end
			// marker turns passtrue.
			if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(5).getGoods_num())){
				((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(100);
				((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(100);
				((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
				((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_pass);
				helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passtrue);
				((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_pass);
			}else{
				// The fifth threshold is met but not the sixth, so bars 1 to 4 are full and bar5
				// carries the fraction.
				if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(4).getGoods_num())){
					((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(100);
					((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(100);
														// With thresholds 10, 20, 40, 80, 100 and 200 and
														// 150 sold, bar5 gets (150-100)/(200-100) = 0.5,
														// drawn as 50.
														String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(4).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(5).getGoods_num(),item.getStair().get(4).getGoods_num())),2));
					((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress((int)Util.mul(num,"100"));
					((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
					((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_pass);
					// The end marker shows reached only in the top case, so it is passfalse here.
					helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
					((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
				}else{
					// The fourth threshold is met, so bar4 carries the fraction and bar5 is reset
					// to 0.
					if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(3).getGoods_num())){
						((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
						((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
						((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(100);
											// With the same thresholds and 95 sold, bar4 gets
											// (95-80)/(100-80) = 0.75, drawn as 75.
											String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(3).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(4).getGoods_num(),item.getStair().get(3).getGoods_num())),2));
						((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress((int)Util.mul(num,"100"));
						((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(0);
						((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_pass);
						((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
						// Not reached, since the sixth threshold is still ahead.
						helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
						((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
					}else{
						// The third threshold is met, so bar3 carries the fraction and bars 4 and
						// 5 are reset to 0.
						if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(2).getGoods_num())){
							((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
							((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(100);
												// With the same thresholds and 60 sold, bar3 gets
												// (60-40)/(80-40) = 0.5, drawn as 50.
												String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(2).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(3).getGoods_num(),item.getStair().get(2).getGoods_num())),2));
							((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress((int)Util.mul(num,"100"));
							((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
							((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(0);
							((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_pass);
							((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
							((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
							// The end marker stays passfalse.
							helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
							((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
						}else{
							// The second threshold is met, so bar2 carries the fraction and bars 3
							// to 5 are reset to 0.
							if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(1).getGoods_num())){
								((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(100);
												// With the same thresholds and 25 sold, bar2 gets
												// (25-20)/(40-20) = 0.25, drawn as 25.
												String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(1).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(2).getGoods_num(),item.getStair().get(1).getGoods_num())),2));
								((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress((int)Util.mul(num,"100"));
								((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
								((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(0);
								((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
								((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_pass);
								((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
								((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
								// Not reached.
								helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
								((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
							}else{
								// Only the first threshold is met, so bar1 carries the fraction
								// and bars 2 to 5 are reset to 0.
								if(Integer.parseInt(item.getPurch_sales_sum())>=Integer.parseInt(item.getStair().get(0).getGoods_num())){
													// With the same thresholds and 18 sold, bar1 gets
													// (18-10)/(20-10) = 0.8, drawn as 80.
													String num=String.valueOf(Util.div(String.valueOf(Util.sub(item.getPurch_sales_sum(),item.getStair().get(0).getGoods_num())),String.valueOf(Util.sub(item.getStair().get(1).getGoods_num(),item.getStair().get(0).getGoods_num())),2));
									((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress((int)Util.mul(num,"100"));
									((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(0);
									((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_pass);
									((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
									// The end marker stays not reached.
									helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
									((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
								}else{
									((ProgressBar)helper.getView(R.id.progressBarCopy1)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy2)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy3)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy4)).setProgress(0);
									((ProgressBar)helper.getView(R.id.progressBarCopy5)).setProgress(0);
									((ImageView)helper.getView(R.id.imageCopy1)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy2)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy3)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy4)).setImageResource(R.drawable.groupbuy_time_nopass);
									((ImageView)helper.getView(R.id.imageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
									// Below the first threshold every Copy bar is at 0 and every
									// icon, including the end marker, shows not reached.
									helper.getView(R.id.GoneBackCopy5).setBackgroundResource(R.color.passfalse);
									((ImageView)helper.getView(R.id.GoneImageCopy5)).setImageResource(R.drawable.groupbuy_time_nopass);
								}
							}
						}
					}
				}
			}
		}

	}
}
