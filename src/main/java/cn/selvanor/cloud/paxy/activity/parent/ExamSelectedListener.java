/*
 * Turns a spinner choice into a score request on the ParentStudentScore screen, remembering the
 * chosen exam's id there.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Loads the scores of the course chosen in the action-bar spinner.
 */
final class ExamSelectedListener implements AdapterView.OnItemSelectedListener {
    ExamSelectedListener(ParentStudentScore activity) {
        this.score = activity;
    }

    final ParentStudentScore score;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes examList directly; each entry is a map whose "id" is stored
        // before requesting.
        score.currentExam = (String) ((Map) score.examList.get(position)).get("id");
        score.requestExamScore(score.currentExam);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
