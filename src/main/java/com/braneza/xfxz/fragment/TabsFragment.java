/*
 * Hosts five tab pages in one container and switches between them from a row of image buttons,
 * from string events posted on the default EventBus, and from the result of a sign-in screen.
 * onCreateView builds the page array, reusing any page the FragmentManager still holds under the
 * tag "tab" plus its index, and init then wires the buttons and selects the first tab.
 * OnTabSelected maps a tab name to a page index and button styling, and showFragment adds or shows
 * that page while hiding the rest. The fifth tab first checks a stored login flag and may open the
 * sign-in activity instead.
 */
package com.braneza.xfxz.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.bean.LoginSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabsFragment extends Fragment{

    /**
     * Opened in onCreateView on the private "userInfo" preferences file, and the editor is taken
     * once from it.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;



    B0_IndexFragment homeFragment;

    private AdoptClassificationFragment mZhihuiFragment;
    private PersonalFragment mPersonalFragment;
    private CartFragmentHtml mCartFragmentHtml;
    E0_ProfileFragment profileFragment;
    C0_ShoppingCartFragment shoppingCartFragment;

    D0_CategoryFragment searchFragment;
    InterestFragment_new interestFragment;
    TextView tab_one;
    TextView tab_two;
    TextView tab_three;
    TextView tab_four;
    TextView tab_five;
    ImageView tab_onebg;
    ImageView tab_twobg;
    ImageView tab_threebg;
    ImageView tab_fourbg;
    ImageView tab_fivebg;
    /**
     * The position in this array is the tab index: 0 home, 1 AdoptClassificationFragment, 2
     * interest, 3 cart, 4 personal. findPage and showFragment both rely on this order, because the
     * index i also forms the fragment tag "tab" + i.
     */
    private Fragment[] mFragments;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onReceiverEventBus only receives posts
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.toolbar, container, false);
        //初始化userInfo
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        // After the activity is recreated, the FragmentManager may already hold pages tagged
        // "tab0" to "tab4". Reusing them stops showFragment from adding a second copy next to the
        // restored one. Each cast must match the class stored at that index.
        homeFragment = findPage(0) != null ? (B0_IndexFragment) findPage(0) : new B0_IndexFragment();
        mZhihuiFragment = findPage(1) != null ? (AdoptClassificationFragment) findPage(1) : new AdoptClassificationFragment();
        interestFragment = findPage(2) != null ? (InterestFragment_new) findPage(2) : new InterestFragment_new();
        mCartFragmentHtml = findPage(3) != null ? (CartFragmentHtml) findPage(3) : new CartFragmentHtml();
        mPersonalFragment = findPage(4) != null ? (PersonalFragment) findPage(4) : new PersonalFragment();


        mFragments = new Fragment[]{homeFragment, mZhihuiFragment, interestFragment, mCartFragmentHtml
                , mPersonalFragment};
        // Must run after mFragments is built, because init ends by selecting tab one, which calls
        // showFragment(0) over the array.
        init(mainView);


        return mainView;
    }
    @TargetApi(11)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of destroying and
        // recreating it.
        setRetainInstance(true);
    }

    /**
     * Binds the five label and image pairs. Only the image views get click listeners, each passing
     * its fixed tab name to OnTabSelected.
     */
    void init(View mainView) {
        tab_one = (TextView) mainView.findViewById(R.id.toolbar_tabone);
        tab_onebg = (ImageView) mainView.findViewById(R.id.toolbar_tabonebg);
        tab_onebg.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                OnTabSelected("tab_one");
            }});
        tab_two = (TextView) mainView.findViewById(R.id.toolbar_tabtwo);
        tab_twobg = (ImageView) mainView.findViewById(R.id.toolbar_tabtwobg);
        tab_twobg.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                OnTabSelected("tab_two");
            }});
        tab_three = (TextView) mainView.findViewById(R.id.toolbar_tabthree);
        tab_threebg = (ImageView) mainView.findViewById(R.id.toolbar_tabthreebg);
        tab_threebg.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                OnTabSelected("tab_three");
            }});
        tab_four = (TextView) mainView.findViewById(R.id.toolbar_tabfour);
        tab_fourbg = (ImageView) mainView.findViewById(R.id.toolbar_tabfourbg);
        tab_fourbg.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                OnTabSelected("tab_four");
            }});
        tab_five = (TextView) mainView.findViewById(R.id.toolbar_tabfive);
        tab_fivebg = (ImageView) mainView.findViewById(R.id.toolbar_tabfivebg);
        tab_fivebg.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                OnTabSelected("tab_five");
            }});
        // Selects tab one on every view creation, so the home page is visible and styled as the
        // default.
        OnTabSelected("tab_one");
    }

    /**
     * Each branch shows its page, marks exactly one image as selected and colours its label, and
     * gives the other four labels the black colour. A name that matches none of the five branches
     * changes nothing.
     */
    public void OnTabSelected(String tabName){

        if(tabName == "tab_one") {
            showFragment(0);
            tab_onebg.setSelected(true);
            tab_twobg.setSelected(false);
            tab_threebg.setSelected(false);
            tab_fourbg.setSelected(false);
            tab_fivebg.setSelected(false);
            tab_one.setTextColor(this.getResources().getColor(R.color.selector_textview_color));
            tab_two.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_three.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_four.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_five.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
        }else
        if(tabName == "tab_two") {
            showFragment(1);
            tab_onebg.setSelected(false);
            tab_twobg.setSelected(true);
            tab_threebg.setSelected(false);
            tab_fourbg.setSelected(false);
            tab_fivebg.setSelected(false);
            tab_one.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_two.setTextColor(this.getResources().getColor(R.color.selector_textview_color));
            tab_three.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_four.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_five.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));

        }else
        if(tabName == "tab_three") {
            showFragment(2);
            tab_onebg.setSelected(false);
            tab_twobg.setSelected(false);
            tab_threebg.setSelected(true);
            tab_fourbg.setSelected(false);
            tab_fivebg.setSelected(false);
            tab_one.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_two.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_three.setTextColor(this.getResources().getColor(R.color.selector_textview_color));
            tab_four.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_five.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
        }else
        if(tabName == "tab_four") {
            showFragment(3);
            tab_onebg.setSelected(false);
            tab_twobg.setSelected(false);
            tab_threebg.setSelected(false);
            tab_fourbg.setSelected(true);
            tab_fivebg.setSelected(false);
            tab_one.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_two.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_three.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_four.setTextColor(this.getResources().getColor(R.color.selector_textview_color));
            tab_five.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
        }else
        if(tabName == "tab_five") {

            // Reads the "login" flag from the private "logininfo" file, and a missing flag counts
            // as false. When it is false, the sign-in screen is started with request code 1 and
            // the visible page is left as it was, although the fifth button is still styled as
            // selected below.
            SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
            boolean flag=sharedPreferences.getBoolean("login",false);
            if(!flag){
                Intent intent=new Intent(getActivity(), A0_SigninActivity.class);
                startActivityForResult(intent,1);
            }else{
                showFragment(4);
            }

            tab_onebg.setSelected(false);
            tab_twobg.setSelected(false);
            tab_threebg.setSelected(false);
            tab_fourbg.setSelected(false);
            tab_fivebg.setSelected(true);
            tab_one.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_two.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_three.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_four.setTextColor(this.getResources().getColor(R.color.selector_textview_color_black));
            tab_five.setTextColor(this.getResources().getColor(R.color.selector_textview_color));
        }
    }


    /**
     * Any String posted to the default EventBus is treated as a tab name, so a post of "tab_four"
     * switches to the cart page.
     */
    @Subscribe
    public void onReceiverEventBus(String toTab){
        OnTabSelected(toTab);
    }


    /******************接收数据返回的界面****************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        //根据上面发送过来的请求吗来区别
        switch ( requestCode ) {
            case 1:
                //resultCode为回传的标记，回传的是RESULT_OK ， RESULT_CANCELE
                switch ( resultCode ) {
                    // With RESULT_OK nothing changes, so the earlier page stays visible while the
                    // fifth button remains styled as selected.
                    case Activity.RESULT_OK:

                        break;

                    // A cancelled result that carries data is handled as a completed sign-in: it
                    // reads the "userinfo" extra as a LoginSuccess, shows the personal page and
                    // makes all five images visible. Without data, the code falls back to tab one
                    // so that the styling matches a visible page again.
                    case Activity.RESULT_CANCELED:
                        if (data!=null){
                            Bundle bundle = data.getExtras();
                            LoginSuccess userInfo = (LoginSuccess)bundle.get("userinfo");
                            showFragment(4);
                            tab_onebg.setVisibility(View.VISIBLE);
                            tab_twobg.setVisibility(View.VISIBLE);
                            tab_fivebg.setVisibility(View.VISIBLE);
                            tab_threebg.setVisibility(View.VISIBLE);
                            tab_fourbg.setVisibility(View.VISIBLE);
                        }else {
                            OnTabSelected("tab_one");
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换碎片的方法
     * @param index
     */
    private void showFragment(int index) {
        // All adds, shows and hides go into one transaction, so only one page is visible after it
        // runs. For example, showFragment(2) adds the interest page under the tag "tab2" if it is
        // not yet added, shows it, and hides pages 0, 1, 3 and 4.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                if (!fragment.isAdded()) { // 先判断是否被add过
                    fragmentTransaction.add(R.id.fragment_container, fragment, "tab" + i);
                }
                fragmentTransaction.show(fragment); // 显示需要显示的
            } else {
                fragmentTransaction.hide(fragment); // 隐藏其他
            }
        }
        // commit schedules the transaction on the main thread instead of running it immediately.
        fragmentTransaction.commit();
    }

    /**
     * Returns null until showFragment has added the page with that tag, which makes onCreateView
     * create a new instance.
     */
    private Fragment findPage(int index) {
        return getFragmentManager().findFragmentByTag("tab" + index);
    }
}
