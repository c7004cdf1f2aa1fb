// Stands in for the school's server: the reply to each "oper", computed from the demo school's data.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer.Req;

import static schoolserver.SchoolData.empty;
import static schoolserver.SchoolData.newestFirst;
import static schoolserver.SchoolData.s;

/**
 * One method per oper, picked by {@link #run}. Scope comes from the session's account: a parent
 * sees the child's class, a teacher the classes they are assigned to, a manager the school (the
 * kindergarten classes for the kindergarten roles), a client manager the schools they manage.
 * Where the app knows no refusal flag for a write, the reply is 110, which it shows as a failure.
 */
final class Opers {
    private static final int PAGE = 10;
    private static final Pattern HOUR = Pattern.compile("^\\s*(\\d{1,2})");
    private static final String[] PERIODS = {"zsdx", "zwlx", "xwdx", "xwlx", "wsdx", "wslx"};
    private static final String[] INFO_KEYS = {"id", "cardId", "classId", "studentName", "card201no", "msgTel",
        "homeTel", "hzId", "hzName", "hzTel", "packageType", "payMode", "feeTel", "cname", "classLevel", "schoolName",
        "schoolId", "studentNo", "cstate", "area", "code", "c_state", "studentId", "createTime", "cardimei", "sendflag",
        "checkOr", "studentType", "adminUser", "sex", "kaoqinMsg"};

    private final SchoolData d;

    Opers(SchoolData data) {
        this.d = data;
    }

    JsonObject run(String oper, Req r) {
        switch (oper) {
            // common
            case "getUserInfo": return getUserInfo(r);
            case "checkApkVersions": return checkApkVersions(r);
            case "addFeedBackInfo": return addFeedBackInfo(r);
            case "modifyPassword": return modifyPassword(r);
            case "getTermDateAndWeeks": return getTermDateAndWeeks();
            case "getCameraList": return getCameraList(r);
            case "doQueueUp": return doQueueUp(r);
            case "exitCamera": return exitCamera(r);
            case "getCookDetailList": return getCookDetailList(r);
            case "addCookByChildManager": return addCookByChildManager(r);
            case "jpushReceipt": return jpushReceipt(r);
            // parent
            case "getKaoqin": return getKaoqin(r);
            case "getStuHomeWorkList": return paged(r, "homeworkList", homework(r, "classId", childClass(r)), 173, 174);
            case "getVacateList": return getVacateList(r);
            case "addStuVacateInfo": return addStuVacateInfo(r);
            case "teacherReadVacate": return teacherReadVacate(r);
            case "getScoreProfile": return getScoreProfile(r);
            case "getSubsByClassId": return getSubsByClassId(r);
            case "getExamScoreList": return paged(r, "examScoreInfoList", scores(r, ""), 278, 279);
            case "getSubMaterials": return getSubMaterials(r);
            case "getMaterialsBySub": return getMaterialsBySub(r);
            case "getMaterialsDetail": return getMaterialsDetail(r);
            case "getTeacherInfo": return getTeacherInfo(r);
            case "childAsk": return childAsk(r);
            case "childQuestions": return childQuestions(r);
            case "getChildAskDetial": return getChildAskDetial(r);
            case "saveChildAsk": return saveChildAsk(r);
            case "getAskSum": return getAskSum(r);
            case "addWords": return addWords(r);
            // teachers and shared screens
            case "getClassesByTeacherId": return classesMap(myClasses(r), 140, 141);
            case "getClassListBySchoolId": return classList(d.schoolClasses(kg(r)), 222, 223);
            case "getClassListByTeacherId": return classList(d.teacherClasses(s(r.account(), "teacherId"), false), 261, 262);
            case "getCallBoard": return getCallBoard(r);
            case "addChildCallBorad": return addChildCallBorad(r);
            case "getHomeworkByTeacherId": return paged(r, "homeworkList", homework(r, "teacherId", s(r.account(), "teacherId")), 157, 158);
            case "getSubjectsByClassId": return getSubjectsByClassId(r);
            case "addHomework": return addHomework(r);
            case "tAnswering": return teacherQuestions(r, false);
            case "tAnswered": return teacherQuestions(r, true);
            case "getAskDetial": return getAskDetial(r);
            case "answerQuestion": return answerQuestion(r);
            case "editAnswer": return editAnswer(r);
            case "getScheduleList": return getScheduleList(r);
            case "getContactsGroupList": return getContactsGroupList(r);
            case "sendMessage": return sendMessage(r);
            case "getActivityList": return getActivityList(r);
            case "getActivityDetail": return getActivityDetail(r);
            case "addActivity": return addActivity(r);
            case "uploadActivityImage": return uploadActivityImage(r);
            case "addActivityInfo": return addActivityInfo(r);
            case "setInfoImage": return setInfoImage(r);
            case "deleteActivityInfoById": return deleteActivityInfoById(r);
            case "findWlbbMonthDailyList": return findWlbbMonthDailyList(r);
            // head teacher
            case "getKaoQinTypes": return list("kqTypeList", pickAll(d.all("kqTypes"), "typeId", "typeName"), 280, 281);
            case "getStudentsKaoqin": return getStudentsKaoqin(r);
            case "getStudentsInfo": return paged(r, "studentList", pickAll(d.studentsOf(headClasses(r)),
                    "id", "cardId", "studentName", "sex", "studentNo", "msgTel"), 144, 145);
            case "getMembersByClassId": return getMembersByClassId(r);
            // school manager
            case "toLookSchoolDes": return toLookSchoolDes(r);
            case "getGradeList": return getGradeList(r);
            case "getClassesBySchoolId": return getClassesBySchoolId(r);
            case "addClass": return addClass(r);
            case "delClassByClassId": return delClassByClassId(r);
            case "classAffairsManager": return classAffairsManager(r);
            case "removeHeadTeacher": return removeHeadTeacher(r);
            case "delClassTeacher": return delClassTeacher(r);
            case "getTeaListBySchoolId": return list("teacherList", pickAll(d.all("teachers"), "teacherId", "name"), 212, 213);
            case "getCourseBySchoolId": return list("courseDzbList", pickAll(d.all("courses"), "id", "courseName"), 214, 215);
            case "addClassTeacher": return addClassTeacher(r);
            case "getInfoListByClassId": return getInfoListByClassId(r);
            case "getVteacherListByScManager": return getVteacherListByScManager(r);
            // client manager
            case "getSchoolsList": return list("slList", pickAll(mySchools(r), "schoolName", "school_Id", "id"), 184, 185);
            case "findSchoolsByCtmId": return paged(r, "schoolList", pickAll(mySchools(r), "id", "school_Id", "schoolName",
                    "schoolType", "area", "schoolTel", "smsTel", "schoolManager", "telecomManager", "jxtState", "checkMode"), 184, 185);
            case "getSchoolManagerList": return getSchoolManagerList(r);
            case "getAccountList": return getAccountList(r);
            case "getTerminalListBySchoolId": return getTerminalListBySchoolId(r);
            default:
                JsonObject o = out(0);
                o.addProperty("pageCount", 0);
                o.addProperty("error", "unknown oper " + oper);
                return o;
        }
    }

    // ---------------------------------------------------------------- reply helpers

