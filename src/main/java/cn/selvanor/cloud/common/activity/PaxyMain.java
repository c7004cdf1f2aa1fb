/*
 * Main screen with a left sliding drawer offering home, settings and exit; the chosen page's
 * fragment fills linear_home. initData applies the push notification style from the stored sound
 * and shake flags and opens a detail screen when the launch intent carries a known notifyType. It
 * then creates PaxyMainHandler and requests the user info and a version check. Fragments report
 * through onIndexChanged, onTitleChanged and onPageSelected, and the last of these stores menuMode
 * and invalidates the menu so onCreateOptionsMenu rebuilds it. selectedId and currentFragment
 * carry the shown page across a pause: onPause clears the fragment and onResume builds a new one
 * from selectedId.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveList;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.common.OnlineQuiz;
import cn.selvanor.cloud.paxy.activity.parent.ParentAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.parent.ParentHomework;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveList;
import cn.selvanor.cloud.paxy.activity.parent.ParentSearchQuestionList;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;
import cn.selvanor.cloud.paxy.fragment.HomeFragment;
import cn.selvanor.cloud.paxy.fragment.SettingFragment;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

@SuppressLint("NewApi")
public class PaxyMain extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press in milliseconds, 0 until the first press; used by the
     * double-press exit in onKeyDown.
     */
    private long lastBackPress = 0;

    /**
     * Maps each position reported to onIndexChanged to the fragmentCallback current at that time.
     */
    Map tabHistory;

    private MenuDrawer menuDrawer;

    private RelativeLayout homeButton;
    private RelativeLayout settingButton;
    private RelativeLayout exitButton;

    /**
     * Starts at home, so the first onResume shows HomeFragment; onClick updates it only for home
     * and settings.
     */
    private int selectedId = R.id.relative_home;

    private Intent launchIntent;

    /**
     * Set from onPageSelected; onCreateOptionsMenu acts on the values 10002, 10003 and 10004.
     */
    private int menuMode;

    /**
     * Null after onPause, which tells onResume to build a new fragment.
     */
    private Fragment currentFragment;

    /**
     * Static, so other classes can reach them without this activity; each run of findViews
     * replaces them.
     */
    public static TextView userTypeView;
    static TextView userNameView;

    @SuppressLint({"UseSparseArrays", "HandlerLeak"})
    @Override
    public final void initData() {
        // Same setup as NotifycationSetting: auto-cancel, each stored flag sets or clears its own
        // default bit, and the builder is registered as id 1.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        boolean isSound = app.settingsStore.getBoolean("sound");
        boolean isShake = app.settingsStore.getBoolean("shake");
        if (isSound) {
            builder.notificationDefaults |= Notification.DEFAULT_SOUND;
        } else {
            builder.notificationDefaults &= ~Notification.DEFAULT_SOUND;
        }
        if (isShake) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        } else {
            builder.notificationDefaults &= ~Notification.DEFAULT_VIBRATE;
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
        launchIntent = getIntent();
        if (launchIntent != null) {
            // A missing or empty notifyType skips the jump. Any other value is matched exactly, so
            // "homeWork" opens ParentHomework on top of this screen while setup goes on below.
            String notifyType = launchIntent.getStringExtra("notifyType");
            if (notifyType != null && !"".equals(notifyType)) {
                Intent intent = new Intent();
                if ("classBoard".equals(notifyType)) {
                    intent.setClass(context, ClassBulletin.class);
                } else if ("homeWork".equals(notifyType)) {
                    intent.setClass(context, ParentHomework.class);
                } else if ("examScore".equals(notifyType)) {
                    intent.setClass(context, ParentStudentScoreList.class);
                } else if ("teacherAnswer".equals(notifyType)) {
                    intent.setClass(context, OnlineQuiz.class);
                } else if ("parentAsk".equals(notifyType)) {
                    intent.setClass(context, ParentSearchQuestionList.class);
                } else if ("stuKaoqin".equals(notifyType)) {
                    intent.setClass(context, ParentAttendanceRecord.class);
                } else if ("parentVacate".equals(notifyType)) {
                    intent.setClass(context, ParentLeaveList.class);
                } else if ("teacherVacate".equals(notifyType)) {
                    intent.setClass(context, CTLeaveList.class);
                }
                // A type that names no screen opens nothing.
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
            }
        }
        // app has already been read above from the base class, and here it is set again from
        // getApplication().
        app = (Applications) getApplication();
        // Must be created before any fragment calls onIndexChanged.
        tabHistory = new HashMap();
        actionBar.setTitle("首页");
        // Highlights home in the drawer to match the starting selectedId.
        menuDrawer.setActiveView(homeButton);
        // Created before getUserInfo, which answers on this handler.
        handler = new PaxyMainHandler(this);
        commonImplement.getUserInfo(context, handler, app);
        commonImplement.checkApkVersions(context, app);
    }

    @Override
    public final void onIndexChanged(Integer position) {
        // A later call for the same position replaces the stored callback.
        tabHistory.put(position, fragmentCallback);
        super.onIndexChanged(position);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // 10002 adds a submit item handled by PaxyMainMenuListener; 10003 and 10004 empty the
        // menu; any other value leaves the menu as passed in.
        switch (menuMode) {

            case 10002:

                menu.clear();
                menu.add("提交").setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new PaxyMainMenuListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                break;
            case 10003:
                menu.clear();
                break;
            case 10004:

                menu.clear();
                break;
            default:
                break;
        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // The up arrow first leaves a fragment on the back stack and toggles the drawer
                // only when the stack is empty.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    menuDrawer.toggleMenu();

                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        homeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    public final void onTitleChanged(String title) {

        actionBar.setTitle(title);
        super.onTitleChanged(title);

    }

    @Override
    public final void onPageSelected(int menuMode) {
        this.menuMode = menuMode;
        // Makes the framework call onCreateOptionsMenu again, now with the new menuMode.
        invalidateOptionsMenu();
        super.onPageSelected(menuMode);
    }

    @Override
    public final void findViews() {
        // Must run before initData, which sets homeButton as the drawer's active view, and before
        // setListeners.
        homeButton = (RelativeLayout) this
                .findViewById(R.id.relative_home);
        settingButton = (RelativeLayout) this
                .findViewById(R.id.relative_setting);
        exitButton = (RelativeLayout) this.findViewById(R.id.relative_exit);
        userNameView = (TextView) this
                .findViewById(R.id.tv_userName);
        userTypeView = (TextView) this
                .findViewById(R.id.tv_userType);
    }

    public void imageClick(View view) {
        // The clicked view's tag must be an Integer; it is passed on as the status position for
        // the current fragment callback.
        int position = (Integer) view.getTag();
        fragmentCallback.onStatus(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are shown, by toasting their "SCAN_RESULT" string extra.
        if (resultCode == RESULT_OK) {
            showToast(intent.getStringExtra("SCAN_RESULT"));
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home and settings each replace the content with a new fragment and remember the
            // choice in selectedId, so onResume can rebuild it.
            case R.id.relative_home:
                menuDrawer.setActiveView(view);
                transaction = fragmentManager.beginTransaction();
                currentFragment = Fragment
                        .instantiate(this,
                                HomeFragment.class.getName());
                transaction.replace(R.id.linear_home, currentFragment, null);
                transaction.commit();
                selectedId = view.getId();
                break;
            case R.id.relative_setting:
                menuDrawer.setActiveView(view);
                transaction = fragmentManager.beginTransaction();
                currentFragment = Fragment
                        .instantiate(this,
                                SettingFragment.class.getName());
                transaction.replace(R.id.linear_home, currentFragment, null);
                transaction.commit();
                selectedId = view.getId();
                break;
            case R.id.relative_exit:
                // Turning off "autoLogin" in the login preferences before opening PaxyLogin and
                // finishing this screen.
                PrefsHelper loginPrefs = new PrefsHelper(context,
                        "user_login_info");
                loginPrefs.putBoolean("autoLogin", false);
                launchIntent = new Intent();
                launchIntent.setClass(this, PaxyLogin.class);
                startActivity(launchIntent);
                this.finish();
                break;
            default:
                break;
        }
        // Runs after every drawer entry, exit included, so the drawer changes state after any
        // click.
        menuDrawer.toggleMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layouts go through the drawer instead of setContentView, and findViews runs after
        // them so the ids can be found.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,
                Position.LEFT);
        menuDrawer.setContentView(R.layout.main);
        menuDrawer.setMenuView(R.layout.sliding_menu);
        // The drawer starts closed.
        menuDrawer.closeMenu();
        findViews();
        initData();
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back goes in order: pop a fragment, else open a closed drawer, else a double press
            // exits. For example, with the drawer open, presses at 5000 ms and 6200 ms differ by
            // 1200 ms, which ends the process.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else if (menuDrawer.getDrawerState() == MenuDrawer.STATE_CLOSED) {
                menuDrawer.toggleMenu();
            } else {
                if (System.currentTimeMillis() - lastBackPress > 2000L) {
                    Toast.makeText(
                            this,
                            this.getLocalText(R.string.exit_app),
                            Toast.LENGTH_LONG).show();
                    lastBackPress = System.currentTimeMillis();
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        transaction.remove(currentFragment);
        // Leaving currentFragment null makes onResume build a new fragment from selectedId.
        currentFragment = null;
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate, currentFragment is null and selectedId is home, so
        // HomeFragment is created.
        if (currentFragment == null) {
            transaction = fragmentManager.beginTransaction();
            switch (selectedId) {
                case R.id.relative_home:
                    currentFragment = Fragment
                            .instantiate(this,
                                    HomeFragment.class.getName());
                    break;
                case R.id.relative_setting:
                    currentFragment = Fragment
                            .instantiate(this,
                                    SettingFragment.class.getName());
                    break;
                default:
                    break;
            }
            transaction.replace(R.id.linear_home, currentFragment, null);
            transaction.commit();
        } else {
            // A fragment that still exists is put back into linear_home as it is.
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.linear_home, currentFragment, null);
            transaction.commit();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
