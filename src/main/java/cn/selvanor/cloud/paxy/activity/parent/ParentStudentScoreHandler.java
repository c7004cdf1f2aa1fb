package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.ActionBarSpinnerAdapter;

import java.util.Map;

import org.json.JSONArray;

/**
 * Handles the score screen's results. Code 175 fills the course spinner, 177 hands the chosen
 * course's scores to the page script, 110 means failure and 1 means the session expired.
 */
final class ParentStudentScoreHandler extends Handler {
    ParentStudentScoreHandler(ParentStudentScore activity) {
        this.score = activity;
    }

    final ParentStudentScore score;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                score.hideLoading();
                score.showSessionExpired(score.context);
                break;
            case 110:
                score.hideLoading();
                score.showToast(score.getResources().getString(R.string.obtain_failure));
                break;
            case 175:
                score.hideLoading();
                // Each course row carries "id" (sent back as sub) and "courseName" (shown).
                String[] names = new String[score.examList.size()];
                for (int i = 0; i < names.length; i++) {
                    // A row without courseName gives a null name. A courseName that is not a
                    // String throws ClassCastException.
                    names[i] = (String) ((Map) score.examList.get(i)).get("courseName");
                }
                // An empty list still gets a new, empty adapter, so any earlier course list is
                // replaced.
                if (names.length == 0) {
                    score.showToast(score.getResources().getString(R.string.no_data));
                }
                score.examSpinner.setAdapter(new ActionBarSpinnerAdapter(score.context, names));
                // The spinner selects its first course on layout, which loads that course's scores.
                score.examSpinner.setOnItemSelectedListener(new ExamSelectedListener(score));
                break;
            case 177:
                score.hideLoading();
                // The rows go to the page's showScore function as a JSON array literal.
                score.webView.loadUrl("javascript:showScore(" + new JSONArray(score.scores).toString() + ")");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