    private static JsonObject out(int flag) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        return o;
    }

    private static void put(JsonObject o, String key, String value) {
        o.addProperty(key, value == null ? "null" : value);
    }

    /** A row of string values from key, value pairs. */
    private static JsonObject row(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(o, keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** A copy of the row holding only the keys, each as a string ("null" where missing). */
    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            put(o, key, s(row, key));
        }
        return o;
    }

    private static List<JsonObject> pickAll(List<JsonObject> rows, String... keys) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            out.add(pick(row, keys));
        }
        return out;
    }

    private static JsonObject list(String key, List<JsonObject> rows, int ok, int none) {
        JsonObject o = out(rows.isEmpty() ? none : ok);
        o.add(key, array(rows));
        return o;
    }

    /** An id to name map under key, with flag none when it is empty. */
    private static JsonObject map(String key, JsonObject map, int ok, int none) {
        JsonObject o = out(map.size() == 0 ? none : ok);
        o.add(key, map);
        return o;
    }

    /** One page (pageNo, 0-based, PAGE rows) and pageCount; without pageNo, all rows as one page. */
    private static JsonObject paged(Req r, String key, List<JsonObject> rows, int ok, int none) {
        List<JsonObject> page = rows;
        int count = rows.isEmpty() ? 0 : 1;
        if (r.has("pageNo")) {
            int no = Math.max(0, num(r.p("pageNo"), 0));
            count = (rows.size() + PAGE - 1) / PAGE;
            page = rows.subList(Math.min(no * PAGE, rows.size()), Math.min((no + 1) * PAGE, rows.size()));
        }
        JsonObject o = list(key, page, ok, none);
        o.addProperty("pageCount", count);
        return o;
    }

    private static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean contains(String value, String part) {
        return part.isEmpty() || (!empty(value) && value.contains(part));
    }

    // ---------------------------------------------------------------- scope of the session

    private static String type(Req r) {
        return s(r.account(), "type");
    }

    private static boolean kg(Req r) {
        return type(r).startsWith("child");
    }

    private static boolean isParent(Req r) {
        return "parent".equals(type(r)) || "childParent".equals(type(r));
    }

    private static boolean isTeacher(Req r) {
        return Arrays.asList("teacher", "headTeacher", "childTeacher").contains(type(r));
    }

    private static boolean isManager(Req r) {
        return "smanager".equals(type(r)) || "childManager".equals(type(r));
    }

    private JsonObject child(Req r) {
        return isParent(r) ? d.student(s(r.account(), "studentId")) : null;
    }

    private String childClass(Req r) {
        return s(child(r), "classId");
    }

    /** The classes the session's account sees. */
    private List<String> myClasses(Req r) {
        if (isParent(r)) {
            return child(r) == null ? new ArrayList<String>() : new ArrayList<String>(Collections.singletonList(childClass(r)));
        }
        if (isTeacher(r)) {
            return d.teacherClasses(s(r.account(), "teacherId"), false);
        }
        return isManager(r) ? d.schoolClasses(kg(r)) : new ArrayList<String>();
    }

    /** The classes a head teacher leads (all the teacher's classes when they lead none). */
    private List<String> headClasses(Req r) {
        List<String> heads = d.teacherClasses(s(r.account(), "teacherId"), true);
        return heads.isEmpty() ? myClasses(r) : heads;
    }

    private List<JsonObject> mySchools(Req r) {
        return "ctmanager".equals(type(r)) ? d.where("schools", "ctmId", s(r.account(), "id")) : new ArrayList<JsonObject>();
    }

    /** The name the login reply's accountList shows: the child's name for parents. */
    String accountLabel(JsonObject account) {
        String t = s(account, "type");
        return "parent".equals(t) || "childParent".equals(t)
                ? s(d.student(s(account, "studentId")), "studentName") : s(account, "name");
    }

    private String accountName(String accountId) {
        return s(d.one("accounts", "id", accountId), "name");
    }

    private int currentWeek(int total) {
        LocalDate begin = LocalDate.parse(s(d.object("term"), "termBegin"));
        long days = ChronoUnit.DAYS.between(begin, d.today);
        return (int) Math.max(1, Math.min(total, Math.floorDiv(days, 7) + 1));
    }

    // ---------------------------------------------------------------- common

    private JsonObject getUserInfo(Req r) {
        JsonObject account = r.account();
        JsonObject child = child(r);
        if (isParent(r) && child == null) {
            return out(107);
        }
        JsonObject school = d.school(s(account, "schoolId"));
        JsonObject o = out(106);
        put(o, "schoolName", s(school, "schoolName"));
        put(o, "schoolId", s(school, "id"));
        put(o, "accountName", s(account, "name"));
        put(o, "teacherId", s(account, "teacherId"));
        put(o, "point", s(account, "point"));
        put(o, "userType", type(r));
        put(o, "classId", child == null ? "null" : s(child, "classId"));
        JsonArray classIds = new JsonArray();
        if (isTeacher(r)) {
            for (String c : myClasses(r)) {
                classIds.add(c);
            }
        }
        o.add("classIds", classIds);
        JsonObject u = row("sex", s(account, "sex"), "studentId", s(account, "studentId"),
                "imeiNum", s(child, "imeiNum"));
        o.add("u", u);
        return o;
    }

    private JsonObject checkApkVersions(Req r) {
        JsonObject apk = d.object("apk");
        JsonObject o = new JsonObject();
        put(o, "apkVersion", s(apk, "apkVersion"));
        o.addProperty("version_num", num(s(apk, "version_num"), 0));
        put(o, "updateContent", s(apk, "updateContent"));
        put(o, "apkPath", r.base + "/ZNXYRemote/apk/" + s(apk, "file"));
        return o;
    }

    private JsonObject addFeedBackInfo(Req r) {
        if (r.p("feedbackContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", s(r.account(), "id"), "contactWay", r.p("contactWay"),
                "feedbackContent", r.p("feedbackContent"), "inputTime", d.now());
        d.add("feedback", "id", row);
        return out(159);
    }

    private JsonObject modifyPassword(Req r) {
        JsonObject login = r.session.login;
        JsonObject named = d.one("logins", "username", r.p("username"));
        if (named != login) {
            return out(106);
        }
        if (!s(login, "password").equals(r.p("oldPwd"))) {
            return out(106);
        }
        if (r.p("password").length() < 6) {
            return out(110);
        }
        put(login, "password", r.p("password"));
        return out(104);
    }

    private JsonObject getTermDateAndWeeks() {
        JsonObject term = d.object("term");
        if (term == null || empty(s(term, "termBegin"))) {
            return out(98);
        }
        int total = num(s(term, "totalWeeks"), 0);
        if (total <= 0) {
            return out(163);
        }
        JsonObject o = out(162);
        put(o, "currWeek", String.valueOf(currentWeek(total)));
        put(o, "totalWeeks", String.valueOf(total));
        put(o, "currDate", String.valueOf(d.today.getDayOfWeek().getValue() % 7));
        put(o, "termBegin", s(term, "termBegin"));
        put(o, "termEnd", s(term, "termEnd"));
        return o;
    }

    private JsonObject getCameraList(Req r) {
        List<String> classes = myClasses(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject camera : d.all("cameras")) {
            if (!"ctmanager".equals(type(r)) && (empty(s(camera, "classId")) || classes.contains(s(camera, "classId")))) {
                rows.add(pick(camera, "id", "displayName", "tflag", "username", "tid", "pwd", "connectTime"));
            }
        }
        return list("terminalList", rows, 263, 264);
    }

    private Set<String> viewers(String cameraId) {
        Set<String> set = d.viewers.get(cameraId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            d.viewers.put(cameraId, set);
        }
        return set;
    }

    private JsonObject doQueueUp(Req r) {
        JsonObject camera = d.one("cameras", "id", r.p("id"));
        if (camera == null) {
            return out(110);
        }
        String who = viewer(r);
        Set<String> set = viewers(r.p("id"));
        boolean full = !set.contains(who) && set.size() >= num(s(camera, "maxViewers"), 1);
        if (!full) {
            set.add(who);
        }
        JsonObject o = out(full ? 267 : 266);
        put(o, "connectTime", s(camera, "connectTime"));
        put(o, "viewers", String.valueOf(set.size()));
        return o;
    }

    private JsonObject exitCamera(Req r) {
        return out(viewers(r.p("id")).remove(viewer(r)) ? 265 : 110);
    }

    /** The phone the request names (mobileId), else the session's account. */
    private static String viewer(Req r) {
        return r.p("mobileId").isEmpty() ? s(r.account(), "id") : r.p("mobileId");
    }

    private String classOrOwn(Req r) {
        if (!r.p("classId").isEmpty()) {
            return r.p("classId");
        }
        List<String> classes = myClasses(r);
        return classes.isEmpty() ? "" : classes.get(0);
    }

    private JsonObject getCookDetailList(Req r) {
        String week = r.p("currWeek");
        Map<String, JsonObject> slots = new TreeMap<String, JsonObject>();
        for (JsonObject row : d.where("recipes", "classId", classOrOwn(r))) {
            String slot = s(row, "weekDays") + "-" + s(row, "orderNum");
            if (s(row, "sname").equals(week) || (s(row, "sname").isEmpty() && !slots.containsKey(slot))) {
                slots.put(slot, row);
            }
        }
        return list("cookList", pickAll(new ArrayList<JsonObject>(slots.values()), "weekDays", "orderNum", "cookName"), 235, 236);
    }

    private JsonObject addCookByChildManager(Req r) {
        JsonObject term = d.object("term");
        int week = num(r.p("sname"), 0);
        int day = num(r.p("weekDays"), -1);
        int order = num(r.p("orderNum"), 0);
        if (!kg(r) || !(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.p("classId")) || r.p("cookName").isEmpty()
                || week < 1 || week > num(s(term, "totalWeeks"), 0) || day < 0 || day > 6 || order < 1 || order > 4) {
            return out(110);
        }
        for (JsonObject row : d.where("recipes", "classId", r.p("classId"))) {
            if (s(row, "sname").equals(String.valueOf(week)) && s(row, "weekDays").equals(String.valueOf(day))
                    && s(row, "orderNum").equals(String.valueOf(order))) {
                return out(237);
            }
        }
        JsonObject row = row("classId", r.p("classId"), "sname", String.valueOf(week), "weekDays", String.valueOf(day),
                "orderNum", String.valueOf(order), "cookName", r.p("cookName"));
        d.table("recipes").add(row);
        return out(238);
    }

    private JsonObject jpushReceipt(Req r) {
        JsonObject row = row("messageId", r.p("messageId"), "mark", r.p("mark"), "inputTime", d.now());
        d.table("receipts").add(row);
        return out(0);
    }

    // ---------------------------------------------------------------- parent

    private JsonObject getKaoqin(Req r) {
        JsonObject student = child(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> types = d.all("kqTypes");
        for (JsonObject swipe : d.where("swipes", "studentId", s(student, "id"))) {
            JsonArray times = swipe.getAsJsonArray("times");
            for (int i = 0; i < times.size(); i++) {
                String time = times.get(i).getAsString();
                if (time.isEmpty()) {
                    continue;
                }
                JsonObject row = row("id", s(swipe, "id") + "-" + (i + 1), "mid", s(swipe, "id") + "-" + (i + 1),
                        "msg", s(student, "studentName") + "于" + time.substring(0, 5) + (i % 2 == 0 ? "进校" : "离校"),
                        "time", s(swipe, "date") + " " + time, "cardId", s(student, "cardId"), "state", "1",
                        "isMsg", "1", "typeName", i < types.size() ? s(types.get(i), "typeName") : "null");
                rows.add(row);
            }
        }
        return paged(r, "kaoQinList", newestFirst(rows, "time"), 119, 120);
    }

    private List<JsonObject> homework(Req r, String key, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject h : newestFirst(d.where("homework", key, value), "inputTime")) {
            JsonObject row = pick(h, "id", "classId", "subjects", "content", "inputTime", "keys");
            put(row, "subject", s(h, "subjects"));
            put(row, "date", s(h, "inputTime"));
            put(row, "answer", empty(s(h, "keys")) ? "null" : s(h, "keys"));
            put(row, "className", d.className(s(h, "classId")));
            put(row, "teacherName", s(d.teacher(s(h, "teacherId")), "name"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject getVacateList(Req r) {
        List<String> classes = isParent(r) ? new ArrayList<String>() : headClasses(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject leave : newestFirst(d.all("leaves"), "inputtime")) {
            JsonObject student = d.student(s(leave, "studentId"));
            boolean mine = isParent(r) ? s(leave, "studentId").equals(s(r.account(), "studentId"))
                    : classes.contains(s(student, "classId"));
            if (mine) {
                JsonObject row = pick(leave, "id", "studentId", "vacateType", "cause", "inputtime", "bDate", "eDate", "bTime", "eTime", "isRead");
                put(row, "vacateName", s(student, "studentName"));
                put(row, "className", d.className(s(student, "classId")));
                rows.add(row);
            }
        }
        return list("vacateList", rows, 169, 170);
    }

    /** A bare hour ("9", "14") from "09:00", "9" or "14:30". */
    private static String hour(String value, String fallback) {
        Matcher m = HOUR.matcher(value);
        return m.find() ? String.valueOf(Integer.parseInt(m.group(1))) : fallback;
    }

    private JsonObject addStuVacateInfo(Req r) {
        JsonObject student = child(r);
        String begin = r.p("bDate");
        String end = r.p("eDate");
        try {
            LocalDate.parse(begin);
            LocalDate.parse(end);
        } catch (RuntimeException e) {
            return out(110);
        }
        // The form sends the child's student id in the vacateType field (LeaveSubmitListener passes it
        // first to addVacateInfo) and no leave type, so the leave is stored as type 3 (其他).
        if (student == null || !s(student, "id").equals(r.p("vacateType")) || end.compareTo(begin) < 0
                || r.p("cause").isEmpty()) {
            return out(110);
        }
        for (JsonObject leave : d.where("leaves", "studentId", s(student, "id"))) {
            if (end.compareTo(s(leave, "bDate")) >= 0 && begin.compareTo(s(leave, "eDate")) <= 0) {
                return out(172);
            }
        }
        JsonObject row = row("studentId", s(student, "id"),
                "vacateType", "3", "cause", r.p("cause"), "inputtime", d.now(), "bDate", begin, "eDate", end,
                "bTime", hour(r.p("bTime"), "8"), "eTime", hour(r.p("eTime"), "17"), "isRead", "0");
        d.add("leaves", "id", row);
        return out(171);
    }

    private JsonObject teacherReadVacate(Req r) {
        JsonObject leave = d.one("leaves", "id", r.p("id"));
        if (leave == null || !headClasses(r).contains(s(d.student(s(leave, "studentId")), "classId"))) {
            return out(110);
        }
        put(leave, "isRead", "1");
        return out(168);
    }

    private List<JsonObject> scores(Req r, String filter) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject score : d.where("scores", "studentId", s(child(r), "id"))) {
            if (filter.isEmpty() || filter.equals(s(score, "subjectId")) || filter.equals(s(score, "subjects"))) {
                rows.add(pick(score, "id", "subjectId", "subjects", "mark", "examType", "examTime"));
            }
        }
        return newestFirst(rows, "examTime");
    }

    private JsonObject getScoreProfile(Req r) {
        return list("examScoreInfoList", scores(r, r.p("sub")), 177, 177);
    }

    private JsonObject getSubsByClassId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        Set<String> seen = new LinkedHashSet<String>();
        for (JsonObject a : d.where("classTeachers", "classId", childClass(r))) {
            if (seen.add(s(a, "courseId"))) {
                JsonObject row = pick(a, "courseName");
                put(row, "id", s(a, "courseId"));
                put(row, "name", s(a, "courseName"));
                rows.add(row);
            }
        }
        return list("courseList", rows, 175, 175);
    }

    /** The rows of table that belong to the classes, newest (by sortKey) first. */
    private List<JsonObject> ofClasses(String table, String sortKey, List<String> classes) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : newestFirst(d.all(table), sortKey)) {
            if (classes.contains(s(row, "classId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<JsonObject> materials(Req r) {
        List<String> classes = new ArrayList<String>(myClasses(r));
        classes.addAll(Arrays.asList("", "null")); // a material of no class is the whole school's
        return ofClasses("materials", "inputTime", classes);
    }

    private JsonObject getSubMaterials(Req r) {
        JsonObject map = new JsonObject();
        for (String c : myClasses(r)) {
            for (JsonObject a : d.where("classTeachers", "classId", c)) {
                put(map, s(a, "courseId"), s(a, "courseName"));
            }
        }
        for (JsonObject m : materials(r)) {
            put(map, d.courseId(s(m, "subject")), s(m, "subject"));
        }
        return map("subjectMap", map, 134, 135);
    }

    private JsonObject getMaterialsBySub(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : materials(r)) {
            if (r.p("sub").equals(s(m, "subject")) || r.p("sub").equals(d.courseId(s(m, "subject")))) {
                rows.add(pick(m, "id", "smTitle", "validTime", "subject", "inputTime"));
            }
        }
        return paged(r, "materialsList", rows, 136, 137);
    }

    private JsonObject getMaterialsDetail(Req r) {
        for (JsonObject m : materials(r)) {
            if (s(m, "id").equals(r.p("id"))) {
                JsonObject o = out(138);
                put(o, "uploaderPro", s(m, "uploader"));
                JsonObject detail = pick(m, "id", "smTitle", "inputTime", "smContent", "fileName", "subject", "validTime");
                put(detail, "javaPath", r.base + "/ZNXYRemote/files/" + s(m, "fileName"));
                o.add("materialDetail", detail);
                return o;
            }
        }
        return out(139);
    }

    private JsonObject getTeacherInfo(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : d.where("classTeachers", "classId", childClass(r))) {
            JsonObject teacher = d.teacher(s(a, "teacherId"));
            JsonObject row = row("key", s(teacher, "teacherId"), "value", s(teacher, "name"), "sex", s(teacher, "sex"),
                    "course", s(a, "courseName"));
            rows.add(row);
        }
        JsonObject all = row("key", "all", "value", "全部家长", "sex", "", "course", "全部家长");
        rows.add(all);
        return list("teList", rows, 108, 108);
    }

    /** Whom a question is addressed to, by name. */
    private String targetName(String objectFlag) {
        return "all".equals(objectFlag) ? "全部家长" : s(d.teacher(objectFlag), "name");
    }

    private JsonObject childAsk(Req r) {
        String target = r.p("objectFlag");
        boolean known = "all".equals(target);
        for (JsonObject a : d.where("classTeachers", "classId", childClass(r))) {
            known |= s(a, "teacherId").equals(target);
        }
        if (!isParent(r) || !known || r.p("title").isEmpty() || r.p("content").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", s(r.account(), "id"), "classId", childClass(r), "title", r.p("title"),
                "content", r.p("content"), "objectFlag", target, "visible", "1".equals(r.p("visible")) ? "1" : "0",
                "flag", "0", "inputTime", d.now());
        d.add("questions", "id", row);
        return out(111);
    }

    private JsonObject questionRow(JsonObject q) {
        JsonObject row = pick(q, "id", "title", "content", "inputTime", "flag", "visible", "classId");
        put(row, "objectFlag", targetName(s(q, "objectFlag")));
        put(row, "centerName", accountName(s(q, "accountId")));
        return row;
    }

    private JsonObject childQuestions(Req r) {
        boolean mine = r.p("mark").isEmpty() || "myAsk".equals(r.p("mark"));
        String me = s(r.account(), "id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : newestFirst(d.all("questions"), "inputTime")) {
            if (mine ? me.equals(s(q, "accountId")) : !me.equals(s(q, "accountId")) && "1".equals(s(q, "visible"))) {
                rows.add(questionRow(q));
            }
        }
        return paged(r, "childAskList", rows, 255, 255);
    }

    /** Answers to a question, the final one ("2") first, then the newest. */
    private List<JsonObject> answers(String askId) {
        List<JsonObject> rows = newestFirst(d.where("answers", "askId", askId), "inputTime");
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Boolean.compare("2".equals(s(b, "flag")), "2".equals(s(a, "flag")));
            }
        });
        return pickAll(rows, "id", "askId", "centerName", "flag", "inputTime", "content");
    }

    private JsonObject getChildAskDetial(Req r) {
        JsonObject q = d.one("questions", "id", r.p("id"));
        if (q == null || !(s(r.account(), "id").equals(s(q, "accountId")) || "1".equals(s(q, "visible")))) {
            return out(110);
        }
        JsonObject o = out(257);
        JsonObject detail = questionRow(q);
        put(detail, "centerId", accountName(s(q, "accountId")));
        o.add("childAskDetail", detail);
        o.add("childAnswerList", array(answers(s(q, "id"))));
        return o;
    }

    private JsonObject saveChildAsk(Req r) {
        JsonObject q = d.one("questions", "id", r.p("id"));
        if (q == null || !s(r.account(), "id").equals(s(q, "accountId")) || r.p("title").isEmpty() || r.p("content").isEmpty()) {
            return out(110);
        }
        put(q, "title", r.p("title"));
        put(q, "content", r.p("content"));
        if (r.has("visible")) {
            put(q, "visible", "1".equals(r.p("visible")) ? "1" : "0");
        }
        return out(258);
    }

    private JsonObject getAskSum(Req r) {
        String me = s(r.account(), "id");
        int mine = 0, mineOpen = 0, mineSolved = 0, others = 0, othersOpen = 0, toTeachers = 0;
        for (JsonObject q : d.all("questions")) {
            boolean solved = "2".equals(s(q, "flag"));
            if (me.equals(s(q, "accountId"))) {
                mine++;
                mineOpen += solved ? 0 : 1;
                mineSolved += solved ? 1 : 0;
            } else if ("1".equals(s(q, "visible"))) {
                others++;
                othersOpen += solved ? 0 : 1;
            }
            if (s(q, "classId").equals(childClass(r)) && !"all".equals(s(q, "objectFlag"))) {
                toTeachers++;
            }
        }
        JsonObject o = out(113);
        o.addProperty("teacherAskCount", toTeachers);
        o.addProperty("parentAskCount", mine);
        o.addProperty("otherParentAskCount", others);
        o.addProperty("mySolvingAskCount", mineOpen);
        o.addProperty("parentSolvingAskCount", othersOpen);
        o.addProperty("evaluateAskCount", mineSolved);
        return o;
    }

    private JsonObject addWords(Req r) {
        if (r.p("leaveWords").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", s(r.account(), "id"), "leaveWords", r.p("leaveWords"), "inputTime", d.now());
        d.add("words", "id", row);
        return out(116);
    }

    // ---------------------------------------------------------------- teachers and shared screens

    private JsonObject classesMap(List<String> classIds, int ok, int none) {
        JsonObject map = new JsonObject();
        for (String c : classIds) {
            put(map, c, d.className(c));
        }
        return map("classesMap", map, ok, none);
    }

    private JsonObject classList(List<String> classIds, int ok, int none) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String c : classIds) {
            rows.add(pick(d.classRow(c), "classId", "showName"));
        }
        return list("tjClassList", rows, ok, none);
    }

    private JsonObject getCallBoard(Req r) {
        List<String> classes = r.p("classId").isEmpty() ? myClasses(r) : Collections.singletonList(r.p("classId"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : ofClasses("bulletins", "inputTime", classes)) {
            JsonObject row = pick(b, "id", "title", "inputTime", "centerId", "content", "classId");
            put(row, "className", d.className(s(b, "classId")));
            rows.add(row);
        }
        return paged(r, "callBoardList", rows, 121, 122);
    }

    private JsonObject addChildCallBorad(Req r) {
        if (!(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.p("classId"))
                || r.p("callBoardTitle").isEmpty() || r.p("callBoardContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("classId", r.p("classId"), "title", r.p("callBoardTitle"),
                "content", r.p("callBoardContent"), "inputTime", d.now(), "centerId", s(r.account(), "name"));
        d.add("bulletins", "id", row);
        return out(125);
    }

    private JsonObject getSubjectsByClassId(Req r) {
        JsonObject map = new JsonObject();
        for (JsonObject a : d.where("classTeachers", "classId", r.p("classId"))) {
            if (isManager(r) || s(a, "teacherId").equals(s(r.account(), "teacherId"))) {
                put(map, s(a, "courseId"), s(a, "courseName"));
            }
        }
        return map("subjectMap", map, 146, 147);
    }

    private JsonObject addHomework(Req r) {
        if (!isTeacher(r) || !myClasses(r).contains(r.p("classId")) || r.p("content").isEmpty() || r.p("subjects").isEmpty()) {
            return out(150);
        }
        JsonObject course = d.one("courses", "id", r.p("subjects"));
        JsonObject row = row("classId", r.p("classId"), "teacherId", s(r.account(), "teacherId"),
                "subjects", course != null ? s(course, "courseName") : r.p("subjects"), "content", r.p("content"),
                "keys", r.p("keys").isEmpty() ? "null" : r.p("keys"), "inputTime", d.now());
        d.add("homework", "id", row);
        return out(149);
    }

    /** A question is the teacher's when addressed to them, or to all in one of their classes. */
    private boolean addressedTo(JsonObject q, Req r) {
        return q != null && isTeacher(r) && (s(q, "objectFlag").equals(s(r.account(), "teacherId"))
                || ("all".equals(s(q, "objectFlag")) && myClasses(r).contains(s(q, "classId"))));
    }

    private JsonObject teacherQuestions(Req r, boolean answered) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : newestFirst(d.all("questions"), "inputTime")) {
            if (addressedTo(q, r) && "2".equals(s(q, "flag")) == answered) {
                rows.add(questionRow(q));
            }
        }
        return paged(r, "teacherAnswerList", rows, 142, 143);
    }

    private JsonObject getAskDetial(Req r) {
        JsonObject q = d.one("questions", "id", r.p("id"));
        if (!addressedTo(q, r)) {
            return out(2);
        }
        JsonObject o = out(114);
        o.add("ask", pick(q, "id", "title", "content", "flag", "inputTime"));
        o.add("ansList", array(answers(s(q, "id"))));
        return o;
    }

    private JsonObject answerQuestion(Req r) {
        JsonObject q = d.one("questions", "id", r.p("askId"));
        if (!addressedTo(q, r) || r.p("answerContent").isEmpty()) {
            return out(2);
        }
        JsonObject row = row("askId", s(q, "id"), "accountId", s(r.account(), "id"),
                "centerName", s(r.account(), "name"), "flag", "2", "content", r.p("answerContent"),
                "inputTime", d.now());
        d.add("answers", "id", row);
        put(q, "flag", "2");
        return out(117);
    }

    private JsonObject editAnswer(Req r) {
        JsonObject answer = d.one("answers", "id", r.p("id"));
        if (answer == null || !s(answer, "accountId").equals(s(r.account(), "id")) || r.p("answerContent").isEmpty()) {
            return out(2);
        }
        put(answer, "content", r.p("answerContent"));
        return out(283);
    }

    private JsonObject getScheduleList(Req r) {
        JsonObject term = d.object("term");
        if (term == null) {
            return out(98);
        }
        int total = num(s(term, "totalWeeks"), 0);
        String classId = r.p("classId").isEmpty() || "null".equals(r.p("classId")) ? classOrOwn(r) : r.p("classId");
        String week = String.valueOf(num(r.p("currWeek"), total > 0 ? currentWeek(total) : 0));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        boolean holiday = Arrays.asList(s(term, "holidayWeeks").split(",")).contains(week);
        for (JsonObject lesson : d.where("schedule", "classId", classId)) {
            String weeks = s(lesson, "week");
            if (num(week, 0) >= 1 && num(week, 0) <= total && !holiday && (empty(weeks) || Arrays.asList(weeks.split(",")).contains(week))) {
                JsonObject row = pick(lesson, "orderNum", "subjectName", "weekdays");
                String teacher = "";
                for (JsonObject a : d.where("classTeachers", "classId", classId)) {
                    if (s(a, "courseName").equals(s(lesson, "subjectName"))) {
                        teacher = s(d.teacher(s(a, "teacherId")), "name");
                    }
                }
                put(row, "teacherName", teacher);
                rows.add(row);
            }
        }
        return list("scheduleDetailList", rows, 164, 165);
    }

    private static JsonObject member(String id, String name, String mobile, String groupId) {
        return row("memberId", id, "memberName", name, "mobile", mobile, "groupId", groupId);
    }

    private static JsonObject group(String id, String name) {
        return row("groupId", id, "groupName", name);
    }

    private JsonObject getContactsGroupList(Req r) {
        List<JsonObject> groups = new ArrayList<JsonObject>();
        List<JsonObject> members = new ArrayList<JsonObject>();
        if (isParent(r)) {
            Set<String> seen = new LinkedHashSet<String>();
            for (JsonObject a : d.where("classTeachers", "classId", childClass(r))) {
                JsonObject t = d.teacher(s(a, "teacherId"));
                if (seen.add(s(t, "teacherId"))) {
                    members.add(member(s(t, "teacherId"), s(t, "name") + "(" + s(a, "courseName") + ")", s(t, "mobile"), "teachers"));
                }
            }
            groups.add(group("teachers", "班级老师"));
        } else if (isTeacher(r)) {
            for (String c : myClasses(r)) {
                groups.add(group("c" + c, d.className(c) + "家长"));
                for (JsonObject st : d.studentsOf(Collections.singletonList(c))) {
                    members.add(member("s" + s(st, "id"), s(st, "studentName") + "家长", s(st, "msgTel"), "c" + c));
                }
            }
        }
        if (isTeacher(r) || isManager(r)) {
            Set<String> seen = new LinkedHashSet<String>();
            for (JsonObject t : d.all("teachers")) {
                if (!s(t, "teacherId").equals(s(r.account(), "teacherId"))) {
                    if (seen.add(s(t, "groupId"))) {
                        groups.add(group("g" + s(t, "groupId"), s(t, "groupName")));
                    }
                    members.add(member(s(t, "teacherId"), s(t, "name"), s(t, "mobile"), "g" + s(t, "groupId")));
                }
            }
        }
        if ("ctmanager".equals(type(r))) {
            groups.add(group("admins", "学校管理员"));
            for (JsonObject school : mySchools(r)) {
                for (JsonObject admin : d.where("schoolAdmins", "schoolId", s(school, "id"))) {
                    members.add(member(s(admin, "jobNum"), s(admin, "smName"), s(admin, "phone"), "admins"));
                }
            }
        }
        JsonObject o = list("contactsList", members.isEmpty() ? new ArrayList<JsonObject>() : groups, 269, 270);
        o.add("memberList", array(members));
        return o;
    }

    private JsonObject sendMessage(Req r) {
        List<String> to = new ArrayList<String>();
        for (String key : r.p("objectMember").split(",")) {
            if (key.trim().contains("_")) {
                to.add(key.trim());
            }
        }
        if (to.isEmpty() || r.p("msgContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", s(r.account(), "id"), "msgContent", r.p("msgContent"),
                "objectMember", String.join(",", to), "inputTime", d.now());
        d.add("messages", "id", row);
        JsonObject o = out(273);
        put(o, "count", String.valueOf(to.size()));
        return o;
    }

    private String imageUrl(Req r, String file) {
        return r.base + "/ZNXYRemote/images/" + file;
    }

    private String coverUrl(Req r, JsonObject album) {
        JsonObject cover = d.one("photos", "id", s(album, "cover"));
        if (cover == null) {
            List<JsonObject> photos = d.where("photos", "activityId", s(album, "activityId"));
            cover = photos.isEmpty() ? null : photos.get(0);
        }
        return imageUrl(r, cover != null ? s(cover, "file") : "album-" + s(album, "activityId") + ".png");
    }

    /** The album named by activityId (or directoryId) when the session sees its class. */
    private JsonObject album(Req r) {
        JsonObject album = d.one("activities", "activityId", r.p("activityId"));
        if (album == null && !r.p("directoryId").isEmpty()) {
            album = d.one("activities", "directoryId", r.p("directoryId"));
        }
        return album != null && myClasses(r).contains(s(album, "classId")) ? album : null;
    }

    private boolean canEdit(Req r, JsonObject album) {
        return album != null && kg(r) && (isTeacher(r) || isManager(r));
    }

    private JsonObject getActivityList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject album : ofClasses("activities", "inputTime", myClasses(r))) {
            JsonObject row = pick(album, "activityId", "directoryId", "theme", "content", "classId", "inputTime");
            put(row, "infoId", coverUrl(r, album));
            rows.add(row);
        }
        return paged(r, "activityList", rows, 241, 242);
    }

    private JsonObject getActivityDetail(Req r) {
        JsonObject album = album(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (album != null) {
            for (JsonObject photo : d.where("photos", "activityId", s(album, "activityId"))) {
                JsonObject row = pick(photo, "id", "tag", "imageDesc", "activityId");
                put(row, "imagePath", imageUrl(r, s(photo, "file")));
                put(row, "isCover", s(photo, "id").equals(s(album, "cover")) ? "1" : "0");
                rows.add(row);
            }
        }
        return list("actInfoList", rows, 243, 244);
    }

    private JsonObject addActivity(Req r) {
        if (!kg(r) || !(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.p("classId")) || r.p("theme").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("classId", r.p("classId"), "theme", r.p("theme"), "content", r.p("content"), "cover", "",
                "inputTime", d.now());
        String id = d.add("activities", "activityId", row);
        put(row, "directoryId", "d" + id);
        JsonObject o = out(245);
        put(o, "activityId", id);
        put(o, "directoryId", "d" + id);
        return o;
    }

    private JsonObject uploadActivityImage(Req r) {
        JsonObject album = album(r);
        byte[] file = r.files.get("callImgPath");
        if (!canEdit(r, album) || file == null || file.length == 0) {
            return out(110);
        }
        String original = r.fileNames.get("callImgPath");
        String ext = original != null && original.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "up-" + s(album, "activityId") + "-" + (d.uploads.size() + 1) + ext;
        d.uploads.put(name, file);
        JsonObject o = out(250);
        put(o, "reFileName", name);
        return o;
    }

    private JsonObject addActivityInfo(Req r) {
        JsonObject album = album(r);
        String file = r.p("reFileName");
        if (!canEdit(r, album) || file.isEmpty() || file.contains("/")) {
            return out(110);
        }
        JsonObject row = row("activityId", s(album, "activityId"), "tag", r.p("tag"), "imageDesc", r.p("imageDesc"),
                "file", file, "inputTime", d.now());
        String id = d.add("photos", "id", row);
        if (empty(s(album, "cover"))) {
            put(album, "cover", id);
        }
        return out(251);
    }

    private JsonObject setInfoImage(Req r) {
        JsonObject album = album(r);
        JsonObject photo = d.one("photos", "id", r.p("id"));
        if (!canEdit(r, album) || photo == null || !s(photo, "activityId").equals(s(album, "activityId"))) {
            return out(110);
        }
        put(album, "cover", s(photo, "id"));
        return out(259);
    }

    private JsonObject deleteActivityInfoById(Req r) {
        JsonObject photo = d.one("photos", "id", r.p("id"));
        JsonObject album = photo == null ? null : d.one("activities", "activityId", s(photo, "activityId"));
        if (!canEdit(r, album) || !myClasses(r).contains(s(album, "classId"))) {
            return out(110);
        }
        d.remove("photos", photo);
        if (s(album, "cover").equals(s(photo, "id"))) {
            put(album, "cover", "");
        }
        return out(274);
    }

    private JsonObject findWlbbMonthDailyList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : ofClasses("monthlies", "creationtime", myClasses(r))) {
            JsonObject row = pick(m, "id", "foldername", "creationtime");
            put(row, "firstfile", r.base + "/ZNXYRemote/monthly/" + s(m, "id") + ".html");
            rows.add(row);
        }
        return list("wlbbMonthlyDailyList", rows, 285, 286);
    }

    // ---------------------------------------------------------------- head teacher

    private JsonObject getStudentsKaoqin(Req r) {
        String date = r.p("dateTime").isEmpty() ? d.today.format(SchoolData.DAY) : r.p("dateTime");
        int mode = num(r.p("modeType"), 0);
        int brush = num(r.p("brushType"), 0);
        String search = r.p("searchParam");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject st : d.studentsOf(headClasses(r))) {
            if (!(contains(s(st, "studentName"), search) || contains(s(st, "cardId"), search) || contains(s(st, "studentNo"), search))) {
                continue;
            }
            JsonArray times = null;
            for (JsonObject swipe : d.where("swipes", "studentId", s(st, "id"))) {
                if (s(swipe, "date").equals(date)) {
                    times = swipe.getAsJsonArray("times");
                }
            }
            JsonObject row = pick(st, "id", "studentName", "cardId");
            boolean swiped = false;
            for (int i = 0; i < PERIODS.length; i++) {
                String time = times != null && i < times.size() ? times.get(i).getAsString() : "";
                put(row, PERIODS[i], time.isEmpty() ? "null" : time);
                swiped |= !time.isEmpty() && (mode < 1 || mode > PERIODS.length || mode == i + 1);
            }
            if (brush == 0 || (brush == 1) == swiped) {
                rows.add(row);
            }
        }
        return paged(r, "kaoQinMsgList", rows, 155, 156);
    }

    private JsonObject getMembersByClassId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (myClasses(r).contains(r.p("classId"))) {
            for (JsonObject st : d.studentsOf(Collections.singletonList(r.p("classId")))) {
                JsonObject row = pick(st, "studentName");
                put(row, "studentId", s(st, "id"));
                rows.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", !rows.isEmpty());
        o.add("studentList", array(rows));
        return o;
    }

    // ---------------------------------------------------------------- school manager

    private JsonObject toLookSchoolDes(Req r) {
        JsonObject school = d.school(s(r.account(), "schoolId"));
        if (!isManager(r) || school == null) {
            return out(110);
        }
        JsonObject detail = pick(school, "id", "school_Id", "schoolName", "schoolType", "area", "address", "createTime",
                "schoolTel", "smsTel", "schoolManager", "telecomManager", "schoolPage", "jxtState", "cState", "remark",
                "beginDate", "endDate", "checkMode", "tcName");
        List<String> classes = myClasses(r);
        int teachers = 0;
        for (JsonObject t : d.all("teachers")) {
            teachers += SchoolData.isKg(t) == kg(r) ? 1 : 0;
        }
        put(detail, "totClass", String.valueOf(classes.size()));
        put(detail, "totStudent", String.valueOf(d.studentsOf(classes).size()));
        put(detail, "totTeacher", String.valueOf(teachers));
        JsonObject term = d.object("term");
        put(detail, "termBegin", s(term, "termBegin"));
        put(detail, "termEnd", s(term, "termEnd"));
        put(detail, "termWeeks", s(term, "totalWeeks"));
        JsonObject o = out(194);
        o.add("schoolDetail", detail);
        return o;
    }

    private List<JsonObject> grades(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : d.all("grades")) {
            if (SchoolData.isKg(g) == kg(r)) {
                rows.add(g);
            }
        }
        return rows;
    }

    private JsonObject getGradeList(Req r) {
        return list("gradeList", pickAll(grades(r), "classLevel", "gradeName"), 199, 200);
    }

    private JsonObject getClassesBySchoolId(Req r) {
        String level = r.p("classLevel");
        boolean all = level.isEmpty() || "0".equals(level) || "-1".equals(level) || "null".equals(level);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String c : d.schoolClasses(kg(r))) {
            JsonObject row = pick(d.classRow(c), "classId", "showName", "cyear", "classLevel");
            if (isManager(r) && (all || level.equals(s(row, "classLevel")))) {
                put(row, "schoolId", s(r.account(), "schoolId"));
                JsonObject head = d.headTeacher(c);
                put(row, "teacherName", head == null ? "" : s(head, "name"));
                rows.add(row);
            }
        }
        return paged(r, "classesList", rows, 201, 202);
    }

    private JsonObject addClass(Req r) {
        JsonObject grade = null;
        for (JsonObject g : grades(r)) {
            grade = s(g, "classLevel").equals(r.p("classLevel")) ? g : grade;
        }
        // The form's class name comes as className, its second field (the year) as addYear.
        String name = r.p("className");
        if (!isManager(r) || grade == null || name.isEmpty()) {
            return out(110);
        }
        for (JsonObject c : d.all("classes")) {
            if (s(c, "showName").equals(name)) {
                return out(204);
            }
        }
        JsonObject row = row("showName", name, "cyear", r.p("addYear"), "classLevel", r.p("classLevel"));
        if (kg(r)) {
            row.addProperty("kg", true);
        }
        JsonObject o = out(203);
        put(o, "classId", d.add("classes", "classId", row));
        return o;
    }

    private JsonObject delClassByClassId(Req r) {
        String classId = r.p("classId");
        if (!isManager(r) || !myClasses(r).contains(classId)) {
            return out(110);
        }
        if (!d.studentsOf(Collections.singletonList(classId)).isEmpty() || !d.where("classTeachers", "classId", classId).isEmpty()) {
            return out(205);
        }
        d.remove("classes", d.classRow(classId));
        return out(206);
    }

    private JsonObject classAffairsManager(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (isManager(r) && myClasses(r).contains(r.p("classId"))) {
            for (JsonObject a : d.where("classTeachers", "classId", r.p("classId"))) {
                JsonObject row = pick(a, "id", "classId", "teacherId", "courseId", "courseName");
                put(row, "headName", "1".equals(s(a, "head")) ? "班主任" : "任课老师");
                put(row, "teacherName", s(d.teacher(s(a, "teacherId")), "name"));
                rows.add(row);
            }
        }
        return paged(r, "classTeaList", rows, 207, 208);
    }

    /** The class teacher row named by id when the session's manager sees its class, else null. */
    private JsonObject managedClassTeacher(Req r) {
        JsonObject a = d.one("classTeachers", "id", r.p("id"));
        return isManager(r) && a != null && myClasses(r).contains(s(a, "classId")) ? a : null;
    }

    private JsonObject removeHeadTeacher(Req r) {
        JsonObject a = managedClassTeacher(r);
        if (a == null) {
            return out(110);
        }
        if (!"1".equals(s(a, "head"))) {
            for (JsonObject other : d.all("classTeachers")) {
                if ("1".equals(s(other, "head")) && s(other, "teacherId").equals(s(a, "teacherId"))
                        && !s(other, "classId").equals(s(a, "classId"))) {
                    return out(209);
                }
                if ("1".equals(s(other, "head")) && s(other, "classId").equals(s(a, "classId"))) {
                    return out(210);
                }
            }
        }
        put(a, "head", "1".equals(s(a, "head")) ? "0" : "1");
        return out(211);
    }

    private JsonObject delClassTeacher(Req r) {
        JsonObject a = managedClassTeacher(r);
        if (a == null) {
            return out(110);
        }
        d.remove("classTeachers", a);
        return out(221);
    }

    private JsonObject addClassTeacher(Req r) {
        String classId = r.p("classId");
        String teacherId = r.p("teacherId");
        JsonObject course = d.one("courses", "id", r.p("courseId"));
        String courseName = r.p("courseName").isEmpty() ? s(course, "courseName") : r.p("courseName");
        String courseId = r.p("courseId").isEmpty() ? d.courseId(courseName) : r.p("courseId");
        boolean head = "1".equals(r.p("headTeacher"));
        if (!isManager(r) || !myClasses(r).contains(classId) || d.teacher(teacherId) == null || empty(courseName)) {
            return out(110);
        }
        for (JsonObject a : d.all("classTeachers")) {
            boolean sameClass = s(a, "classId").equals(classId);
            if (sameClass && s(a, "courseId").equals(courseId)) {
                return out(s(a, "teacherId").equals(teacherId) ? 218 : 217);
            }
            if (head && "1".equals(s(a, "head")) && !sameClass && s(a, "teacherId").equals(teacherId)) {
                return out(219);
            }
            if (head && "1".equals(s(a, "head")) && sameClass) {
                return out(220);
            }
        }
        JsonObject row = row("classId", classId, "teacherId", teacherId, "courseId", courseId, "courseName", courseName,
                "head", head ? "1" : "0");
        d.add("classTeachers", "id", row);
        return out(216);
    }

    private JsonObject getInfoListByClassId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonObject cls = d.classRow(r.p("classId"));
        JsonObject school = d.school(s(r.account(), "schoolId"));
        if (isManager(r) && myClasses(r).contains(r.p("classId"))) {
            for (JsonObject st : d.studentsOf(Collections.singletonList(r.p("classId")))) {
                JsonObject row = pick(st, INFO_KEYS);
                put(row, "studentId", s(st, "id"));
                put(row, "cname", s(cls, "showName"));
                put(row, "classLevel", s(cls, "classLevel"));
                put(row, "schoolName", s(school, "schoolName"));
                put(row, "schoolId", s(school, "id"));
                put(row, "area", s(school, "area"));
                put(row, "c_state", s(st, "cstate"));
                put(row, "cardimei", s(st, "imeiNum"));
                put(row, "code", s(st, "studentNo"));
                put(row, "adminUser", s(r.account(), "name"));
                rows.add(row);
            }
        }
        return paged(r, "infoList", rows, 224, 225);
    }

    private JsonObject getVteacherListByScManager(Req r) {
        String name = r.p("name");
        String sex = r.p("sex");
        String school = s(d.school(s(r.account(), "schoolId")), "schoolName");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : d.all("teachers")) {
            boolean match = contains(s(t, "staffNo"), r.p("staffNo")) && contains(s(t, "mobile"), r.p("mobile"));
            if (isManager(r) && match && contains(s(t, "name"), name) && (sex.isEmpty() || sex.equals(s(t, "sex")))) {
                JsonObject row = pick(t, "groupName", "name", "teacherId", "staffNo", "groupId", "sex", "education", "college",
                        "title", "positions", "courseName", "mobile", "area");
                put(row, "schoolName", school);
                rows.add(row);
            }
        }
        return paged(r, "vteacherList", rows, 226, 227);
    }

    // ---------------------------------------------------------------- client manager

    private JsonObject mySchool(Req r) {
        JsonObject school = d.school(r.p("schoolId"));
        return school != null && mySchools(r).contains(school) ? school : null;
    }

    private JsonObject getSchoolManagerList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject school : mySchools(r)) {
            for (JsonObject admin : d.where("schoolAdmins", "schoolId", s(school, "id"))) {
                JsonObject row = pick(admin, "smName", "jobNum", "groupName", "phone", "sex");
                put(row, "schoolName", s(school, "schoolName"));
                rows.add(row);
            }
        }
        return paged(r, "scManagerList", rows, 190, 191);
    }

    private JsonObject getAccountList(Req r) {
        String kind = r.p("accountType");
        List<String> types = "家长".equals(kind) ? Arrays.asList("parent", "childParent")
                : "老师".equals(kind) ? Arrays.asList("teacher", "headTeacher", "childTeacher")
                : "学校管理员".equals(kind) ? Arrays.asList("smanager", "childManager") : Collections.singletonList(kind);
        JsonObject school = mySchool(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject account : d.all("accounts")) {
            if (school != null && s(account, "schoolId").equals(s(school, "id")) && types.contains(s(account, "type"))) {
                JsonObject row = pick(account, "cState", "name");
                put(row, "accountType", s(account, "type"));
                for (JsonObject login : d.all("logins")) {
                    for (JsonElement id : login.getAsJsonArray("accounts")) {
                        if (id.getAsString().equals(s(account, "id"))) {
                            put(row, "username", s(login, "username"));
                        }
                    }
                }
                rows.add(row);
            }
        }
        return paged(r, "accoutList", rows, 186, 187);
    }

    private JsonObject getTerminalListBySchoolId(Req r) {
        JsonObject school = mySchool(r);
        List<JsonObject> rows = school == null ? new ArrayList<JsonObject>() : d.where("terminals", "schoolId", s(school, "id"));
        return paged(r, "terminalList", pickAll(rows, "tid", "displayName", "style", "phone", "tflag", "position", "state",
                "last", "power", "login", "version", "types"), 192, 193);
    }

    // ---------------------------------------------------------------- files and pages (no session)

    /** A file or page the app fetches by URL: {content type, bytes}, or null when there is none. */
    byte[][] file(String path, Req r) throws IOException {
        String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        String type;
        byte[] body;
        if (path.contains("/files/") && d.one("materials", "fileName", name) != null) {
            JsonObject m = d.one("materials", "fileName", name);
            type = "application/octet-stream";
            body = (s(m, "smTitle") + "\r\n" + s(m, "subject") + " / " + s(m, "uploader") + " / " + s(m, "inputTime") + "\r\n\r\n"
                    + (empty(s(m, "smContent")) ? "" : s(m, "smContent")) + "\r\n").getBytes(StandardCharsets.UTF_8);
        } else if (path.contains("/apk/") && name.equals(s(d.object("apk"), "file"))) {
            type = "application/vnd.android.package-archive";
            body = apk();
        } else if (path.contains("/images/") && (d.uploads.containsKey(name) || name.matches("[A-Za-z0-9_.-]+\\.(png|jpg|jpeg)"))) {
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            body = d.uploads.containsKey(name) ? d.uploads.get(name) : image(name, name.endsWith(".png") ? "png" : "jpg");
        } else if (path.endsWith("/gps.do")) {
            JsonObject st = d.one("students", "imeiNum", r.p("cp"));
            type = "text/html;charset=UTF-8";
            body = page(st == null ? "定位服务" : s(st, "studentName") + "的位置",
                    st == null ? "没有找到这张定位卡：" + r.p("cp") : s(st, "lastPlace") + "（" + s(st, "lastTime") + "）");
        } else if (path.contains("/monthly/") && d.one("monthlies", "id", name.replace(".html", "")) != null) {
            JsonObject m = d.one("monthlies", "id", name.replace(".html", ""));
            type = "text/html;charset=UTF-8";
            body = page(s(m, "foldername"), s(m, "body"));
        } else {
            return null;
        }
        return new byte[][] {type.getBytes(StandardCharsets.UTF_8), body};
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A small picture whose colour comes from its name. */
    private static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color color = new Color(0x404040 | (name.hashCode() & 0xbfbfbf));
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.setColor(color.brighter());
        g.fillOval(40, 20, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** A small zip in the shape of an APK naming the version. */
    private byte[] apk() throws IOException {
        JsonObject apk = d.object("apk");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\r\nVersion: " + s(apk, "apkVersion") + "\r\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("assets/update.txt"));
        zip.write(s(apk, "updateContent").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
