/*
 * Binds exchange goods cards with an image, struck-through original price, name, stock and number
 * of successful exchanges. Each card also has an optional task button that opens
 * MyMissionActivity, a collapsible rule text and a cost line. Each item's type field holds the
 * rule's expanded state across rebinds, and toggling it refreshes the whole list.
 */
package com.galmenex.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.R;
import com.galmenex.activity.MyMissionActivity;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class TescoEnjoyAdp extends CNBaseAdp<GoodsInfo> {

    ImageLoader imageLoader;
    Context context;

    public TescoEnjoyAdp(Context context, @Nullable List<GoodsInfo> data) {
        super(context, R.layout.adp_tesco_enjoy, data);
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    public TescoEnjoyAdp(Context context, @Nullable List<GoodsInfo> data, View emptyView) {
        super(R.layout.adp_tesco_enjoy, data, emptyView);
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsInfo item) {
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img), item.getCover_path());
        TextView rule = helper.getView(R.id.rule);
        ImageView openrule = helper.getView(R.id.openrule);
        TextView price = (TextView) helper.getView(R.id.price);
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText("原价" + item.getPrice());

        TextView task = (TextView) helper.getView(R.id.task);
        if ("1".equals(item.getIs_task())) {
            task.setVisibility(View.VISIBLE);
        } else {
            task.setVisibility(View.GONE);
        }


        // The listener starts the activity with the context kept from the constructor.
        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyMissionActivity.class));
            }
        });


        rule.setText(item.getIntroduce_text());


        // The line count is known only after layout, so the check runs in a pre-draw listener that
        // removes itself and runs once per bind. Returning false skips the current frame, so the
        // view is drawn again with the new maxLines.
        rule.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rule.getViewTreeObserver().removeOnPreDrawListener(this);

                int ellipsisCount = rule.getLineCount();
                // A rule of one line or fewer needs no toggle. 10000 lines serves as no limit.
                if (ellipsisCount <= 1) {
                    openrule.setVisibility(View.GONE);
                    rule.setMaxLines(10000);
                } else {
                    openrule.setVisibility(View.VISIBLE);
                    // Type 0 means collapsed to one line and any other value means expanded. A
                    // click flips the value and rebinds every row.
                    if (item.getType() == 0) {
                        rule.setMaxLines(1);
                        openrule.setImageResource(R.drawable.home_icon_unfold_white);
                    } else {
                        rule.setMaxLines(10000);
                        openrule.setImageResource(R.drawable.home_icon_unfold_white_two);
                    }
                    openrule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getType() == 0) {
                                item.setType(1);
                            } else {
                                item.setType(0);
                            }
                            notifyDataSetChanged();
                        }
                    });
                }

                return false;
            }
        });

        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.stock, "库存:" + item.getStock());
        helper.setText(R.id.exchange_success, "已有" + item.getPay_num() + "人兑换成功");

        // When the husk list passes isValidList, each husk is joined as name x num with + between
        // them, and the coupon is appended when is_coupon is "1". Example: husks A with 2 and B
        // with 1, plus coupon C with 1, give Ax2+Bx1+Cx1. Without husks the line is the coupon
        // alone or, failing that, the present price.
        if (CNValidatorUtil.isValidList(item.getHusk())) {
            String text = "";
            for (int i = 0; i < item.getHusk().size(); i++) {
                if (i == 0) {
                    text = text + item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum();
                } else {
                    text = text + "+" + item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum();
                }
            }
            if ("1".equals(item.getIs_coupon())) {
                text = text + "+" + item.getCoupon_title() + "x" + item.getCoupon_num();
            }
            helper.setText(R.id.where, text);
        } else if ("1".equals(item.getIs_coupon())) {
            helper.setText(R.id.where, item.getCoupon_title() + "x" + item.getCoupon_num());
        } else {
            helper.setText(R.id.where, "¥" + item.getPresent_price());
        }

    }
}
