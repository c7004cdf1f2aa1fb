/*
 * Shows one question and its answer, loaded by the id that the launching intent carries, and
 * offers a submit or "more" item. initData reads the "id" extra, creates empty questionMap and
 * answerMap, builds OnlineQuizDetailHandler on this activity and calls loadQuestion, which hands
 * both maps to loadAskDetail. The options menu depends on answerable and stateCode. onCreate calls
 * findViews before initData and does not call setListeners.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 答疑详情
 * */
@SuppressLint("NewApi")
public class OnlineQuizDetail extends BaseActivity {
    TextView titleView = null;
    TextView contentView;
    EditText contentInput;
    TextView answerView;
    EditText answerInput;
    TextView sendTimeView;
    TextView senderView;
    Context context;

    String quizId;
    Map questionMap;
    Map answerMap;

    /**
     * While false, onCreateOptionsMenu neither clears the menu nor adds items.
     */
    boolean answerable;
    /**
     * Only the value 2 selects the "more" item; every other value, 0 included, selects submit.
     */
    int stateCode;
    String draftAnswer;

    void submitAnswer(String id) {
        showLoading();
        // Passes the contentInput view itself rather than a string.
        commonApi.answerQuestion(handler, id, contentInput);
    }

    void loadQuestion(String quizId) {
        showLoading();
        commonApi.loadAskDetail(handler, quizId, questionMap, answerMap);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = OnlineQuizDetail.this;
        Intent intent = getIntent();
        // A missing extra leaves quizId null, and it is still passed to loadQuestion.
        this.quizId = intent.getStringExtra("id");
        actionBar.setTitle(getResources().getString(R.string.question_detail));
        questionMap = new HashMap();
        answerMap = new HashMap();
        handler = new OnlineQuizDetailHandler(
                OnlineQuizDetail.this);

        // initData does not call super.initData.
        loadQuestion(quizId);
    }

    @Override
    public final void setListeners() {

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if(answerable){
            // Role 1 (no final answer yet, the input is open) gets a direct submit item; role 2
            // (question flag 2, final answer given) gets a "more" item that starts an action mode.
            switch (stateCode == 2 ? 2 : 1) {
                case 1:{
                    menu.clear();
                    menu.add(getResources().getString(R.string.submit))
                            .setIcon(R.drawable.ic_commit)
                            .setOnMenuItemClickListener(new SubmitAnswerListener(
                                    OnlineQuizDetail.this))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    break;
                }
                case 2:{
                    menu.clear();
                    menu.add(getResources().getString(R.string.more_handler))
                            .setIcon(R.drawable.abs__ic_more)
                            .setOnMenuItemClickListener(new StartActionModeListener(OnlineQuizDetail.this))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    break;
                }
                default:
                    break;
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The keyboard is hidden for answerInput after finish.
                hideKeyboard(answerInput);
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentInput = (EditText) findViewById(R.id.editContent);
        answerView = (TextView) findViewById(R.id.tv_answer);
        answerInput = (EditText) findViewById(R.id.tv_question_answer);
        sendTimeView = (TextView) findViewById(R.id.tv_question_send_time);
        senderView = (TextView) findViewById(R.id.tv_question_sender);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detial);
        findViews();
        initData();
    }

}
