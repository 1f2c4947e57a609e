/*
 * Shows one classification: the activity takes a ClassificationInfo from its launch extra, puts
 * its name in the layout's own title view, and hosts a ClassificationFragment that does the
 * loading. The fragment is committed synchronously in onChildViewCreated so it can be given the
 * info and its first reload straight away. Later resumes ask the fragment to refresh, and the
 * search bar opens SearchGoodsActivity with the classification's id.
 */
package com.galmenex.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.fragment.ClassificationFragment;

/**
 * 功  能：分类
 */

public class ClassificationActivity
        extends BaseActivity{
    /**
     * Returning false opts out of the base title setup; the layout's own backBtn and title views
     * fill that role here.
     */
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    private ImageButton backBtn;
    private TextView title;
    private ClassificationFragment classificationFragment;
    private ClassificationInfo classificationInfo;
    private RelativeLayout rltSearch;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_classification_galmenex;
    }

    @Override
    protected void onBindChildViews(){
        backBtn = findViewById(R.id.backBtn);
        title = findViewById(R.id.title);
        rltSearch = findViewById(R.id.rltSearch);
    }

    @Override
    protected void onBindChildListeners(){
        backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onBackPressed();
            }
        });
        rltSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // classificationInfo is filled in onChildViewCreated from the launch extra, and
                // its id is what the search screen receives.
                startActivity(classificationInfo.getId(), SearchGoodsActivity.class);
            }
        });

    }

    @Override
    protected void onChildViewCreated(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        classificationFragment = new ClassificationFragment();
        fragmentTransaction.add(R.id.fragmentClassification,classificationFragment);
        fragmentTransaction.show(classificationFragment);
        // Committing now rather than with commit() runs the transaction before the next lines, so
        // the fragment is added before it gets its info and is asked to reload.
        fragmentTransaction.commitNowAllowingStateLoss();
        classificationInfo = (ClassificationInfo)getSerializableExtra();
        classificationFragment.setClassificationInfo(classificationInfo);
        title.setText(classificationInfo.getName());
        classificationFragment.reload(false);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The refresh runs only when isPrepared() reports true; the first load comes from
        // reload(false) in onChildViewCreated.
        if(isPrepared()){
            classificationFragment.onRefresh();
        }
    }


    @Override
    protected void onReloadData(boolean isRefresh){
    }
}
