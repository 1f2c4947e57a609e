/*
 * Login screen: onCreate opens the "logininfo" preferences, and onCreateView inflates the layout,
 * wires the three click targets and pre-fills any saved name and password through initData.
 * Tapping login checks the lengths, shows the spinner and sends a GET with the encoded credentials
 * through request(). On success, request() stores the login flag, user id, name, password and
 * token in the same preferences and posts "tab_five" on EventBus. Back posts "tab_one" and swaps
 * the container to B0_IndexFragment, and register starts A1_SignupActivity for a result.
 */
package com.braneza.xfxz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.A1_SignupActivity;
import com.braneza.xfxz.bean.LoginError;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.model.LoginModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class A0_SigninFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {

    /**
     * Request code passed to startActivityForResult when opening A1_SignupActivity.
     */
    private static final int REQUEST_SIGN_UP = 1;

    private Button login;
    private EditText userName;
    private EditText password;
    private ImageView back;

    private TextView register;

    private LoginModel loginModel;

    /**
     * Ends in "&" so onClick can append username= and password= directly; being public static, the
     * base login URL is readable from other classes.
     */
    public static String url = "http://203.0.113.10/api/app/user.php?act=login&";

    private SpinKitView spinKitView;
    private String name;
    private String psd;
    /**
     * Created in onCreate, which runs before onCreateView, so initData and the success callback
     * can both rely on it being set.
     */
    private SharedPreferences mSp;
    private SharedPreferences.Editor edit;
    private String token;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "logininfo" file is read by AdoptClassificationFragment for its "address" key.
        mSp = getContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        edit = mSp.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_a0_signin, container, false);
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        // Stays hidden until a login request starts, and each request callback hides it again.
        spinKitView.setVisibility(View.INVISIBLE);

        back = (ImageView) view.findViewById(R.id.login_back);
        login = (Button) view.findViewById(R.id.login_login);
        userName = (EditText) view.findViewById(R.id.login_name);
        password = (EditText) view.findViewById(R.id.login_password);
        register = (TextView) view.findViewById(R.id.login_register);
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Must run after the two EditTexts are found above, because it writes into them.
        initData();
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        Resources resource = this.getActivity().getBaseContext().getResources();
        String username = resource.getString(R.string.user_name_cannot_be_empty);
        String pass = resource.getString(R.string.password_cannot_be_empty);
        switch (v.getId()) {
            case R.id.login_back:
                // Posts the plain string "tab_one" on the default EventBus before the fragment
                // replaces itself, so subscribers learn of the tab change first.
                EventBus.getDefault().post("tab_one");
                CloseKeyBoard();
                B0_IndexFragment b0_indexFragment = new B0_IndexFragment();
                FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                // Replaces whatever is in fragment_container and registers the index fragment
                // under the tag "tab_five".
                localFragmentTransaction.replace(R.id.fragment_container, b0_indexFragment, "tab_five");
                localFragmentTransaction.commit();
                break;

            case R.id.login_register:
                Intent intent = new Intent(getActivity(), A1_SignupActivity.class);
                startActivityForResult(intent, REQUEST_SIGN_UP);
                break;

            case R.id.login_login:
                name = userName.getText().toString();
                psd = password.getText().toString();

                // Checks run in order (name 2–20 characters, then password 6–20), and each failure
                // shows a centred toast and breaks out of the switch, so no request is sent; for
                // example, the name "a" stops here with the too-short message.
                if (name.length() < 2) {
                    ToastView toast = new ToastView(getActivity(), resource.getString(R.string.username_too_short));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                if (name.length() > 20) {
                    ToastView toast = new ToastView(getActivity(), resource.getString(R.string.username_too_long));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                if (psd.length() < 6) {
                    ToastView toast = new ToastView(getActivity(), resource.getString(R.string.password_too_short));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                if (psd.length() > 20) {
                    ToastView toast = new ToastView(getActivity(), resource.getString(R.string.password_too_long));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                //判断输入的字段是否为空
                if ("".equals(name)) {
                    ToastView toast = new ToastView(getActivity(), username);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if ("".equals(psd)) {
                    ToastView toast = new ToastView(getActivity(), pass);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The spinner is shown and the keyboard closed before the asynchronous
                    // request, so the user sees progress while waiting.
                    spinKitView.setVisibility(View.VISIBLE);
                    CloseKeyBoard();
                    //登录请求
                    String url1 = url + "username=" + Uri.encode(name) + "&password=" + Uri.encode(psd);
                    request(url1);
                }
                break;
        }
    }

    private void request(String url) {
        // The request is tagged with this fragment for OkGo's tag-based cancelling, and
        // CacheMode.DEFAULT leaves caching to the HTTP cache headers under the key "cacheKey".
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // isShown is true only when the view and all its ancestors are visible,
                        // and the spinner is then set to GONE.
                        if (spinKitView.isShown()) {
                            spinKitView.setVisibility(View.GONE);
                        }
                        //使用GSON来解析
                        Gson gson = new Gson();
                        // The same body is parsed into both beans, and the two checks below are
                        // independent: success is judged by the exact message text, failure by a
                        // status of 0.
                        LoginSuccess loginSuccess = gson.fromJson(s, LoginSuccess.class);
                        LoginError loginError = gson.fromJson(s, LoginError.class);
                        // Success needs the message to equal "登陆成功" exactly; any other text skips
                        // storing the login.
                        if(loginSuccess.getMessage().equals("登陆成功")){
                            // commit writes synchronously; the saved username and userpwd are what
                            // initData later puts back into the fields.
                            edit.putBoolean("login",true);
                            edit.putString("userid",loginSuccess.getData().getUser_id());
                            edit.putString("username", name);
                            edit.putString("userpwd", psd);
                            edit.putString("token",token);
                            edit.commit();
                            // Posts "tab_five" so EventBus subscribers can react to the completed
                            // login.
                            EventBus.getDefault().post("tab_five");
                        }
                        if(loginError.getStatus()==0){
                            Toast.makeText(getActivity(),"登陆失败",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (spinKitView.isShown()) {
                            spinKitView.setVisibility(View.GONE);
                        }
                        // The guard skips the toast when the fragment is no longer attached to an
                        // activity by the time the callback runs.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),"登陆失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        if (loginModel.responseStatus.succeed == 1 && url.endsWith("/user/signin")) {
            Intent intent = new Intent();
            intent.putExtra("login", true);
        }
    }

    //输入完成后隐藏软键盘
    public void CloseKeyBoard() {
        //去除EditTtext焦点
        userName.clearFocus();
        // Hides the keyboard using userName's window token, which belongs to the same window as
        // the password field, so it works whichever field had focus.
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(this.getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.userName.getWindowToken(), 0); //隐藏键盘

    }

    //读取本地保存的账号密码，都存在则填入输入框
    private void initData() {
        boolean isNameEmpty;
        boolean isPwdEmpty;
        String username = mSp.getString("username", null);
        String userpwd = mSp.getString("userpwd", null);
        // Despite their names, each flag is true when the stored value exists, that is, not null.
        isNameEmpty = username != null;
        isPwdEmpty = userpwd != null;
        // The non-short-circuit & evaluates both flags but gives the same result as &&: the fields
        // are filled only when both a name and a password were saved.
        if (isNameEmpty & isPwdEmpty) {
            userName.setText(username);
            password.setText(userpwd);
        }
    }
}
