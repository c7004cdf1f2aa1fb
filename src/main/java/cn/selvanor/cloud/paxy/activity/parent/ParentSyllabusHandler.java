/*
 * Drives the weekly syllabus screen from the codes that the syllabus callbacks and week buttons
 * send. Code 162 requests the schedule for the current week, 164 fills the eight lesson slots of
 * every week page from the cached records for the selected week, and 165 fills every slot with a
 * slash; the other codes show toasts or the session-expired notice. After any message it marks the
 * syllabus ready and rebuilds the options menu, so menu items can reflect the new state.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.List;
import java.util.Map;

final class ParentSyllabusHandler extends Handler {
	ParentSyllabusHandler(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Codes are the flag values that the syllabus responses carry, plus 110, which the
		// callbacks send on request or parse failure.
		switch (message.what) {
		case 110:
			syllabus.hideLoading();
			syllabus.showToast(syllabus.getResources().getString(R.string.obtain_failure));
			// Besides the shared setSyllabusReady call below, only a failure also calls setLoaded.
			ParentSyllabus.setLoaded(syllabus);
			break;
		case 1:
			syllabus.showSessionExpired(syllabus.context);
			syllabus.hideLoading();
			break;
		case 162:
			// The term info reply has already set currentWeek, capped at the total weeks, so the
			// first schedule requested is that week.
			ParentSyllabus.requestWeekSchedule(syllabus,
					String.valueOf(syllabus.currentWeek));
			syllabus.hideLoading();
			break;
		case 163:
			syllabus.hideLoading();
			syllabus.showToast(syllabus.getResources().getString(R.string.no_data));
			break;
		case 98:
			syllabus.showToast(syllabus.getResources().getString(R.string.no_set_date));
			syllabus.hideLoading();
			break;
		case 164:
			// Every page's header gets the selected week number; for example week 3 shows 第3周 on
			// each page.
			for (int i = 0; i < syllabus.weekViews.size(); i++) {
				((TextView) syllabus.weekViews.get(i).findViewById(
						R.id.tv_zhou))
						.setText("第" + syllabus.week + "周");
			}
			// Page index i is matched against each record's weekdays value, so page i shows the
			// lessons whose weekdays equals i, and a record for a weekday with no page is never
			// shown.
			for (int i = 0; i < syllabus.weekViews.size(); i++) {
				View v = syllabus.weekViews.get(i);
				// 第1节
				final TextView tvSubject1 = (TextView) v
						.findViewById(R.id.tv_subject1);
				final TextView tvTeacher1 = (TextView) v
						.findViewById(R.id.tv_teacher1);
				// 第2节
				final TextView tvSubject2 = (TextView) v
						.findViewById(R.id.tv_subject2);
				final TextView tvTeacher2 = (TextView) v
						.findViewById(R.id.tv_teacher2);
				// 第3节
				final TextView tvSubject3 = (TextView) v
						.findViewById(R.id.tv_subject3);
				final TextView tvTeacher3 = (TextView) v
						.findViewById(R.id.tv_teacher3);
				// 第4节
				final TextView tvSubject4 = (TextView) v
						.findViewById(R.id.tv_subject4);
				final TextView tvTeacher4 = (TextView) v
						.findViewById(R.id.tv_teacher4);
				// 第5节
				final TextView tvSubject5 = (TextView) v
						.findViewById(R.id.tv_subject5);
				final TextView tvTeacher5 = (TextView) v
						.findViewById(R.id.tv_teacher5);
				// 第6节
				final TextView tvSubject6 = (TextView) v
						.findViewById(R.id.tv_subject6);
				final TextView tvTeacher6 = (TextView) v
						.findViewById(R.id.tv_teacher6);
				// 第7节
				final TextView tvSubject7 = (TextView) v
						.findViewById(R.id.tv_subject7);
				final TextView tvTeacher7 = (TextView) v
						.findViewById(R.id.tv_teacher7);
				// 第8节
				final TextView tvSubject8 = (TextView) v
						.findViewById(R.id.tv_subject8);
				final TextView tvTeacher8 = (TextView) v
						.findViewById(R.id.tv_teacher8);

				// Every slot is cleared first, so a slot with no record this week shows no lesson of
				// the week shown before.
				for (TextView slot : new TextView[] { tvSubject1, tvTeacher1, tvSubject2, tvTeacher2,
						tvSubject3, tvTeacher3, tvSubject4, tvTeacher4, tvSubject5, tvTeacher5,
						tvSubject6, tvTeacher6, tvSubject7, tvTeacher7, tvSubject8, tvTeacher8 }) {
					slot.setText("");
				}
				// This expects weekInfo to hold the selected week: the week callback stores it
				// before sending 164, and the week buttons send 164 only for weeks already cached.
				final List<Map<String, String>> lessons = syllabus.weekInfo
						.get(syllabus.week);
				// Slots with no record stay empty, and a later record for the same slot overwrites
				// an earlier one.
				for (int j = 0; j < lessons.size(); j++) {
					final Map<String, String> record = lessons.get(j);
					// weekdays and orderNum are numeric strings copied from the JSON schedule; for
					// example weekdays "2" and orderNum "5" fill slot 5 on page 2, an orderNum
					// outside 1 to 8 is ignored, and a non-numeric value throws
					// NumberFormatException out of handleMessage.
					if (Integer.parseInt(record.get("weekdays")) == i) {
						switch (Integer.parseInt(record.get("orderNum"))) {
						case 1:
							tvSubject1.setText(record.get("subjectName"));
							tvTeacher1.setText(record.get("teacherName"));
							break;
						case 2:
							tvSubject2.setText(record.get("subjectName"));
							tvTeacher2.setText(record.get("teacherName"));
							break;
						case 3:
							tvSubject3.setText(record.get("subjectName"));
							tvTeacher3.setText(record.get("teacherName"));
							break;
						case 4:
							tvSubject4.setText(record.get("subjectName"));
							tvTeacher4.setText(record.get("teacherName"));
							break;
						case 5:
							tvSubject5.setText(record.get("subjectName"));
							tvTeacher5.setText(record.get("teacherName"));
							break;
						case 6:
							tvSubject6.setText(record.get("subjectName"));
							tvTeacher6.setText(record.get("teacherName"));
							break;
						case 7:
							tvSubject7.setText(record.get("subjectName"));
							tvTeacher7.setText(record.get("teacherName"));
							break;
						case 8:
							tvSubject8.setText(record.get("subjectName"));
							tvTeacher8.setText(record.get("teacherName"));
							break;
						default:
							break;
						}
					}
				}
			}
			syllabus.hideLoading();
			break;
		case 165:
			syllabus.hideLoading();
			// Every slot on every page becomes a slash, which also replaces any lessons shown for
			// an earlier week.
			for (int i = 0; i < syllabus.weekViews.size(); i++) {
				View v = syllabus.weekViews.get(i);
				// 第1节
				final TextView tvSubject1 = (TextView) v
						.findViewById(R.id.tv_subject1);
				final TextView tvTeacher1 = (TextView) v
						.findViewById(R.id.tv_teacher1);
				tvSubject1.setText("/");
				tvTeacher1.setText("/");
				// 第2节
				final TextView tvSubject2 = (TextView) v
						.findViewById(R.id.tv_subject2);
				final TextView tvTeacher2 = (TextView) v
						.findViewById(R.id.tv_teacher2);
				tvSubject2.setText("/");
				tvTeacher2.setText("/");
				// 第3节
				final TextView tvSubject3 = (TextView) v
						.findViewById(R.id.tv_subject3);
				final TextView tvTeacher3 = (TextView) v
						.findViewById(R.id.tv_teacher3);
				tvSubject3.setText("/");
				tvTeacher3.setText("/");
				// 第4节
				final TextView tvSubject4 = (TextView) v
						.findViewById(R.id.tv_subject4);
				final TextView tvTeacher4 = (TextView) v
						.findViewById(R.id.tv_teacher4);
				tvSubject4.setText("/");
				tvTeacher4.setText("/");
				// 第5节
				final TextView tvSubject5 = (TextView) v
						.findViewById(R.id.tv_subject5);
				final TextView tvTeacher5 = (TextView) v
						.findViewById(R.id.tv_teacher5);
				tvSubject5.setText("/");
				tvTeacher5.setText("/");
				// 第6节
				final TextView tvSubject6 = (TextView) v
						.findViewById(R.id.tv_subject6);
				final TextView tvTeacher6 = (TextView) v
						.findViewById(R.id.tv_teacher6);
				tvSubject6.setText("/");
				tvTeacher6.setText("/");
				// 第7节
				final TextView tvSubject7 = (TextView) v
						.findViewById(R.id.tv_subject7);
				final TextView tvTeacher7 = (TextView) v
						.findViewById(R.id.tv_teacher7);
				tvSubject7.setText("/");
				tvTeacher7.setText("/");
				// 第8节
				final TextView tvSubject8 = (TextView) v
						.findViewById(R.id.tv_subject8);
				final TextView tvTeacher8 = (TextView) v
						.findViewById(R.id.tv_teacher8);
				tvSubject8.setText("/");
				tvTeacher8.setText("/");
			}
			syllabus.showToast(syllabus.getResources().getString(
					R.string.no_syllabus));
			break;
		default:
			break;
		}
		ParentSyllabus.setSyllabusReady(syllabus);
		syllabus.supportInvalidateOptionsMenu();
		super.handleMessage(message);
	}

	private final ParentSyllabus syllabus;
}
