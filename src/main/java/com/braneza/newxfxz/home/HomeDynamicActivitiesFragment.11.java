package com.braneza.newxfxz.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.adpter.UpdateAdp;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.mine.red.MyPayRedActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.ImageLoader;
import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.io.File;
import java.util.List;

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {

    private List<Fragment> mFraglist;
    private List<Fragment> mfirstclassificationFraglist;
    private List<Fragment> mvoteclassificationOnelist;
    private List<Fragment> mvoteclassificationTwolist;
    private DownloadManager manager;
    private ImageLoader imageLoader;
    private CustomPopWindow userPacketWindow;
    int screenWidth;
    int screenHeight;
    int lastX;
    int lastY;
    private long startTime = 0;
    private long endTime = 0;
    private boolean isclick;

    private ProgressBar bar;
    private TextView download;
    private AlertDialog downLoadDialog;

    private void showShopAlreadyGetRed() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shop_already_get_red_packet, null);
        int popupHeight = display.getHeight() * 2 / 3;
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth(), display.getHeight())
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ImageView img_back1 = (ImageView) contentView.findViewById(R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(3);
                }
            }
        });
        ImageView goto_red_list_btn = (ImageView) contentView.findViewById(R.id.goto_red_list_btn);
        goto_red_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), MyPayRedActivity.class));
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                }
            }
        });
    }

    class PopRedNewAdapter extends BaseAdapter {
        private List<ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean> list;
        Context context;


        public PopRedNewAdapter(Context context, List<ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ALLHomeIntegrationBean.InfoBean.NewUserRedBean.ListDetailsBean listDetailsBean = list.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.item_popwindow_new_user_red_packet_list, null);

            TextView money = (TextView) view.findViewById(com.galmenex.R.id.money);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView num = (TextView) view.findViewById(com.galmenex.R.id.num);
            money.setText("￥" + listDetailsBean.getSmall_money());
            num.setText("X" + listDetailsBean.getNum() + "张");

            return view;
        }
    }


    private void showUpdateApk(ALLHomeIntegrationBean.InfoBean.Version bean) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_update_apk, null);
        if (userPacketWindow != null) {
            userPacketWindow.dissmiss();
        }

        userPacketWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(display.getWidth() * 3 / 4, display.getHeight() * 2 / 3)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView cannel_text = (TextView) contentView.findViewById(com.galmenex.R.id.cannel_text);
        TextView update_text = (TextView) contentView.findViewById(com.galmenex.R.id.update_text);
        cannel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPacketWindow.dissmiss();
            }
        });
        update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPacketWindow.dissmiss();
                manager.download("https://downloads.example/images/app" + bean.getVersion() + ".apk", "幸福小站");

            }
        });
        ImageView img_back1 = (ImageView) contentView.findViewById(R.id.red_close1);
        img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPacketWindow != null) {
                    userPacketWindow.dissmiss();
                    showPop(4);
                }
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.red_list);
        UpdateAdp adapter = new UpdateAdp(mContext, bean.getVersion_text_arr());
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    // Drags the touched view within the screen bounds; a long press or a drag consumes the event,
    // a short tap lets it through as a click.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int dx = (int) event.getRawX() - lastX;
        int dy = (int) event.getRawY() - lastY;
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                isclick = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - view.getHeight();
                }
                Log.i("ssss", "left = " + left + " top = " + top + "right = " + right + "bottom = " + bottom);
                view.layout(left, top, right, bottom);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 0.1 * 1000L) {
                    isclick = true;
                } else {
                    isclick = false;
                }
                break;
            default:
                break;
        }
        return isclick;
    }


    private void openFile(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri apkUri = FileProvider.getUriForFile(getActivity(), "com.braneza.xfxz.getknowledge.download", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    private void showDownloadDialog() {
        final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_download, null, false);
        bar = (ProgressBar) view1.findViewById(com.cn.draberex.R.id.progressBar);
        download = (TextView) view1.findViewById(R.id.tv_download);
        bar.setMax(100);
        downLoadDialog = new AlertDialog.Builder(getActivity()).setTitle("正在下载").setView(view1).create();
        downLoadDialog.show();
    }

    class ShopRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public ShopRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva_str());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    class ShopRedNeedGetAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public ShopRedNeedGetAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_need_get_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SupplierRedpacketBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva_str());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    class SkyDownShopRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public SkyDownShopRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean> data) {
            super(R.layout.item_popwindow_shop_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SuppDownRedBean.ListBean item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            TextView redName = helper.getView(R.id.red_name_text);
            CustomShapeImageView icon = helper.getView(R.id.red_icon);
            imageLoader.load(icon, item.getLogo(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
            redName.setText(item.getSupplier_name());
            redDec.setText(item.getAva());
            redDate.setText("有效期:" + item.getEnd_time());
            redMoney.setText(item.getMoney());

        }
    }

    class SkyDownRedAdapter extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX, BaseViewHolder> {
        private Context mContext;
        public LayoutInflater inflater;

        public SkyDownRedAdapter(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX> data) {
            super(R.layout.item_popwindow_sky_down_red_packet_list, data);
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        protected void convert(BaseViewHolder helper, ALLHomeIntegrationBean.InfoBean.SkyDownRedBean.ListBeanXXXX item) {
            TextView redDec = helper.getView(R.id.red_dec_text);
            TextView redDate = helper.getView(R.id.red_date_text);
            TextView redMoney = helper.getView(R.id.red_money_text);
            redDec.setText("无门槛");
            redDate.setText(item.getEnd_time());
            redMoney.setText(item.getMoney() + "");

        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFraglist.get(position);
        }

        @Override
        public int getCount() {
            return mFraglist.size();
        }
    }

    public class MyPagerclasscificationAdapter extends FragmentPagerAdapter {

        public MyPagerclasscificationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mfirstclassificationFraglist.get(position);
        }

        @Override
        public int getCount() {
            return mfirstclassificationFraglist.size();
        }
    }

    public class MyVoteOneAdapter extends FragmentPagerAdapter {

        public MyVoteOneAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mvoteclassificationOnelist.get(position);
        }

        @Override
        public int getCount() {
            return mvoteclassificationOnelist.size();
        }
    }

    public class MyVoteTwoAdapter extends FragmentPagerAdapter {

        public MyVoteTwoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mvoteclassificationTwolist.get(position);
        }

        @Override
        public int getCount() {
            return mvoteclassificationTwolist.size();
        }
    }


    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            checkPointBtn(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


}
