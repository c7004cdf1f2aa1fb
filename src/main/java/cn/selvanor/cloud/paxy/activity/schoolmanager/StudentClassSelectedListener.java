/*
 * Reloads SMStudentManager's student list for the class picked in its spinner: the class id is
 * looked up, the rows on screen are cleared and the first page is requested.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.view.View;
import android.widget.AdapterView;

final class StudentClassSelectedListener
  implements android.widget.AdapterView.OnItemSelectedListener
{
  final SMStudentManager studentManager;

  StudentClassSelectedListener(SMStudentManager smstudentmanager)
  {
    studentManager = smstudentmanager;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // classIds and the spinner's labels were built from classList index by index, so the selected
    // position finds the matching id.
    studentManager.classId = studentManager.classIds[studentManager.classSpinner.getSelectedItemPosition()];
    // Before the first page arrives there is no adapter, and studentList is left untouched.
    if(studentManager.adapter != null)
    {
      studentManager.studentList.clear();
      studentManager.adapter.notifyDataSetChanged();
    }
    studentManager.pageIndex = 0;
    studentManager.loadStudents(false, studentManager.classId, "0");
  }

  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
