/*
 * Lets the user draw a pattern on a 3x3 grid, either to set a new gesture password (draw it, then
 * draw it again to confirm) or, when launched with inputenterpwd, to unlock by matching the
 * pattern saved in AppPreferences. The mode field drives onGestureUp and refreshUi: 0 takes the
 * first drawing, 1 compares the second drawing and saves it, and 2 checks against the stored
 * pattern and counts failures up to five, after which it logs out. A wrong unlock pattern is
 * redrawn by showPattern, which maps each digit to a grid row and column and picks a drawable per
 * segment. The forgotten-password and other-account links start LoginActivity, and a successful
 * login comes back through onActivityResult and restarts setup in mode 0.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.fragment.GestureErrorDialog;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.util.DisplayUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.GestureView;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码设置 1.检测手机本地是否已经有了手势密码 2.2如果有手势密码，弹出登录面板 3.如果没有，进行密码设置 4.再次手势登录
 * 
 * 
 */
public class GesturePWActivity extends BaseActivity implements
        GestureView.OnGestureUpListener {

    // ======================fields================================
    private String savedPwd;// 保存的密码
    /**
     * Shows the mode prompt, the remaining-tries text in mode 2, or a mismatch message.
     */
    private TextView messageTop;// 上方的提示文字
    /**
     * Shown only after the first drawing in mode 0; tapping it drops back to mode 0 to redraw.
     */
    private TextView messageBottom;// 下方提示文字
    /**
     * Looked up and sized only in initMiniGrid(false).
     */
    private LinearLayout gestureContainer1;// 小的手势图案
    private LinearLayout gestureContainer2;// 大的手势图案

    /**
     * Created and added to gestureContainer2 in initData; this activity receives its pattern
     * through onGestureUp.
     */
    GestureView gestureView;// 手势区域
    /**
     * Nine preview images in grid order, filled by initMiniGrid(false); initMiniGrid(true) assumes
     * they already exist.
     */
    ImageView[] miniPoints;// 手势区域预览点

    /**
     * Applies only when setting a pattern (modes 0 and 1); unlock mode accepts any non-empty
     * pattern and compares it.
     */
    private final int minLength = 4;// 最小手势点数
    /**
     * The stored wrong count is clamped to this, and reaching it shows GestureErrorDialog and logs
     * the user out.
     */
    private final int maxErrorCount = 5;// 错误次数限制

    private TextView titleText;// 手势密码
    private TextView backText;// 左上角返回
    private TextView navRightText; // 右上角导航栏
    private RelativeLayout titleBar;

    private String wrongPwdTip;
    private int highlightColor;
    private int normalColor;

    private LinearLayout fromSplashLayout;
    private TextView missPwText;// 忘记手势密码
    private TextView useOtherNumText;// 使用其他账号
    private Intent launchIntent;// 应用启动时的intent

    private TextView gestureTitle;

    /**
     * 手势设置模式
     */
    int mode = 0;// 0设置手势，1再次确认密码，2登录

    /**
     * 密码错误，禁止登录
     */
    private boolean forceGotoMain = false;// 是否强制到首页

    /**
     * Read as a Serializable from key_nextactivity and cast to Class in launchNextActivity.
     */
    public Object nextActivityClass;
    /**
     * Read from key_activityparam and forwarded as a HashMap to the next activity.
     */
    public Object nextActivityParams;

    /**
     * 默认进入首页
     */
    private boolean goBack = false;

    /**
     * Sets no layout itself; the content view is set in initViews.
     */
    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // Must run before initData, which looks up every view from this layout.
        setContentView(R.layout.gesture_pw_activity);
        highlightColor = getResources().getColor(R.color.red_invest);
        normalColor = getResources().getColor(R.color.red_invest);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initData() {
        // Runs after initViews has set the layout.
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        backText = (TextView) findViewById(R.id.backText);

        backText.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.gesture_password_setting1));

        messageTop = (TextView) findViewById(R.id.gesture_message_top);
        messageBottom = (TextView) findViewById(R.id.gesture_message_bottom);
        gestureContainer2 = (LinearLayout) findViewById(R.id.gesture_container2);
        messageTop.setText(getString(R.string.gesture_message1));
        navRightText = (TextView) findViewById(R.id.tv_navRight);
        navRightText.setVisibility(View.VISIBLE);

        // gesture view
        gestureView = new GestureView(this);
        gestureView.a(R.drawable.gesture_normal_out_circle,
                R.drawable.gesture_selected_out_circle,
                R.drawable.gesture_circle);
        // The pattern area spans the full screen width and is shorter than it by the
        // gesture_heightoffset dimension; the same params are applied to the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(),
                DisplayUtils.getScreenWidth()
                        - this.getResources().getDimensionPixelOffset(
                                R.dimen.gesture_heightoffset));
        gestureContainer2.addView(gestureView, params);
        gestureContainer2.setLayoutParams(params);
        gestureView.setOnGestureUpListener(this);

        launchIntent = getIntent();
        // Unlock mode is chosen only here; any launch without inputenterpwd stays in mode 0 and
        // builds the preview grid.
        if (launchIntent != null) {
            if (launchIntent
                    .getBooleanExtra("inputenterpwd", false)) {
                // 启动页跳转过来时(如果是从启动页过来的手势登录，个人信息中心跳过来的手势设置标题)
                titleBar.setVisibility(View.INVISIBLE);
                // Mode 2 is entered only in this branch, which also sets wrongPwdTip;
                // buildWrongTip needs that string.
                setMode(2);
                // With goback true, a successful unlock just finishes instead of opening
                // TabMainActivity.
                goBack = launchIntent.getBooleanExtra("goback", false);
                // savedPwd holds the stored pattern in unlock mode; in setup mode it holds the
                // first drawing instead.
                savedPwd = AppPreferences.getInstance(this).getGesturePassword();
                wrongPwdTip = getString(R.string.gesture_wrong_pw);
                messageTop.setTextColor(highlightColor);
            } else {
                messageTop.setTextColor(normalColor);
                initMiniGrid(false);
            }
        }

        gestureTitle = (TextView) findViewById(R.id.gesture_title);
        fromSplashLayout = (LinearLayout) findViewById(R.id.gesture_from_splash);

        // The gesture title and splash layout must be looked up first, because refreshUi toggles
        // them.
        refreshUi();
    }

    /**
     * 按当前模式刷新提示和控件
     */
    private void refreshUi() {
        // Called again whenever the mode changes (redraw tap, login return), so it resets every
        // mode-dependent view.
        messageBottom.setVisibility(View.GONE);
        if (mode == 2) {
            gestureTitle.setVisibility(View.VISIBLE);
            fromSplashLayout.setVisibility(View.VISIBLE);
            // These views are looked up only in mode 2, so they stay null in setup mode;
            // initListeners null-checks them.
            missPwText = (TextView) findViewById(R.id.gesture_miss_pw);
            useOtherNumText = (TextView) findViewById(R.id.gesture_use_other_num);
            messageTop.setTextColor(highlightColor);
            // The count is persisted, so a user who failed earlier sees the remaining tries as
            // soon as the screen opens.
            int wrongCount = AppPreferences.getInstance(getContext())
                    .getWrongCount();
            if (wrongCount > 0) {
                messageTop.setText(buildWrongTip(wrongCount));
            } else {
                messageTop.setText(getString(R.string.gesture_input));
            }

            navRightText.setVisibility(View.GONE);
        } else {
            gestureTitle.setVisibility(View.GONE);
            fromSplashLayout.setVisibility(View.GONE);
            messageTop.setTextColor(normalColor);
            messageTop.setText(getString(R.string.gesture_message1));
            navRightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // missPwText and useOtherNumText are looked up only in mode 2; the null checks below skip
        // them in setup mode.
        messageBottom.setOnClickListener(this);
        backText.setOnClickListener(this);
        if (missPwText != null) {
            missPwText.setOnClickListener(this);
        }
        if (useOtherNumText != null) {
            useOtherNumText.setOnClickListener(this);
        }
        // 右上角导航栏
        if (navRightText != null) {
            navRightText.setOnClickListener(this);
        }

        // Registered with a callback that holds this activity.
        registerController(new GestureRegisterCallback(this));
    }

    public void setMode(int mode) {// 0设置手势，1再次确认密码，2登录
        this.mode = mode;
    }

    @Override
    protected void handleClick(View v) {
        // Every click first sends message 6 with value 0 to TabMainActivity's controller, if one
        // is registered.
        sendTabMessage(0);// 用于判断时间间隔
        switch (v.getId()) {
            case R.id.gesture_message_bottom:
                // 重新设置手势密码
                setMode(0);
                refreshUi();

                // The preview grid was already created earlier, so this only resets its nine
                // points.
                initMiniGrid(true);

                break;
            case R.id.gesture_miss_pw:
                Intent logIntent = new Intent(this, LoginActivity.class);
                logIntent.putExtra("isFromGesture", true);
                logIntent.putExtra("isVerifyPassword", true);
                // Request codes 1 and 0 both come back to onActivityResult, where a successful
                // login restarts setup.
                startActivityForResult(logIntent, 1);
                break;
            case R.id.gesture_use_other_num:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isFromGesture", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.backImg:
            case R.id.backText:

                // 是否强制回到首页
                if (forceGotoMain) {
                    // Set after a relogin or from key_forcegotomain, so leaving still lands on
                    // TabMainActivity.
                    openMainActivity();
                }
                finish();
                break;
            case R.id.tv_navRight:
                // 从手势密码设置页面跳转过来,点击返回直接回到原来页面,不回到列表页
                String fromKey = getIntent().getStringExtra("from_key");
                // When opened from GesturePWSettingActivity, skipping or cancelling just returns
                // to that screen with no further navigation.
                if (!StringUtils.isEmpty(fromKey)
                        && fromKey.equals(CodecUtils
                                .getClassName(GesturePWSettingActivity.class))) {
                    finish();
                    return;
                }

                // The next activity from the extras takes priority; TabMainActivity opens only
                // when none was given.
                if (!launchNextActivity()) {
                    openMainActivity();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read here, after initData, so nextActivityClass is set before any gesture
        // can call launchNextActivity.
        forceGotoMain = getIntent().getBooleanExtra("key_forcegotomain", false);
        if (bundle != null) {
            // 设置成功后跳转的Activity
            nextActivityClass = bundle
                    .getSerializable("key_nextactivity");
            nextActivityParams = bundle
                    .getSerializable("key_activityparam");
        }
        if (mode == 2) {
            gestureTitle.setVisibility(View.VISIBLE);
            gestureTitle.setText(getString(R.string.welcome)
                    + ((MobileApplication) getApplication()).getUserName());
        }

        // A gesture status of 0 shows the skip label; any other status shows cancel.
        if (AppPreferences.getInstance(getContext()).getGestureStatus() == 0) {
            navRightText.setText(getString(R.string.gesture_skip));
        } else {
            navRightText.setText(getString(R.string.btn_str_cancel));
        }
    }

    /**
     * 手势提交事件回调
     */
    @Override
    public void onGestureUp() {
        String pwd = gestureView.getPwd();

        // An empty pattern is ignored in every mode and changes no count or state.
        if (pwd.length() == 0) {
            return;
        }
        if (pwd.length() < minLength && mode != 2) {
            if (!StringUtils.isEmpty(pwd)) {
                String str = getString(R.string.gesture_four_point);
                messageTop.setText(str);
            }
            // The pattern was too short, so the stored first drawing and the mode are left
            // unchanged.
            gestureView.a();
        } else if (mode == 2) {
            // 检查本地存储的密码
            if (pwd.equals(savedPwd)) {
                // 登录成功，进入首页

                AppPreferences.getInstance(getContext()).setWrongCount(0); // 清除错误次数
                // goBack set from the launch intent means the caller stays underneath, so no new
                // main screen is opened.
                if (!goBack) {
                    openMainActivity();
                }
                sendTabMessage(1);// 用于判断时间间隔
                finish();

                // 手势登录后，退出即便不进行操作，也不再弹窗是否开启手势密码
                AppPreferences.getInstance(this).setGestureEnabled(false);
            } else {
                // Example: a stored count of 3 becomes 4, so 1 try remains. A count of 4 becomes
                // 5, which triggers the dialog and logout.
                int wrongCount = AppPreferences.getInstance(getContext())
                        .getWrongCount();
                wrongCount++;
                if (wrongCount >= maxErrorCount) {
                    wrongCount = maxErrorCount;
                }
                AppPreferences.getInstance(getContext()).setWrongCount(
                        wrongCount);

                // 显示图案
                showPattern(pwd);

                // 延时清除显示
                clearHandler.removeMessages(0);
                // removeMessages first, so repeated wrong attempts leave only one pending clear,
                // posted 1000 ms after the latest attempt.
                clearHandler.sendEmptyMessageDelayed(0, 1000);

                // 提示文字
                String tip = buildWrongTip(wrongCount);
                messageTop.setText(tip);

                // 显示错误次数
                if (wrongCount >= maxErrorCount) {
                    sendTabMessage(0);
                    GestureErrorDialog d = GestureErrorDialog
                            .getInstance(GesturePWActivity.this);
                    d.show(getSupportFragmentManager(), "wronggetsture", this);

                    ((MobileApplication) getApplication()).logout(getContext(),
                            false);
                } else { // 摇晃提示文字
                    CodecUtils.shakeView(messageTop, 30.0f, 200);
                }
            }
        } else if (mode == 0) {
            // The first drawing is kept only in memory until it is confirmed in mode 1.
            savedPwd = pwd;
            String str = getString(R.string.gesture_message2);
            messageTop.setText(str);
            setMode(1);
            messageBottom.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            if (pwd.equals(savedPwd)) {// 密码相等进行保存
                // The status is read before saveGestureState overwrites it with 2; a previous
                // status of 0 or 1 picks the first-setting toast.
                int state = AppPreferences.getInstance(getContext())
                        .getGestureStatus();
                saveGestureState(pwd, 2);
                String rest = getString(R.string.gesture_setting_success);
                if (state == 0 || state == 1) {
                    rest = getString(R.string.gesture_firstsetting);
                }
                showToast(rest);
                if (forceGotoMain) {
                    openMainActivity();
                }

                // 设置好手势密码后，就不再询问了
                AppPreferences.getInstance(this).setGestureEnabled(false);

                launchNextActivity();
                finish();
            } else {
                // The mode stays 1, so the next drawing is compared again with the same first
                // drawing.
                String str = getString(R.string.gesture_not_equals);
                messageTop.setText(str);
            }
        }
        // 不够四个点，
        if (mode == 0 && pwd.length() < minLength) {
            initMiniGrid(true);
        }
    }

    private String buildWrongTip(int wrongCount) {
        // Replaces the TIME placeholder with the tries left: with maxErrorCount 5 and wrongCount 2
        // the text shows 3.
        String tip = wrongPwdTip.replace("TIME", "" + (maxErrorCount - wrongCount));
        return tip;
    }

    /**
     * 启动下一个页面
     * 
     * @return
     */
    public boolean launchNextActivity() {
        // Returns true only if a next activity class was supplied and started; the caller uses
        // false to fall back to TabMainActivity.
        boolean result = false;
        if (nextActivityClass != null) {
            Class<?> nextActivity = (Class<?>) nextActivityClass;
            Intent i = new Intent(this, nextActivity);
            Bundle b = new Bundle();
            if (nextActivityParams != null) {
                b.putSerializable("key_activityparam",
                        (HashMap<String, String>) nextActivityParams);
            }
            // The bundle is attached even when empty, so the next activity always gets a non-null
            // extras bundle.
            i.putExtras(b);
            startActivity(i);
            result = true;
        }
        return result;
    }

    public void saveGestureState(String pwd, int state) {
        // Writes the status and the pattern string to AppPreferences; mode 2 later compares
        // against this pattern.
        AppPreferences.getInstance(this).setGestureStatus(state);
        AppPreferences.getInstance(this).setGesturePassword(pwd);
    }

    /**
     * 打开主页面
     */
    private void openMainActivity() {
        // Copies every extra of the launch intent onto the main-screen intent.
        Intent intent = new Intent(this, TabMainActivity.class);
        // 将原来首页的参数传递进去
        intent.putExtras(launchIntent);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the screen can be left only through its own buttons or a
        // completed gesture.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0, 1 and 2 are handled alike: only a data intent with isLoginSuccess true clears
        // the stored preferences and restarts setup.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                case 2:
                    if (data != null) {
                        // 是否登录成功
                        boolean isLogined = data.getBooleanExtra(
                                "isLoginSuccess", false);
                        if (isLogined) { // 用户登录成功
                            // 清除手势密码
                            MobileApplication.clearPreferences(this);
                            // 弹出手势重设窗口
                            titleBar.setVisibility(View.VISIBLE);
                            setMode(0);
                            forceGotoMain = true;// 标记为强制跳转到首页
                            refreshUi();
                            // Builds the preview grid, because in unlock mode it was never
                            // created.
                            initMiniGrid(false);
                            navRightText.setText(getString(R.string.gesture_skip));
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            switch (requestCode) {
                // A cancelled request 2 opens TabMainActivity and closes this screen; other
                // cancelled requests do nothing.
                case 2: {
                    Intent intent = new Intent(this, TabMainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * 错误图形显示效果
     * 
     * @param pwd
     */
    private void showPattern(String pwd) {
        // Each character is one grid digit, 0 to 8, in the order the points were drawn.
        char[] chars = pwd.toCharArray();
        int point1[];
        int point2[];
        int length = chars.length;

        Map<Integer, Bitmap> pointMap = new HashMap<Integer, Bitmap>();

        // Example "0148": 0 (0,0) to 1 (0,1) gives point_3 at 0, 1 to 4 (1,1) gives point_6 at 1,
        // and 4 to 8 (2,2) gives point_5 at 4 and, as the last pair, also at 8.
        for (int i = 0; i + 1 < length; i++) {
            point1 = findPointPosition(chars[i]);
            point2 = findPointPosition(chars[i + 1]);
            int d = pickPointDrawable(point1[0], point1[1], point2[0],
                    point2[1]);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), d);
            pointMap.put(Integer.parseInt("" + chars[i]), bitmap);

            // The last point has no outgoing segment, so it reuses the drawable of the segment
            // that ends on it.
            if (i == length - 2) {
                pointMap.put(Integer.parseInt("" + chars[i + 1]), bitmap);
            }
        }
        gestureView.a(pointMap);
    }

    private void sendTabMessage(int what) {
        ActivityController acontroller = this
                .getController(TabMainActivity.class);
        if (acontroller != null) {
            // Does nothing if TabMainActivity has no registered controller.
            acontroller.sendMessage(6, what);
        }
    }

    /**
     * 查找点的位置
     * 
     * @param data
     * @return
     */
    public int[] findPointPosition(char data) {
        // Returns {row, column}; a character not in the grid falls through to {0, 0}.
        int[] p = new int[2];

        for (int i = 0; i < getPointGrid().size(); i++) {
            char[] item = getPointGrid().get(i);
            int len = item.length;
            for (int j = 0; j < len; j++) {
                if (item[j] == data) {
                    p[0] = i;
                    p[1] = j;
                    return p;
                }
            }
        }
        return p;
    }

    /**
     * 手势grid
     * 
     * @return
     */
    ArrayList<char[]> pointGrid;

    /**
     * Built lazily once; row index times three plus column gives the digit.
     */
    public ArrayList<char[]> getPointGrid() {
        if (pointGrid == null) {
            pointGrid = new ArrayList<char[]>();
            pointGrid.add(new char[] { '0', '1', '2' });
            pointGrid.add(new char[] { '3', '4', '5' });
            pointGrid.add(new char[] { '6', '7', '8' });
        }
        return pointGrid;
    }

    /**
     * 根据获取的手势密码来选择用来显示的图案，即在显示密码错误时，在本地更合适的选出警告图标来显示
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    public int pickPointDrawable(int x1, int y1, int x2, int y2) {
        // x is the grid row and y the column from findPointPosition. The same row with an equal or
        // smaller column takes point_9, and 0 is returned only if no branch matches.
        int d = 0;
        if (x1 == x2) {
            if (y1 < y2) {
                d = R.drawable.gesturepwd_point_3;
            } else {
                d = R.drawable.gesturepwd_point_9;
            }
        } else if (x1 < x2) {
            if (y1 < y2) {
                d = R.drawable.gesturepwd_point_5;
            } else if (y1 == y2) {
                d = R.drawable.gesturepwd_point_6;
            } else {
                d = R.drawable.gesturepwd_point_7;
            }
        } else if (x1 > x2) {
            if (y1 < y2) {
                d = R.drawable.gesturepwd_point_1;
            } else if (y1 == y2) {
                d = R.drawable.gesturepwd_point_12;
            } else {
                d = R.drawable.gesturepwd_point_10;
            }
        }
        return d;
    }

    /**
     * 小图初始化
     * 
     * @param isGone
     *            为false时创建小图，为true时重置小图各点
     */
    private void initMiniGrid(boolean isGone) {

        // Creation adds a new inflated layout to gestureContainer1 each time it runs; reset mode
        // only needs miniPoints to exist.
        if (!isGone) {
            gestureContainer1 = (LinearLayout) findViewById(R.id.gesture_container1);
            gestureContainer1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gestureContainer1.getLayoutParams();
            // A square of one eighth of the screen width, e.g. 1080 px wide gives 135 px, with a
            // top margin of one thirtieth of the screen height.
            params.width = params.height = DisplayUtils.getScreenWidth() / 8;
            params.setMargins(0, DisplayUtils.getScreenHeight() / 30, 0, 0);
            gestureContainer1.setLayoutParams(params);

            View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.nine_point_little, null);
            gestureContainer1.addView(layout);

            miniPoints = new ImageView[9];
            int[] ids = new int[] { R.id.nine_img0, R.id.nine_img1,
                    R.id.nine_img2, R.id.nine_img3, R.id.nine_img4,
                    R.id.nine_img5, R.id.nine_img6, R.id.nine_img7,
                    R.id.nine_img8 };
            for (int i = 0; i < 9; i++) {
                miniPoints[i] = (ImageView) layout.findViewById(ids[i]);
                miniPoints[i].setImageResource(R.drawable.gesture_top_normal);
            }

            // The listener holds this activity.
            gestureView.setOnPointDrawListener(new PointDrawListener(this));

        } else {
            for (int i = 0; i < 9; i++) {
                miniPoints[i].setImageResource(R.drawable.gesture_top_normal);
            }
        }
    }

    /**
     * onGestureUp posts message 0 here 1000 ms after a wrong unlock pattern.
     */
    Handler clearHandler = new ClearGestureHandler(this);

}
