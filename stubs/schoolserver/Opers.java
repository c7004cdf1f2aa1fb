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
import static schoolserver.SchoolData.value;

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

    private final SchoolData data;

    Opers(SchoolData data) {
        this.data = data;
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
            case "getClassListBySchoolId": return classList(data.schoolClasses(kg(r)), 222, 223);
            case "getClassListByTeacherId": return classList(data.teacherClasses(value(r.account(), "teacherId"), false), 261, 262);
            case "getCallBoard": return getCallBoard(r);
            case "addChildCallBorad": return addChildCallBorad(r);
            case "getHomeworkByTeacherId": return paged(r, "homeworkList", homework(r, "teacherId", value(r.account(), "teacherId")), 157, 158);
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
            case "getKaoQinTypes": return list("kqTypeList", pickAll(data.all("kqTypes"), "typeId", "typeName"), 280, 281);
            case "getStudentsKaoqin": return getStudentsKaoqin(r);
            case "getStudentsInfo": return paged(r, "studentList", pickAll(data.studentsOf(headClasses(r)),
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
            case "getTeaListBySchoolId": return list("teacherList", pickAll(data.all("teachers"), "teacherId", "name"), 212, 213);
            case "getCourseBySchoolId": return list("courseDzbList", pickAll(data.all("courses"), "id", "courseName"), 214, 215);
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
            put(o, key, value(row, key));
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
            int no = Math.max(0, num(r.param("pageNo"), 0));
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
        return value(r.account(), "type");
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
        return isParent(r) ? data.student(value(r.account(), "studentId")) : null;
    }

    private String childClass(Req r) {
        return value(child(r), "classId");
    }

    /** The classes the session's account sees. */
    private List<String> myClasses(Req r) {
        if (isParent(r)) {
            return child(r) == null ? new ArrayList<String>() : new ArrayList<String>(Collections.singletonList(childClass(r)));
        }
        if (isTeacher(r)) {
            return data.teacherClasses(value(r.account(), "teacherId"), false);
        }
        return isManager(r) ? data.schoolClasses(kg(r)) : new ArrayList<String>();
    }

    /** The classes a head teacher leads (all the teacher's classes when they lead none). */
    private List<String> headClasses(Req r) {
        List<String> heads = data.teacherClasses(value(r.account(), "teacherId"), true);
        return heads.isEmpty() ? myClasses(r) : heads;
    }

    private List<JsonObject> mySchools(Req r) {
        return "ctmanager".equals(type(r)) ? data.where("schools", "ctmId", value(r.account(), "id")) : new ArrayList<JsonObject>();
    }

    /** The name the login reply's accountList shows: the child's name for parents. */
    String accountLabel(JsonObject account) {
        String t = value(account, "type");
        return "parent".equals(t) || "childParent".equals(t)
                ? value(data.student(value(account, "studentId")), "studentName") : value(account, "name");
    }

    private String accountName(String accountId) {
        return value(data.one("accounts", "id", accountId), "name");
    }

    private int currentWeek(int total) {
        LocalDate begin = LocalDate.parse(value(data.object("term"), "termBegin"));
        long days = ChronoUnit.DAYS.between(begin, data.today);
        return (int) Math.max(1, Math.min(total, Math.floorDiv(days, 7) + 1));
    }

    // ---------------------------------------------------------------- common

    private JsonObject getUserInfo(Req r) {
        JsonObject account = r.account();
        JsonObject child = child(r);
        if (isParent(r) && child == null) {
            return out(107);
        }
        JsonObject school = data.school(value(account, "schoolId"));
        JsonObject o = out(106);
        put(o, "schoolName", value(school, "schoolName"));
        put(o, "schoolId", value(school, "id"));
        put(o, "accountName", value(account, "name"));
        put(o, "teacherId", value(account, "teacherId"));
        put(o, "point", value(account, "point"));
        put(o, "userType", type(r));
        put(o, "classId", child == null ? "null" : value(child, "classId"));
        JsonArray classIds = new JsonArray();
        if (isTeacher(r)) {
            for (String c : myClasses(r)) {
                classIds.add(c);
            }
        }
        o.add("classIds", classIds);
        JsonObject u = row("sex", value(account, "sex"), "studentId", value(account, "studentId"),
                "imeiNum", value(child, "imeiNum"));
        o.add("u", u);
        return o;
    }

    private JsonObject checkApkVersions(Req r) {
        JsonObject apk = data.object("apk");
        JsonObject o = new JsonObject();
        put(o, "apkVersion", value(apk, "apkVersion"));
        o.addProperty("version_num", num(value(apk, "version_num"), 0));
        put(o, "updateContent", value(apk, "updateContent"));
        put(o, "apkPath", r.base + "/ZNXYRemote/apk/" + value(apk, "file"));
        return o;
    }

    private JsonObject addFeedBackInfo(Req r) {
        if (r.param("feedbackContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", value(r.account(), "id"), "contactWay", r.param("contactWay"),
                "feedbackContent", r.param("feedbackContent"), "inputTime", data.now());
        data.add("feedback", "id", row);
        return out(159);
    }

    private JsonObject modifyPassword(Req r) {
        JsonObject login = r.session.login;
        JsonObject named = data.one("logins", "username", r.param("username"));
        if (named != login) {
            return out(106);
        }
        if (!value(login, "password").equals(r.param("oldPwd"))) {
            return out(106);
        }
        if (r.param("password").length() < 6) {
            return out(110);
        }
        put(login, "password", r.param("password"));
        return out(104);
    }

    private JsonObject getTermDateAndWeeks() {
        JsonObject term = data.object("term");
        if (term == null || empty(value(term, "termBegin"))) {
            return out(98);
        }
        int total = num(value(term, "totalWeeks"), 0);
        if (total <= 0) {
            return out(163);
        }
        JsonObject o = out(162);
        put(o, "currWeek", String.valueOf(currentWeek(total)));
        put(o, "totalWeeks", String.valueOf(total));
        put(o, "currDate", String.valueOf(data.today.getDayOfWeek().getValue() % 7));
        put(o, "termBegin", value(term, "termBegin"));
        put(o, "termEnd", value(term, "termEnd"));
        return o;
    }

    private JsonObject getCameraList(Req r) {
        List<String> classes = myClasses(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject camera : data.all("cameras")) {
            if (!"ctmanager".equals(type(r)) && (empty(value(camera, "classId")) || classes.contains(value(camera, "classId")))) {
                rows.add(pick(camera, "id", "displayName", "tflag", "username", "tid", "pwd", "connectTime"));
            }
        }
        return list("terminalList", rows, 263, 264);
    }

    private Set<String> viewers(String cameraId) {
        Set<String> set = data.viewers.get(cameraId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            data.viewers.put(cameraId, set);
        }
        return set;
    }

    private JsonObject doQueueUp(Req r) {
        JsonObject camera = data.one("cameras", "id", r.param("id"));
        if (camera == null) {
            return out(110);
        }
        String who = viewer(r);
        Set<String> set = viewers(r.param("id"));
        boolean full = !set.contains(who) && set.size() >= num(value(camera, "maxViewers"), 1);
        if (!full) {
            set.add(who);
        }
        JsonObject o = out(full ? 267 : 266);
        put(o, "connectTime", value(camera, "connectTime"));
        put(o, "viewers", String.valueOf(set.size()));
        return o;
    }

    private JsonObject exitCamera(Req r) {
        return out(viewers(r.param("id")).remove(viewer(r)) ? 265 : 110);
    }

    /** The phone the request names (mobileId), else the session's account. */
    private static String viewer(Req r) {
        return r.param("mobileId").isEmpty() ? value(r.account(), "id") : r.param("mobileId");
    }

    private String classOrOwn(Req r) {
        if (!r.param("classId").isEmpty()) {
            return r.param("classId");
        }
        List<String> classes = myClasses(r);
        return classes.isEmpty() ? "" : classes.get(0);
    }

    private JsonObject getCookDetailList(Req r) {
        String week = r.param("currWeek");
        Map<String, JsonObject> slots = new TreeMap<String, JsonObject>();
        for (JsonObject row : data.where("recipes", "classId", classOrOwn(r))) {
            String slot = value(row, "weekDays") + "-" + value(row, "orderNum");
            if (value(row, "sname").equals(week) || (value(row, "sname").isEmpty() && !slots.containsKey(slot))) {
                slots.put(slot, row);
            }
        }
        return list("cookList", pickAll(new ArrayList<JsonObject>(slots.values()), "weekDays", "orderNum", "cookName"), 235, 236);
    }

    private JsonObject addCookByChildManager(Req r) {
        JsonObject term = data.object("term");
        int week = num(r.param("sname"), 0);
        int day = num(r.param("weekDays"), -1);
        int order = num(r.param("orderNum"), 0);
        if (!kg(r) || !(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.param("classId")) || r.param("cookName").isEmpty()
                || week < 1 || week > num(value(term, "totalWeeks"), 0) || day < 0 || day > 6 || order < 1 || order > 4) {
            return out(110);
        }
        for (JsonObject row : data.where("recipes", "classId", r.param("classId"))) {
            if (value(row, "sname").equals(String.valueOf(week)) && value(row, "weekDays").equals(String.valueOf(day))
                    && value(row, "orderNum").equals(String.valueOf(order))) {
                return out(237);
            }
        }
        JsonObject row = row("classId", r.param("classId"), "sname", String.valueOf(week), "weekDays", String.valueOf(day),
                "orderNum", String.valueOf(order), "cookName", r.param("cookName"));
        data.table("recipes").add(row);
        return out(238);
    }

    private JsonObject jpushReceipt(Req r) {
        JsonObject row = row("messageId", r.param("messageId"), "mark", r.param("mark"), "inputTime", data.now());
        data.table("receipts").add(row);
        return out(0);
    }

    // ---------------------------------------------------------------- parent

    private JsonObject getKaoqin(Req r) {
        JsonObject student = child(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> types = data.all("kqTypes");
        for (JsonObject swipe : data.where("swipes", "studentId", value(student, "id"))) {
            JsonArray times = swipe.getAsJsonArray("times");
            for (int i = 0; i < times.size(); i++) {
                String time = times.get(i).getAsString();
                if (time.isEmpty()) {
                    continue;
                }
                JsonObject row = row("id", value(swipe, "id") + "-" + (i + 1), "mid", value(swipe, "id") + "-" + (i + 1),
                        "msg", value(student, "studentName") + "于" + time.substring(0, 5) + (i % 2 == 0 ? "进校" : "离校"),
                        "time", value(swipe, "date") + " " + time, "cardId", value(student, "cardId"), "state", "1",
                        "isMsg", "1", "typeName", i < types.size() ? value(types.get(i), "typeName") : "null");
                rows.add(row);
            }
        }
        return paged(r, "kaoQinList", newestFirst(rows, "time"), 119, 120);
    }

    private List<JsonObject> homework(Req r, String key, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject h : newestFirst(data.where("homework", key, value), "inputTime")) {
            JsonObject row = pick(h, "id", "classId", "subjects", "content", "inputTime", "keys");
            put(row, "subject", value(h, "subjects"));
            put(row, "date", value(h, "inputTime"));
            put(row, "answer", empty(value(h, "keys")) ? "null" : value(h, "keys"));
            put(row, "className", data.className(value(h, "classId")));
            put(row, "teacherName", value(data.teacher(value(h, "teacherId")), "name"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject getVacateList(Req r) {
        List<String> classes = isParent(r) ? new ArrayList<String>() : headClasses(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject leave : newestFirst(data.all("leaves"), "inputtime")) {
            JsonObject student = data.student(value(leave, "studentId"));
            boolean mine = isParent(r) ? value(leave, "studentId").equals(value(r.account(), "studentId"))
                    : classes.contains(value(student, "classId"));
            if (mine) {
                JsonObject row = pick(leave, "id", "studentId", "vacateType", "cause", "inputtime", "bDate", "eDate", "bTime", "eTime", "isRead");
                put(row, "vacateName", value(student, "studentName"));
                put(row, "className", data.className(value(student, "classId")));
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
        String begin = r.param("bDate");
        String end = r.param("eDate");
        try {
            LocalDate.parse(begin);
            LocalDate.parse(end);
        } catch (RuntimeException e) {
            return out(110);
        }
        // The form sends the child's student id in the vacateType field (LeaveSubmitListener passes it
        // first to addVacateInfo) and no leave type, so the leave is stored as type 3 (其他).
        if (student == null || !value(student, "id").equals(r.param("vacateType")) || end.compareTo(begin) < 0
                || r.param("cause").isEmpty()) {
            return out(110);
        }
        for (JsonObject leave : data.where("leaves", "studentId", value(student, "id"))) {
            if (end.compareTo(value(leave, "bDate")) >= 0 && begin.compareTo(value(leave, "eDate")) <= 0) {
                return out(172);
            }
        }
        JsonObject row = row("studentId", value(student, "id"),
                "vacateType", "3", "cause", r.param("cause"), "inputtime", data.now(), "bDate", begin, "eDate", end,
                "bTime", hour(r.param("bTime"), "8"), "eTime", hour(r.param("eTime"), "17"), "isRead", "0");
        data.add("leaves", "id", row);
        return out(171);
    }

    private JsonObject teacherReadVacate(Req r) {
        JsonObject leave = data.one("leaves", "id", r.param("id"));
        if (leave == null || !headClasses(r).contains(value(data.student(value(leave, "studentId")), "classId"))) {
            return out(110);
        }
        put(leave, "isRead", "1");
        return out(168);
    }

    private List<JsonObject> scores(Req r, String filter) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject score : data.where("scores", "studentId", value(child(r), "id"))) {
            if (filter.isEmpty() || filter.equals(value(score, "subjectId")) || filter.equals(value(score, "subjects"))) {
                rows.add(pick(score, "id", "subjectId", "subjects", "mark", "examType", "examTime"));
            }
        }
        return newestFirst(rows, "examTime");
    }

    private JsonObject getScoreProfile(Req r) {
        return list("examScoreInfoList", scores(r, r.param("sub")), 177, 177);
    }

    private JsonObject getSubsByClassId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        Set<String> seen = new LinkedHashSet<String>();
        for (JsonObject a : data.where("classTeachers", "classId", childClass(r))) {
            if (seen.add(value(a, "courseId"))) {
                JsonObject row = pick(a, "courseName");
                put(row, "id", value(a, "courseId"));
                put(row, "name", value(a, "courseName"));
                rows.add(row);
            }
        }
        return list("courseList", rows, 175, 175);
    }

    /** The rows of table that belong to the classes, newest (by sortKey) first. */
    private List<JsonObject> ofClasses(String table, String sortKey, List<String> classes) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : newestFirst(data.all(table), sortKey)) {
            if (classes.contains(value(row, "classId"))) {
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
            for (JsonObject a : data.where("classTeachers", "classId", c)) {
                put(map, value(a, "courseId"), value(a, "courseName"));
            }
        }
        for (JsonObject m : materials(r)) {
            put(map, data.courseId(value(m, "subject")), value(m, "subject"));
        }
        return map("subjectMap", map, 134, 135);
    }

    private JsonObject getMaterialsBySub(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : materials(r)) {
            if (r.param("sub").equals(value(m, "subject")) || r.param("sub").equals(data.courseId(value(m, "subject")))) {
                rows.add(pick(m, "id", "smTitle", "validTime", "subject", "inputTime"));
            }
        }
        return paged(r, "materialsList", rows, 136, 137);
    }

    private JsonObject getMaterialsDetail(Req r) {
        for (JsonObject m : materials(r)) {
            if (value(m, "id").equals(r.param("id"))) {
                JsonObject o = out(138);
                put(o, "uploaderPro", value(m, "uploader"));
                JsonObject detail = pick(m, "id", "smTitle", "inputTime", "smContent", "fileName", "subject", "validTime");
                put(detail, "javaPath", r.base + "/ZNXYRemote/files/" + value(m, "fileName"));
                o.add("materialDetail", detail);
                return o;
            }
        }
        return out(139);
    }

    private JsonObject getTeacherInfo(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : data.where("classTeachers", "classId", childClass(r))) {
            JsonObject teacher = data.teacher(value(a, "teacherId"));
            JsonObject row = row("key", value(teacher, "teacherId"), "value", value(teacher, "name"), "sex", value(teacher, "sex"),
                    "course", value(a, "courseName"));
            rows.add(row);
        }
        JsonObject all = row("key", "all", "value", "全部家长", "sex", "", "course", "全部家长");
        rows.add(all);
        return list("teList", rows, 108, 108);
    }

    /** Whom a question is addressed to, by name. */
    private String targetName(String objectFlag) {
        return "all".equals(objectFlag) ? "全部家长" : value(data.teacher(objectFlag), "name");
    }

    private JsonObject childAsk(Req r) {
        String target = r.param("objectFlag");
        boolean known = "all".equals(target);
        for (JsonObject a : data.where("classTeachers", "classId", childClass(r))) {
            known |= value(a, "teacherId").equals(target);
        }
        if (!isParent(r) || !known || r.param("title").isEmpty() || r.param("content").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", value(r.account(), "id"), "classId", childClass(r), "title", r.param("title"),
                "content", r.param("content"), "objectFlag", target, "visible", "1".equals(r.param("visible")) ? "1" : "0",
                "flag", "0", "inputTime", data.now());
        data.add("questions", "id", row);
        return out(111);
    }

    private JsonObject questionRow(JsonObject q) {
        JsonObject row = pick(q, "id", "title", "content", "inputTime", "flag", "visible", "classId");
        put(row, "objectFlag", targetName(value(q, "objectFlag")));
        put(row, "centerName", accountName(value(q, "accountId")));
        return row;
    }

    private JsonObject childQuestions(Req r) {
        boolean mine = r.param("mark").isEmpty() || "myAsk".equals(r.param("mark"));
        String me = value(r.account(), "id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : newestFirst(data.all("questions"), "inputTime")) {
            if (mine ? me.equals(value(q, "accountId")) : !me.equals(value(q, "accountId")) && "1".equals(value(q, "visible"))) {
                rows.add(questionRow(q));
            }
        }
        return paged(r, "childAskList", rows, 255, 255);
    }

    /** Answers to a question, the final one ("2") first, then the newest. */
    private List<JsonObject> answers(String askId) {
        List<JsonObject> rows = newestFirst(data.where("answers", "askId", askId), "inputTime");
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Boolean.compare("2".equals(value(b, "flag")), "2".equals(value(a, "flag")));
            }
        });
        return pickAll(rows, "id", "askId", "centerName", "flag", "inputTime", "content");
    }

    private JsonObject getChildAskDetial(Req r) {
        JsonObject q = data.one("questions", "id", r.param("id"));
        if (q == null || !(value(r.account(), "id").equals(value(q, "accountId")) || "1".equals(value(q, "visible")))) {
            return out(110);
        }
        JsonObject o = out(257);
        JsonObject detail = questionRow(q);
        put(detail, "centerId", accountName(value(q, "accountId")));
        o.add("childAskDetail", detail);
        o.add("childAnswerList", array(answers(value(q, "id"))));
        return o;
    }

    private JsonObject saveChildAsk(Req r) {
        JsonObject q = data.one("questions", "id", r.param("id"));
        if (q == null || !value(r.account(), "id").equals(value(q, "accountId")) || r.param("title").isEmpty() || r.param("content").isEmpty()) {
            return out(110);
        }
        put(q, "title", r.param("title"));
        put(q, "content", r.param("content"));
        if (r.has("visible")) {
            put(q, "visible", "1".equals(r.param("visible")) ? "1" : "0");
        }
        return out(258);
    }

    private JsonObject getAskSum(Req r) {
        String me = value(r.account(), "id");
        int mine = 0, mineOpen = 0, mineSolved = 0, others = 0, othersOpen = 0, toTeachers = 0;
        for (JsonObject q : data.all("questions")) {
            boolean solved = "2".equals(value(q, "flag"));
            if (me.equals(value(q, "accountId"))) {
                mine++;
                mineOpen += solved ? 0 : 1;
                mineSolved += solved ? 1 : 0;
            } else if ("1".equals(value(q, "visible"))) {
                others++;
                othersOpen += solved ? 0 : 1;
            }
            if (value(q, "classId").equals(childClass(r)) && !"all".equals(value(q, "objectFlag"))) {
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
        if (r.param("leaveWords").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", value(r.account(), "id"), "leaveWords", r.param("leaveWords"), "inputTime", data.now());
        data.add("words", "id", row);
        return out(116);
    }

    // ---------------------------------------------------------------- teachers and shared screens

    private JsonObject classesMap(List<String> classIds, int ok, int none) {
        JsonObject map = new JsonObject();
        for (String c : classIds) {
            put(map, c, data.className(c));
        }
        return map("classesMap", map, ok, none);
    }

    private JsonObject classList(List<String> classIds, int ok, int none) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String c : classIds) {
            rows.add(pick(data.classRow(c), "classId", "showName"));
        }
        return list("tjClassList", rows, ok, none);
    }

    private JsonObject getCallBoard(Req r) {
        List<String> classes = r.param("classId").isEmpty() ? myClasses(r) : Collections.singletonList(r.param("classId"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : ofClasses("bulletins", "inputTime", classes)) {
            JsonObject row = pick(b, "id", "title", "inputTime", "centerId", "content", "classId");
            put(row, "className", data.className(value(b, "classId")));
            rows.add(row);
        }
        return paged(r, "callBoardList", rows, 121, 122);
    }

    private JsonObject addChildCallBorad(Req r) {
        if (!(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.param("classId"))
                || r.param("callBoardTitle").isEmpty() || r.param("callBoardContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("classId", r.param("classId"), "title", r.param("callBoardTitle"),
                "content", r.param("callBoardContent"), "inputTime", data.now(), "centerId", value(r.account(), "name"));
        data.add("bulletins", "id", row);
        return out(125);
    }

    private JsonObject getSubjectsByClassId(Req r) {
        JsonObject map = new JsonObject();
        for (JsonObject a : data.where("classTeachers", "classId", r.param("classId"))) {
            if (isManager(r) || value(a, "teacherId").equals(value(r.account(), "teacherId"))) {
                put(map, value(a, "courseId"), value(a, "courseName"));
            }
        }
        return map("subjectMap", map, 146, 147);
    }

    private JsonObject addHomework(Req r) {
        if (!isTeacher(r) || !myClasses(r).contains(r.param("classId")) || r.param("content").isEmpty() || r.param("subjects").isEmpty()) {
            return out(150);
        }
        JsonObject course = data.one("courses", "id", r.param("subjects"));
        JsonObject row = row("classId", r.param("classId"), "teacherId", value(r.account(), "teacherId"),
                "subjects", course != null ? value(course, "courseName") : r.param("subjects"), "content", r.param("content"),
                "keys", r.param("keys").isEmpty() ? "null" : r.param("keys"), "inputTime", data.now());
        data.add("homework", "id", row);
        return out(149);
    }

    /** A question is the teacher's when addressed to them, or to all in one of their classes. */
    private boolean addressedTo(JsonObject q, Req r) {
        return q != null && isTeacher(r) && (value(q, "objectFlag").equals(value(r.account(), "teacherId"))
                || ("all".equals(value(q, "objectFlag")) && myClasses(r).contains(value(q, "classId"))));
    }

    private JsonObject teacherQuestions(Req r, boolean answered) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : newestFirst(data.all("questions"), "inputTime")) {
            if (addressedTo(q, r) && "2".equals(value(q, "flag")) == answered) {
                rows.add(questionRow(q));
            }
        }
        return paged(r, "teacherAnswerList", rows, 142, 143);
    }

    private JsonObject getAskDetial(Req r) {
        JsonObject q = data.one("questions", "id", r.param("id"));
        if (!addressedTo(q, r)) {
            return out(2);
        }
        JsonObject o = out(114);
        o.add("ask", pick(q, "id", "title", "content", "flag", "inputTime"));
        o.add("ansList", array(answers(value(q, "id"))));
        return o;
    }

    private JsonObject answerQuestion(Req r) {
        JsonObject q = data.one("questions", "id", r.param("askId"));
        if (!addressedTo(q, r) || r.param("answerContent").isEmpty()) {
            return out(2);
        }
        JsonObject row = row("askId", value(q, "id"), "accountId", value(r.account(), "id"),
                "centerName", value(r.account(), "name"), "flag", "2", "content", r.param("answerContent"),
                "inputTime", data.now());
        data.add("answers", "id", row);
        put(q, "flag", "2");
        return out(117);
    }

    private JsonObject editAnswer(Req r) {
        JsonObject answer = data.one("answers", "id", r.param("id"));
        if (answer == null || !value(answer, "accountId").equals(value(r.account(), "id")) || r.param("answerContent").isEmpty()) {
            return out(2);
        }
        put(answer, "content", r.param("answerContent"));
        return out(283);
    }

    private JsonObject getScheduleList(Req r) {
        JsonObject term = data.object("term");
        if (term == null) {
            return out(98);
        }
        int total = num(value(term, "totalWeeks"), 0);
        String classId = r.param("classId").isEmpty() || "null".equals(r.param("classId")) ? classOrOwn(r) : r.param("classId");
        String week = String.valueOf(num(r.param("currWeek"), total > 0 ? currentWeek(total) : 0));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        boolean holiday = Arrays.asList(value(term, "holidayWeeks").split(",")).contains(week);
        for (JsonObject lesson : data.where("schedule", "classId", classId)) {
            String weeks = value(lesson, "week");
            if (num(week, 0) >= 1 && num(week, 0) <= total && !holiday && (empty(weeks) || Arrays.asList(weeks.split(",")).contains(week))) {
                JsonObject row = pick(lesson, "orderNum", "subjectName", "weekdays");
                String teacher = "";
                for (JsonObject a : data.where("classTeachers", "classId", classId)) {
                    if (value(a, "courseName").equals(value(lesson, "subjectName"))) {
                        teacher = value(data.teacher(value(a, "teacherId")), "name");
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
            for (JsonObject a : data.where("classTeachers", "classId", childClass(r))) {
                JsonObject t = data.teacher(value(a, "teacherId"));
                if (seen.add(value(t, "teacherId"))) {
                    members.add(member(value(t, "teacherId"), value(t, "name") + "(" + value(a, "courseName") + ")", value(t, "mobile"), "teachers"));
                }
            }
            groups.add(group("teachers", "班级老师"));
        } else if (isTeacher(r)) {
            for (String c : myClasses(r)) {
                groups.add(group("c" + c, data.className(c) + "家长"));
                for (JsonObject st : data.studentsOf(Collections.singletonList(c))) {
                    members.add(member("s" + value(st, "id"), value(st, "studentName") + "家长", value(st, "msgTel"), "c" + c));
                }
            }
        }
        if (isTeacher(r) || isManager(r)) {
            Set<String> seen = new LinkedHashSet<String>();
            for (JsonObject t : data.all("teachers")) {
                if (!value(t, "teacherId").equals(value(r.account(), "teacherId"))) {
                    if (seen.add(value(t, "groupId"))) {
                        groups.add(group("g" + value(t, "groupId"), value(t, "groupName")));
                    }
                    members.add(member(value(t, "teacherId"), value(t, "name"), value(t, "mobile"), "g" + value(t, "groupId")));
                }
            }
        }
        if ("ctmanager".equals(type(r))) {
            groups.add(group("admins", "学校管理员"));
            for (JsonObject school : mySchools(r)) {
                for (JsonObject admin : data.where("schoolAdmins", "schoolId", value(school, "id"))) {
                    members.add(member(value(admin, "jobNum"), value(admin, "smName"), value(admin, "phone"), "admins"));
                }
            }
        }
        JsonObject o = list("contactsList", members.isEmpty() ? new ArrayList<JsonObject>() : groups, 269, 270);
        o.add("memberList", array(members));
        return o;
    }

    private JsonObject sendMessage(Req r) {
        List<String> to = new ArrayList<String>();
        for (String key : r.param("objectMember").split(",")) {
            if (key.trim().contains("_")) {
                to.add(key.trim());
            }
        }
        if (to.isEmpty() || r.param("msgContent").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("accountId", value(r.account(), "id"), "msgContent", r.param("msgContent"),
                "objectMember", String.join(",", to), "inputTime", data.now());
        data.add("messages", "id", row);
        JsonObject o = out(273);
        put(o, "count", String.valueOf(to.size()));
        return o;
    }

    private String imageUrl(Req r, String file) {
        return r.base + "/ZNXYRemote/images/" + file;
    }

    private String coverUrl(Req r, JsonObject album) {
        JsonObject cover = data.one("photos", "id", value(album, "cover"));
        if (cover == null) {
            List<JsonObject> photos = data.where("photos", "activityId", value(album, "activityId"));
            cover = photos.isEmpty() ? null : photos.get(0);
        }
        return imageUrl(r, cover != null ? value(cover, "file") : "album-" + value(album, "activityId") + ".png");
    }

    /** The album named by activityId (or directoryId) when the session sees its class. */
    private JsonObject album(Req r) {
        JsonObject album = data.one("activities", "activityId", r.param("activityId"));
        if (album == null && !r.param("directoryId").isEmpty()) {
            album = data.one("activities", "directoryId", r.param("directoryId"));
        }
        return album != null && myClasses(r).contains(value(album, "classId")) ? album : null;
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
            for (JsonObject photo : data.where("photos", "activityId", value(album, "activityId"))) {
                JsonObject row = pick(photo, "id", "tag", "imageDesc", "activityId");
                put(row, "imagePath", imageUrl(r, value(photo, "file")));
                put(row, "isCover", value(photo, "id").equals(value(album, "cover")) ? "1" : "0");
                rows.add(row);
            }
        }
        return list("actInfoList", rows, 243, 244);
    }

    private JsonObject addActivity(Req r) {
        if (!kg(r) || !(isTeacher(r) || isManager(r)) || !myClasses(r).contains(r.param("classId")) || r.param("theme").isEmpty()) {
            return out(110);
        }
        JsonObject row = row("classId", r.param("classId"), "theme", r.param("theme"), "content", r.param("content"), "cover", "",
                "inputTime", data.now());
        String id = data.add("activities", "activityId", row);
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
        String name = "up-" + value(album, "activityId") + "-" + (data.uploads.size() + 1) + ext;
        data.uploads.put(name, file);
        JsonObject o = out(250);
        put(o, "reFileName", name);
        return o;
    }

    private JsonObject addActivityInfo(Req r) {
        JsonObject album = album(r);
        String file = r.param("reFileName");
        if (!canEdit(r, album) || file.isEmpty() || file.contains("/")) {
            return out(110);
        }
        JsonObject row = row("activityId", value(album, "activityId"), "tag", r.param("tag"), "imageDesc", r.param("imageDesc"),
                "file", file, "inputTime", data.now());
        String id = data.add("photos", "id", row);
        if (empty(value(album, "cover"))) {
            put(album, "cover", id);
        }
        return out(251);
    }

    private JsonObject setInfoImage(Req r) {
        JsonObject album = album(r);
        JsonObject photo = data.one("photos", "id", r.param("id"));
        if (!canEdit(r, album) || photo == null || !value(photo, "activityId").equals(value(album, "activityId"))) {
            return out(110);
        }
        put(album, "cover", value(photo, "id"));
        return out(259);
    }

    private JsonObject deleteActivityInfoById(Req r) {
        JsonObject photo = data.one("photos", "id", r.param("id"));
        JsonObject album = photo == null ? null : data.one("activities", "activityId", value(photo, "activityId"));
        if (!canEdit(r, album) || !myClasses(r).contains(value(album, "classId"))) {
            return out(110);
        }
        data.remove("photos", photo);
        if (value(album, "cover").equals(value(photo, "id"))) {
            put(album, "cover", "");
        }
        return out(274);
    }

    private JsonObject findWlbbMonthDailyList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : ofClasses("monthlies", "creationtime", myClasses(r))) {
            JsonObject row = pick(m, "id", "foldername", "creationtime");
            put(row, "firstfile", r.base + "/ZNXYRemote/monthly/" + value(m, "id") + ".html");
            rows.add(row);
        }
        return list("wlbbMonthlyDailyList", rows, 285, 286);
    }

    // ---------------------------------------------------------------- head teacher

    private JsonObject getStudentsKaoqin(Req r) {
        String date = r.param("dateTime").isEmpty() ? data.today.format(SchoolData.DAY) : r.param("dateTime");
        int mode = num(r.param("modeType"), 0);
        int brush = num(r.param("brushType"), 0);
        String search = r.param("searchParam");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject st : data.studentsOf(headClasses(r))) {
            if (!(contains(value(st, "studentName"), search) || contains(value(st, "cardId"), search) || contains(value(st, "studentNo"), search))) {
                continue;
            }
            JsonArray times = null;
            for (JsonObject swipe : data.where("swipes", "studentId", value(st, "id"))) {
                if (value(swipe, "date").equals(date)) {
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
        if (myClasses(r).contains(r.param("classId"))) {
            for (JsonObject st : data.studentsOf(Collections.singletonList(r.param("classId")))) {
                JsonObject row = pick(st, "studentName");
                put(row, "studentId", value(st, "id"));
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
        JsonObject school = data.school(value(r.account(), "schoolId"));
        if (!isManager(r) || school == null) {
            return out(110);
        }
        JsonObject detail = pick(school, "id", "school_Id", "schoolName", "schoolType", "area", "address", "createTime",
                "schoolTel", "smsTel", "schoolManager", "telecomManager", "schoolPage", "jxtState", "cState", "remark",
                "beginDate", "endDate", "checkMode", "tcName");
        List<String> classes = myClasses(r);
        int teachers = 0;
        for (JsonObject t : data.all("teachers")) {
            teachers += SchoolData.isKg(t) == kg(r) ? 1 : 0;
        }
        put(detail, "totClass", String.valueOf(classes.size()));
        put(detail, "totStudent", String.valueOf(data.studentsOf(classes).size()));
        put(detail, "totTeacher", String.valueOf(teachers));
        JsonObject term = data.object("term");
        put(detail, "termBegin", value(term, "termBegin"));
        put(detail, "termEnd", value(term, "termEnd"));
        put(detail, "termWeeks", value(term, "totalWeeks"));
        JsonObject o = out(194);
        o.add("schoolDetail", detail);
        return o;
    }

    private List<JsonObject> grades(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : data.all("grades")) {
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
        String level = r.param("classLevel");
        boolean all = level.isEmpty() || "0".equals(level) || "-1".equals(level) || "null".equals(level);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String c : data.schoolClasses(kg(r))) {
            JsonObject row = pick(data.classRow(c), "classId", "showName", "cyear", "classLevel");
            if (isManager(r) && (all || level.equals(value(row, "classLevel")))) {
                put(row, "schoolId", value(r.account(), "schoolId"));
                JsonObject head = data.headTeacher(c);
                put(row, "teacherName", head == null ? "" : value(head, "name"));
                rows.add(row);
            }
        }
        return paged(r, "classesList", rows, 201, 202);
    }

    private JsonObject addClass(Req r) {
        JsonObject grade = null;
        for (JsonObject g : grades(r)) {
            grade = value(g, "classLevel").equals(r.param("classLevel")) ? g : grade;
        }
        // The form's class name comes as className, its second field (the year) as addYear.
        String name = r.param("className");
        if (!isManager(r) || grade == null || name.isEmpty()) {
            return out(110);
        }
        for (JsonObject c : data.all("classes")) {
            if (value(c, "showName").equals(name)) {
                return out(204);
            }
        }
        JsonObject row = row("showName", name, "cyear", r.param("addYear"), "classLevel", r.param("classLevel"));
        if (kg(r)) {
            row.addProperty("kg", true);
        }
        JsonObject o = out(203);
        put(o, "classId", data.add("classes", "classId", row));
        return o;
    }

    private JsonObject delClassByClassId(Req r) {
        String classId = r.param("classId");
        if (!isManager(r) || !myClasses(r).contains(classId)) {
            return out(110);
        }
        if (!data.studentsOf(Collections.singletonList(classId)).isEmpty() || !data.where("classTeachers", "classId", classId).isEmpty()) {
            return out(205);
        }
        data.remove("classes", data.classRow(classId));
        return out(206);
    }

    private JsonObject classAffairsManager(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (isManager(r) && myClasses(r).contains(r.param("classId"))) {
            for (JsonObject a : data.where("classTeachers", "classId", r.param("classId"))) {
                JsonObject row = pick(a, "id", "classId", "teacherId", "courseId", "courseName");
                put(row, "headName", "1".equals(value(a, "head")) ? "班主任" : "任课老师");
                put(row, "teacherName", value(data.teacher(value(a, "teacherId")), "name"));
                rows.add(row);
            }
        }
        return paged(r, "classTeaList", rows, 207, 208);
    }

    /** The class teacher row named by id when the session's manager sees its class, else null. */
    private JsonObject managedClassTeacher(Req r) {
        JsonObject a = data.one("classTeachers", "id", r.param("id"));
        return isManager(r) && a != null && myClasses(r).contains(value(a, "classId")) ? a : null;
    }

    private JsonObject removeHeadTeacher(Req r) {
        JsonObject a = managedClassTeacher(r);
        if (a == null) {
            return out(110);
        }
        if (!"1".equals(value(a, "head"))) {
            for (JsonObject other : data.all("classTeachers")) {
                if ("1".equals(value(other, "head")) && value(other, "teacherId").equals(value(a, "teacherId"))
                        && !value(other, "classId").equals(value(a, "classId"))) {
                    return out(209);
                }
                if ("1".equals(value(other, "head")) && value(other, "classId").equals(value(a, "classId"))) {
                    return out(210);
                }
            }
        }
        put(a, "head", "1".equals(value(a, "head")) ? "0" : "1");
        return out(211);
    }

    private JsonObject delClassTeacher(Req r) {
        JsonObject a = managedClassTeacher(r);
        if (a == null) {
            return out(110);
        }
        data.remove("classTeachers", a);
        return out(221);
    }

    private JsonObject addClassTeacher(Req r) {
        String classId = r.param("classId");
        String teacherId = r.param("teacherId");
        JsonObject course = data.one("courses", "id", r.param("courseId"));
        String courseName = r.param("courseName").isEmpty() ? value(course, "courseName") : r.param("courseName");
        String courseId = r.param("courseId").isEmpty() ? data.courseId(courseName) : r.param("courseId");
        boolean head = "1".equals(r.param("headTeacher"));
        if (!isManager(r) || !myClasses(r).contains(classId) || data.teacher(teacherId) == null || empty(courseName)) {
            return out(110);
        }
        for (JsonObject a : data.all("classTeachers")) {
            boolean sameClass = value(a, "classId").equals(classId);
            if (sameClass && value(a, "courseId").equals(courseId)) {
                return out(value(a, "teacherId").equals(teacherId) ? 218 : 217);
            }
            if (head && "1".equals(value(a, "head")) && !sameClass && value(a, "teacherId").equals(teacherId)) {
                return out(219);
            }
            if (head && "1".equals(value(a, "head")) && sameClass) {
                return out(220);
            }
        }
        JsonObject row = row("classId", classId, "teacherId", teacherId, "courseId", courseId, "courseName", courseName,
                "head", head ? "1" : "0");
        data.add("classTeachers", "id", row);
        return out(216);
    }

    private JsonObject getInfoListByClassId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonObject cls = data.classRow(r.param("classId"));
        JsonObject school = data.school(value(r.account(), "schoolId"));
        if (isManager(r) && myClasses(r).contains(r.param("classId"))) {
            for (JsonObject st : data.studentsOf(Collections.singletonList(r.param("classId")))) {
                JsonObject row = pick(st, INFO_KEYS);
                put(row, "studentId", value(st, "id"));
                put(row, "cname", value(cls, "showName"));
                put(row, "classLevel", value(cls, "classLevel"));
                put(row, "schoolName", value(school, "schoolName"));
                put(row, "schoolId", value(school, "id"));
                put(row, "area", value(school, "area"));
                put(row, "c_state", value(st, "cstate"));
                put(row, "cardimei", value(st, "imeiNum"));
                put(row, "code", value(st, "studentNo"));
                put(row, "adminUser", value(r.account(), "name"));
                rows.add(row);
            }
        }
        return paged(r, "infoList", rows, 224, 225);
    }

    private JsonObject getVteacherListByScManager(Req r) {
        String name = r.param("name");
        String sex = r.param("sex");
        String school = value(data.school(value(r.account(), "schoolId")), "schoolName");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : data.all("teachers")) {
            boolean match = contains(value(t, "staffNo"), r.param("staffNo")) && contains(value(t, "mobile"), r.param("mobile"));
            if (isManager(r) && match && contains(value(t, "name"), name) && (sex.isEmpty() || sex.equals(value(t, "sex")))) {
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
        JsonObject school = data.school(r.param("schoolId"));
        return school != null && mySchools(r).contains(school) ? school : null;
    }

    private JsonObject getSchoolManagerList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject school : mySchools(r)) {
            for (JsonObject admin : data.where("schoolAdmins", "schoolId", value(school, "id"))) {
                JsonObject row = pick(admin, "smName", "jobNum", "groupName", "phone", "sex");
                put(row, "schoolName", value(school, "schoolName"));
                rows.add(row);
            }
        }
        return paged(r, "scManagerList", rows, 190, 191);
    }

    private JsonObject getAccountList(Req r) {
        String kind = r.param("accountType");
        List<String> types = "家长".equals(kind) ? Arrays.asList("parent", "childParent")
                : "老师".equals(kind) ? Arrays.asList("teacher", "headTeacher", "childTeacher")
                : "学校管理员".equals(kind) ? Arrays.asList("smanager", "childManager") : Collections.singletonList(kind);
        JsonObject school = mySchool(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject account : data.all("accounts")) {
            if (school != null && value(account, "schoolId").equals(value(school, "id")) && types.contains(value(account, "type"))) {
                JsonObject row = pick(account, "cState", "name");
                put(row, "accountType", value(account, "type"));
                for (JsonObject login : data.all("logins")) {
                    for (JsonElement id : login.getAsJsonArray("accounts")) {
                        if (id.getAsString().equals(value(account, "id"))) {
                            put(row, "username", value(login, "username"));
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
        List<JsonObject> rows = school == null ? new ArrayList<JsonObject>() : data.where("terminals", "schoolId", value(school, "id"));
        return paged(r, "terminalList", pickAll(rows, "tid", "displayName", "style", "phone", "tflag", "position", "state",
                "last", "power", "login", "version", "types"), 192, 193);
    }

    // ---------------------------------------------------------------- files and pages (no session)

    /** A file or page the app fetches by URL: {content type, bytes}, or null when there is none. */
    byte[][] file(String path, Req r) throws IOException {
        String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        String type;
        byte[] body;
        if (path.contains("/files/") && data.one("materials", "fileName", name) != null) {
            JsonObject m = data.one("materials", "fileName", name);
            type = "application/octet-stream";
            body = (value(m, "smTitle") + "\r\n" + value(m, "subject") + " / " + value(m, "uploader") + " / " + value(m, "inputTime") + "\r\n\r\n"
                    + (empty(value(m, "smContent")) ? "" : value(m, "smContent")) + "\r\n").getBytes(StandardCharsets.UTF_8);
        } else if (path.contains("/apk/") && name.equals(value(data.object("apk"), "file"))) {
            type = "application/vnd.android.package-archive";
            body = apk();
        } else if (path.contains("/images/") && (data.uploads.containsKey(name) || name.matches("[A-Za-z0-9_.-]+\\.(png|jpg|jpeg)"))) {
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            body = data.uploads.containsKey(name) ? data.uploads.get(name) : image(name, name.endsWith(".png") ? "png" : "jpg");
        } else if (path.endsWith("/gps.do")) {
            JsonObject st = data.one("students", "imeiNum", r.param("cp"));
            type = "text/html;charset=UTF-8";
            body = page(st == null ? "定位服务" : value(st, "studentName") + "的位置",
                    st == null ? "没有找到这张定位卡：" + r.param("cp") : value(st, "lastPlace") + "（" + value(st, "lastTime") + "）");
        } else if (path.contains("/monthly/") && data.one("monthlies", "id", name.replace(".html", "")) != null) {
            JsonObject m = data.one("monthlies", "id", name.replace(".html", ""));
            type = "text/html;charset=UTF-8";
            body = page(value(m, "foldername"), value(m, "body"));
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
        JsonObject apk = data.object("apk");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\r\nVersion: " + value(apk, "apkVersion") + "\r\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("assets/update.txt"));
        zip.write(value(apk, "updateContent").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
