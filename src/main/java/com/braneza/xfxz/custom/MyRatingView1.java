/*
 * Provides each star cell for the rating bar library through IRatingView. getRatingView inflates
 * my_rating1 with weight 1 and stores the inflated group in a field. setCurrentState later looks
 * up iv_star in that stored group, so it acts on the cell this instance inflated most recently.
 */
package com.braneza.xfxz.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braneza.xfxz.R;
import com.xingliuhua.xlhratingbar.IRatingView;

public class MyRatingView1 implements IRatingView {
    ViewGroup mViewGroup;


    @Override
    public void setCurrentState(int state, int childCount, int childTotal) {
        ImageView iv_star=mViewGroup.findViewById(R.id.iv_star);
        // States 1 and 2 both draw the filled star and 0 draws the empty one; any other value
        // leaves the current image unchanged.
        switch (state){
            case 1:
            case 2:
                iv_star.setImageResource(R.drawable.evaluate_littlestar_yes_22);
                break;
            case 0:
                iv_star.setImageResource(R.drawable.evaluate_littlestar_no_22);
                break;
            default:
                break;
        }
    }

    @Override
    public ViewGroup getRatingView(Context context, int position, int childTotal) {
        mViewGroup = (ViewGroup) View.inflate(context, R.layout.my_rating1, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 with a wrap_content width lets the cells split the leftover width equally
        // inside a LinearLayout parent.
        layoutParams.weight=1;
        mViewGroup.setLayoutParams(layoutParams);
        return mViewGroup ;
    }
}
