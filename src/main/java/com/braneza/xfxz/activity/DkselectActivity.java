/*
 * Lets the user pick one plot from a list passed in, and returns that plot to the caller. The list
 * arrives as the serializable extra "data". The first plot starts checked and is returned when
 * nothing is tapped. A tap clears every plot's check flag, checks the tapped plot and puts it in
 * the result intent under "data". Both the commit button and the back icon finish with that
 * intent.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.DkselectItemAdapter;
import com.braneza.xfxz.bean.RenyangBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DkselectActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dkselect);

        // Without extras, mDikuai keeps its default null, and the check below closes the screen.
        if (getIntent().getExtras()!=null)
            mDikuai= (List<RenyangBean.DataBean.DikuaiBean>) getIntent().getExtras().getSerializable("data");
        if (mDikuai == null || mDikuai.isEmpty()) {
            finish();
            return;
        }
        // Pre-checking the first plot matches the default that exitAcivity returns when no row was
        // tapped.
        mDikuai.get(0).setCheck(true);
        initView();
        setData();
    }

    //控件
    private ImageView top_view_back;
    private TextView top_view_text;
    private ListView lv_dkselect;
    private Button btn_inada_commit;

    //适配器
    private DkselectItemAdapter mDkselectItemAdapter;

    //数据
    private List<RenyangBean.DataBean.DikuaiBean> mDikuai;
    private RenyangBean.DataBean.DikuaiBean mDikuaiBean;
    private Intent mIntent;

    private Map<Integer,Boolean> state=new HashMap<>();
    private boolean isselect=false;

    private void initView(){
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_text= (TextView) findViewById(R.id.top_view_text);
        lv_dkselect= (ListView) findViewById(R.id.lv_dkselect);
        btn_inada_commit= (Button) findViewById(R.id.btn_inada_commit);

        mDkselectItemAdapter=new DkselectItemAdapter(this,mDikuai);
        lv_dkselect.setAdapter(mDkselectItemAdapter);

        top_view_back.setOnClickListener(this);
        btn_inada_commit.setOnClickListener(this);
        lv_dkselect.setOnItemClickListener(this);

        // The intent is created once, so each tap can overwrite its "data" extra before the screen
        // closes.
        mIntent=new Intent();
    }
    private void setData(){
        top_view_text.setText("地块选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_inada_commit:
                exitAcivity();
                break;
            case R.id.top_view_back:
                exitAcivity();
                break;
        }
    }

    private void exitAcivity() {
        // Only a tap sets isselect, and a tap has already stored the chosen plot, so this branch
        // fills in the first plot.
        if (!isselect){
            mDikuaiBean=mDikuai.get(0);
            mIntent.putExtra("data",mDikuaiBean);
        }
            // Code 0 is the value of Activity.RESULT_CANCELED, so the caller cannot tell commit
            // from back by the code. Both paths carry the "data" extra.
            setResult(0, mIntent);
            finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DkselectItemAdapter.ViewHolder viewHolder= (DkselectItemAdapter.ViewHolder) view.getTag();

        // The flags are cleared on the beans, which the adapter draws from, so the redraw below
        // shows only the new check.
        for (RenyangBean.DataBean.DikuaiBean dikuaiBean : mDikuai) {
            dikuaiBean.setCheck(false);
            viewHolder.dkselectItemName.setChecked(dikuaiBean.isCheck());
            mDkselectItemAdapter.notifyDataSetChanged();
        }
        isselect=true;
        mDikuaiBean= mDikuai.get(position);
        mDikuaiBean.setCheck(true);
        mDkselectItemAdapter.notifyDataSetChanged();
        // Each tap replaces the extra, so the last tapped plot is the one returned.
        mIntent.putExtra("data",mDikuaiBean);
    }
}
