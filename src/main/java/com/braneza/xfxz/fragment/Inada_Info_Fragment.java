/*
 * Shows the details of one InadaBean.DataBean passed in through newInstance. The bean travels in
 * the arguments bundle as a Serializable, is read back in onCreate, and is written into ten
 * TextViews once initView binds them. setData picks the labels by price and by the shipping value.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InadaBean;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Inada_Info_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Inada_Info_Fragment extends Fragment {

    private static final String ARG_PARAM = "data";


    private TextView inada_details_dtname,inada_details_person,inada_details_yield,inada_details_num;
    private TextView inada_details_shengyu,inada_details_price_person,inada_details_price,inada_details_pstime,inada_details_shtime;
    private Button redpacket_button;
    private Button distribution_food;
    private TextView inada_details_phone,inada_details_distribution;

    private InadaBean.DataBean mDataBean;

    /**
     * Storing the bean in the arguments lets the framework restore it when it re-creates the
     * fragment.
     */
    public static Inada_Info_Fragment newInstance(InadaBean.DataBean data) {
        Inada_Info_Fragment fragment = new Inada_Info_Fragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public.
     */
    public Inada_Info_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mDataBean stays null and setData leaves the views as inflated.
            mDataBean = (InadaBean.DataBean) getArguments().getSerializable(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inada_info, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        inada_details_dtname=(TextView)view.findViewById(R.id.inada_details_dtname);
        inada_details_person=(TextView)view.findViewById(R.id.inada_details_person);
        inada_details_yield=(TextView)view.findViewById(R.id.inada_details_yield);
        inada_details_num=(TextView)view.findViewById(R.id.inada_details_num);
        inada_details_shengyu=(TextView)view.findViewById(R.id.inada_details_shegnyu);
        inada_details_price_person=(TextView)view.findViewById(R.id.inada_details_price_person);
        inada_details_price=(TextView)view.findViewById(R.id.inada_details_price);
        inada_details_shtime=(TextView)view.findViewById(R.id.inada_details_rytime);
        inada_details_pstime=(TextView)view.findViewById(R.id.inada_details_pstime);
        inada_details_phone=(TextView)view.findViewById(R.id.inada_details_phone);
        // Runs after every view is bound, since setData writes into them.
        setData(mDataBean);

    }

    /**
     * Public so callers can refresh the texts later; it needs initView to have run, and a null
     * bean changes nothing.
     */
    public void setData(InadaBean.DataBean bean){
        if (bean!=null) {
            inada_details_person.setText(bean.getAdmin_user_name());
            inada_details_phone.setText(bean.getAdmin_user_phone());
            inada_details_dtname.setText(bean.getDaotian_name());
            // price is parsed as a double, so a non-numeric value throws. Example: "12.5" gives
            // 认养费用： with ￥12.5, while "0" gives 赠送人： with 未知.
            if (Double.parseDouble(bean.getPrice())>0) {
                inada_details_price_person.setText("认养费用：");
                inada_details_price.setText("￥"+bean.getPrice());
            }else{
                inada_details_price_person.setText("赠送人：");
                inada_details_price.setText("未知");
            }
            inada_details_shtime.setText(bean.getRenyang_time());
            // Area and unit are joined with no separator.
            inada_details_num.setText(bean.getMianji()+bean.getUnit());
            // shipping above 1 reports yield and remainder in kg; for example chanliang "500" with
            // unit "亩" gives 500kg/亩/年. Otherwise only the unit follows the numbers, such as
            // 500亩/年.
            if (Integer.parseInt(bean.getShipping())>1){
                inada_details_yield.setText(bean.getChanliang()+"kg/"+bean.getUnit()+"/年");
                inada_details_shengyu.setText(bean.getLiangshi()+"kg");
            }else{
                inada_details_yield.setText(bean.getChanliang()+bean.getUnit()+"/年");
                inada_details_shengyu.setText(bean.getLiangshi()+""+bean.getUnit());
            }
        }

    }

}
