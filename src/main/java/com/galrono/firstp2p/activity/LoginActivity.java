/*
 * Runs the sign-in screen, which also serves to re-verify the current user's password, and routes
 * the user onward afterwards. onCreate stores the entry extras, initData switches the screen
 * between login mode and password-verify mode, and handleClick dispatches taps. A login tap is
 * validated in initAll and then posted by requestLogin to a LoginResponseHandler. Leaving through
 * exitLogin or finishing registration through onActivityResult both close this screen after
 * choosing where to go next. fromKey, investmentMarks and transmissionParams are carried forward
 * to the screens opened later.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.GestureManager;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    private EditText  usernameInput , passwordInput, verificationInput;

    private Button loginButton;
    private TextView forgotPasswordText, registerText, backText, titleText;
    LinearLayout verificationLayout;
    private ImageView verificationImage;
    private boolean verificationShown = false;
    /**
     * Set from the "isVerifyPassword" extra in initData; when true, initData also locks the
     * account field and hides the register and forgot-password links.
     */
    boolean verifyPassword = false; // 验证登录密码，为true时，账号不可编辑
    boolean fromGesture = false;

    /** 是否失去会话 */
    private boolean tokenLost = false;

    private InputMethodManager inputMethodManager;

    /**
     * fromKey starts as "" but onCreate overwrites it with the raw extra, which may be null;
     * openGesturePage checks it with StringUtils.isEmpty before forwarding it.
     */
    public String investmentMarks, specialOrCommon, fromKey = "";
    /**
     * Holds investmentMarks under the key "transmissionData", and onActivityResult passes it to
     * openNextActivity; it stays null when no "Investment_Marks" extra arrived.
     */
    public HashMap<String, String> transmissionParams;
    int counter;
    String extraText;
    public int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the shared ImageLoader with default settings; refreshVerifyImage depends on
        // this before it loads the captcha image.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getContext());
        ImageLoader.getInstance().init(config);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        fromKey = intent.getStringExtra("from_key");
        if (bundle != null) {
            specialOrCommon = bundle.getString("special_or_common");
            // The map is created only when a non-empty "Investment_Marks" value exists, so later
            // readers must cope with a null map.
            if (!StringUtils.isEmpty(bundle.getString("Investment_Marks"))) {
                investmentMarks = bundle.getString("Investment_Marks");
                transmissionParams = new HashMap<String, String>();
                if (transmissionParams != null)
                    transmissionParams.put("transmissionData", investmentMarks);
            }
        }
    }

    @Override
    protected void onResume() {
        // The "key_needgesture" extra takes this screen off the shared list of screens that skip
        // the gesture lock; any other launch puts it on the list, adding it only once. The list is
        // updated before super.onResume() runs.
        if (getIntent().getBooleanExtra("key_needgesture", false))
            GestureManager.getNoGestureActivities().remove(LoginActivity.class.getName());
        else if (!GestureManager.getNoGestureActivities().contains(LoginActivity.class.getName()))
            GestureManager.getNoGestureActivities().add(LoginActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity);
        MobclickAgent.onEvent(this, "loginenter");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initData() {
        backText = (TextView) this.findViewById(R.id.backText);
        backText.setVisibility(View.VISIBLE);
        backText.setText(getString(R.string.btn_str_cancel));
        titleText = (TextView) this.findViewById(R.id.titleText);

        usernameInput = (EditText) this.findViewById(R.id.username);
        passwordInput = (EditText) this.findViewById(R.id.password);
        loginButton = (Button) this.findViewById(R.id.login_button);
        forgotPasswordText = (TextView) this.findViewById(R.id.misspassword_text);
        verificationLayout = (LinearLayout) this.findViewById(R.id.verifi_layout);
        verificationInput = (EditText) this.findViewById(R.id.verification_edit);
        verificationImage = (ImageView) this.findViewById(R.id.verification_image);

        registerText = (TextView) this.findViewById(R.id.tv_navRight);

        Intent intent = getIntent();
        String titleString = "";
        if (intent != null) {
            fromGesture = intent.getBooleanExtra("isFromGesture", false);
            verifyPassword = intent.getBooleanExtra("isVerifyPassword", false);
            tokenLost = intent.getBooleanExtra("key_istokenlose", false);

            // Password-verify mode. The account comes from the application's user name, and a
            // stored non-empty phone number replaces it. The field is disabled, so only the
            // password can be typed, and it gets focus.
            if (verifyPassword == true) {
                loginButton.setText(R.string.verify);
                registerText.setVisibility(View.INVISIBLE);
                titleString = getString(R.string.verify_login_password);
                titleText.setText(titleString);
                usernameInput.setText(((MobileApplication) getApplication()).getUserName());
                forgotPasswordText.setVisibility(View.INVISIBLE);
                usernameInput.setEnabled(false);

                String phoneNum = AppPreferences.getInstance(getContext()).getPhoneNumber();
                if (!StringUtils.isEmpty(phoneNum))
                    usernameInput.setText(phoneNum);
                passwordInput.requestFocus();
                // Removes the username row's background so the disabled field looks read-only.
                findViewById(R.id.username_layout).setBackgroundDrawable(null);
            } else {
                registerText.setVisibility(View.VISIBLE);
                registerText.setText("注册");
                titleString = getString(R.string.btn_str_login);
                titleText.setText(titleString);
                forgotPasswordText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAll() {
        MobclickAgent.onEvent(this, "loginclick");
        String account = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String verify = verificationInput.getEditableText().toString();

        // The checks run in order: account, password, then the captcha. The captcha is required
        // only while its layout is visible, and refreshVerifyImage is what makes it visible.
        if (account == null || account.length() == 0) {
            showToast("请输入账号");
        } else if (password == null || password.length() == 0) {
            showToast("请输入密码");
        } else if (verificationLayout.getVisibility() == View.VISIBLE && (verify == null || verify.length() == 0)) {
            showToast("请输入验证码");
        } else {
            // Shows the loading indicator and hides the keyboard before the network call. The
            // indicator is anchored on backText.
            ActivityUtils.showLoading(getSelf(), backText);
            inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            requestLogin(account, password, verify);
        }
    }

    private void requestLogin(String account, String password, String verify) {

        // Posts account, password and verify to "user/login" and asks for the reply to be parsed
        // as LoginVo. verify is sent as an empty string when no captcha is shown. The reply goes
        // to LoginResponseHandler, together with this activity and its handler.
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("user/login");
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("account", account);
        vo.requestDataMap.put("password", password);
        vo.requestDataMap.put("verify", verify);
        vo.type = "post";
        vo.context = this;
        vo.obj = LoginVo.class;
        RequestManager.sendRequest(vo, new LoginResponseHandler(this,this), getHandler());
    }

    private void openGesturePage(boolean b) {
        // The key_forcegotomain extra carries the flag b to the gesture screen, and the
        // originating from_key is forwarded only when it is non-empty.
        Intent intent1 = new Intent(this, GesturePWActivity.class);
        intent1.putExtra("key_forcegotomain", b);
        if (!StringUtils.isEmpty(fromKey))
            intent1.putExtra("from_key", fromKey);
        startActivity(intent1);
    }

    private void openNextActivity(Class<?> clazz, HashMap<String, String> hashMap) {
        // Always starts GesturePWActivity. The real destination class and its parameters travel as
        // the serialized extras key_nextactivity and key_activityparam, and each is added only
        // when non-null.
        Intent intent = new Intent(this, GesturePWActivity.class);
        Bundle bundle = new Bundle();
        if (clazz != null)
            bundle.putSerializable("key_nextactivity", clazz);
        if (hashMap != null)
            bundle.putSerializable("key_activityparam", hashMap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        backText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        verificationImage.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void handleClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.verification_image:
            refreshVerifyImage();
            break;
        case R.id.login_button:
            initAll();// 登录
            break;
        case R.id.misspassword_text:
            intent = new Intent(this, WebViewActivity.class);
            // Passes a flag extra telling the web page not to require the gesture lock. The page
            // address is the API base URL plus help/forget_pass/.
            intent.putExtra("com.galrono.firp2p.keynotneedgesture", "com.galrono.fir2p2.key_gesture_no");
            intent.putExtra("title", getString(R.string.miss_passwordo));
            intent.putExtra("url", ApiConfig.getBaseUrl().concat("help/forget_pass/"));
            startActivity(intent);
            break;
        case R.id.backText:
            exitLogin();
            break;
        case R.id.tv_navRight:
            intent = new Intent(this, RegistActivity.class);
            Bundle bundle = new Bundle();
            // The register screen is started with request code 991, and onActivityResult acts only
            // when it returns result code 993. Investment_Marks is forwarded so registration keeps
            // the investment context.
            if (!StringUtils.isEmpty(investmentMarks))
                bundle.putString("Investment_Marks", investmentMarks);
            intent.putExtras(bundle);
            startActivityForResult(intent, 991);
            break;

        default:
            break;
        }
    }

    final void refreshVerifyImage() {
        // Marks the captcha as shown, so exitLogin logs the exit-verify event, and makes the
        // layout visible, so initAll starts demanding a code.
        verificationShown = true;
        verificationLayout.setVisibility(View.VISIBLE);

        // The captcha URL is keyed on the encoded account text. Memory and disk caching are off so
        // that each tap fetches a fresh image instead of a cached one. RGB_565 halves the bitmap
        // memory compared with ARGB_8888.
        String userName = CodecUtils.encode(usernameInput.getEditableText().toString());
        String url = ApiConfig.getBaseUrl() + "verify?m=" + userName;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, verificationImage, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back is consumed here so it follows the same path as the cancel button; all other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 退出
     */
    private void exitLogin() {
        if (verificationShown)
            MobclickAgent.onEvent(this, "clickexitverify");
        // A caller that came from the gesture screen gets RESULT_CANCELED when the user leaves
        // without logging in.
        if (fromGesture)
            setResult(RESULT_CANCELED);
        // 如果token失效则打开主界面
        if (tokenLost) {
            Intent intent = new Intent(this, TabMainActivity.class);
            intent.putExtra("key_ignoretokenlose", true);
            startActivity(intent);
        }
        // finish() runs first, and then the custom exit animation replaces the default transition.
        finish();
        overridePendingTransition(0, R.anim.login_out_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration succeeded. "FastInvest", "Invest" and "FundFastInvest" continue to the
        // authentication screen, and "FundInvest" goes to the main tabs, both by way of the
        // gesture screen. Any other or missing mark opens the gesture page with forced return to
        // the main screen. The login screen is then closed.
        if (991 == requestCode && 993 == resultCode) {
            if ("FastInvest".equals(investmentMarks) || "Invest".equals(investmentMarks) || "FundFastInvest".equals(investmentMarks))
                openNextActivity(AuthenticationActivity.class, transmissionParams);
            else if ("FundInvest".equals(investmentMarks))
                openNextActivity(TabMainActivity.class, transmissionParams);
            else
                openGesturePage(true);
            finish();
        }
    }
}
