/*
 * Shows a list screen backed by ActivityAdp over a new, empty ActivityInfo list that this class
 * never fills. onChildViewCreated sets a vertical layout with transparent dividers of marginNormal
 * height and reports a count of 0 to Util.judgePullRefreshStatus. onReloadData does nothing.
 * Pull-to-refresh and load-more only stop the indicator after half a second, so no request is made
 * from here.
 */
package com.galmenex.fragment;

import android.os.Handler;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.adp.ActivityAdp;
import com.galmenex.bean.ActivityInfo;
import com.galmenex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment implements OnAllListener {
          private   IRecyclerView       recyclerView;
          @Override protected int  onGetChildView() {
                    return R.layout.fragment_activity_galmenex;
          }

          @Override protected void onBindChildViews() {
                    recyclerView= (IRecyclerView) findViewById(R.id.recyclerView);
          }

          @Override protected void onBindChildListeners() {
                    recyclerView.setOnAllListener(this);
          }


          @Override public void    onVisible() {
                    super.onVisible();
                    // Runs on every visibility change, so the status bar text style is reapplied
                    // whenever this page is shown again.
                    setStatusBarTextColorStyle(true);
          }

          @Override protected void onChildViewCreated() {
                    CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, getResources().getDimensionPixelSize(R.dimen.marginNormal));

                    List<ActivityInfo> orderInfoList=new ArrayList<>();
                    ActivityAdp orderAdp=new ActivityAdp(getActivity(),orderInfoList);
                    recyclerView.setIAdapter(orderAdp);
                    // A count of 0 is passed, matching the empty list given to the adapter.
                    Util.judgePullRefreshStatus(recyclerView, 0);
          }

          @Override protected void onReloadData(boolean isRefresh) {

          }

          @Override public boolean isShowTitleInit() {
                    return false;
          }

          @Override public void onRefresh() {
                    // The 500 ms delay only hides the refresh indicator; no data is reloaded.
                    new Handler().postDelayed(new Runnable() {
                              @Override public void run() {
                                        recyclerView.setRefreshing(false);
                              }
                    }, 500);
          }

          @Override public void onLoadMore() {
                    // Load-more ends the same way as refresh, with setRefreshing(false) after 500
                    // ms and no request.
                    new Handler().postDelayed(new Runnable() {
                              @Override public void run() {
                                        recyclerView.setRefreshing(false);
                              }
                    }, 500);
          }
}
