/*
 * Splash screen that waits two seconds and then either continues toward login or starts the guide.
 * The choice depends on the "isFirstIn" flag in the "first_pref" preferences. initData also
 * prepares the login preferences, an intent for PaxyLogin and a LoadingHandler. startDataRequest
 * sends its jump-page reply to that handler.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;

public class LoadingActivity extends BaseActivity {

    private boolean isFirstIn = false;
    String account;
    String password;
    Intent loginIntent;

    // Sends the jump page request for the chosen user, answered on this activity's handler
    static void startDataRequest(LoadingActivity activity, String userId) {
        activity.commonImplement.jumpPage(userId, activity.handler);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        prefs = new PrefsHelper(this, "user_login_info");
        SharedPreferences preferences = getSharedPreferences("first_pref",
        Context.MODE_PRIVATE);
        // A missing key counts as a first launch, so a fresh install goes to the guide.
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            // Posted from onCreate on the main thread, so the runnable runs only after initData
            // returns, when loginIntent and handler are already set.
            new Handler().postDelayed(new AutoLoginRunnable(this), 2000);
        } else {
            new Handler().postDelayed(new GuideStartRunnable(this), 2000);
        }
        loginIntent=new Intent(this, PaxyLogin.class);
        intent = getIntent();
        actionBar.hide();
        // Must exist before startDataRequest is used, because the request answers on this handler.
        handler=new LoadingHandler(this);
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Runs only after the base onCreate, so actionBar and the other inherited fields are ready
        // for initData.
        initData(); // 初始化数据
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    
}
