// Stands in for the school's server: its database, here the demo school of school.json kept in memory.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tables of school.json (each a JSON array of rows whose values are strings). Dates written
 * "@N" or "@N HH:mm:ss" in the file are N days from today, so the demo data stays current; the
 * system property schoolserver.today (yyyy-MM-dd) fixes "today".
 */
final class SchoolData {
    private static final Pattern RELATIVE = Pattern.compile("@(-?\\d+)(.*)");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject root;
    final LocalDate today;
    /** Uploaded photo files by stored name, and camera viewers by camera id. */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final Map<String, Set<String>> viewers = new HashMap<String, Set<String>>();

    private SchoolData(JsonObject root, LocalDate today) {
        this.root = root;
        this.today = today;
        resolveDates(root);
    }

    /** Loads a fresh copy of /schoolserver/school.json (classpath), else stubs/schoolserver/school.json. */
    static SchoolData load() throws IOException {
        InputStream in = SchoolData.class.getResourceAsStream("/schoolserver/school.json");
        if (in == null) {
            in = new FileInputStream("stubs/schoolserver/school.json");
        }
        try {
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String fixed = System.getProperty("schoolserver.today");
            return new SchoolData(root, fixed == null || fixed.isEmpty() ? LocalDate.now() : LocalDate.parse(fixed));
        } finally {
            in.close();
        }
    }

    /** The element with its "@N" dates resolved: a string is replaced, objects and arrays in place. */
    private JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(element.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(today.plusDays(Integer.parseInt(m.group(1))).format(DAY) + m.group(2));
            }
        }
        return element;
    }

    String now() {
        return LocalDateTime.of(today, LocalTime.now()).format(TIME);
    }

    JsonObject object(String name) {
        JsonElement element = root.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    JsonArray table(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String table) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : all(table)) {
            if (value(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    JsonObject one(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row under a new numeric id (one above the highest) kept in idKey; returns the id. */
    String add(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonObject other : all(table)) {
            try {
                max = Math.max(max, Integer.parseInt(value(other, idKey)));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        String id = String.valueOf(max + 1);
        row.addProperty(idKey, id);
        table(table).add(row);
        return id;
    }

    void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    /** A value as the app reads it: the string, or "null" where the row has none. */
    static String value(JsonObject row, String key) {
        if (row == null) {
            return "null";
        }
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "null" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    /** Sorts rows on a key, newest (largest) first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return value(b, key).compareTo(value(a, key));
            }
        });
        return rows;
    }

    // ---- lookups shared by the opers ----

    JsonObject school(String idOrCode) {
        JsonObject school = one("schools", "id", idOrCode);
        return school != null ? school : one("schools", "school_Id", idOrCode);
    }

    JsonObject classRow(String classId) {
        return one("classes", "classId", classId);
    }

    JsonObject student(String id) {
        return one("students", "id", id);
    }

    JsonObject teacher(String teacherId) {
        return one("teachers", "teacherId", teacherId);
    }

    String className(String classId) {
        return value(classRow(classId), "showName");
    }

    /** Classes a teacher is assigned to, in the order of the classes table. */
    List<String> teacherClasses(String teacherId, boolean headOnly) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonObject c : all("classes")) {
            for (JsonObject a : where("classTeachers", "classId", value(c, "classId"))) {
                if (value(a, "teacherId").equals(teacherId) && (!headOnly || "1".equals(value(a, "head")))) {
                    ids.add(value(c, "classId"));
                }
            }
        }
        return new ArrayList<String>(ids);
    }

    /** The head teacher of a class, or null. */
    JsonObject headTeacher(String classId) {
        for (JsonObject a : where("classTeachers", "classId", classId)) {
            if ("1".equals(value(a, "head"))) {
                return teacher(value(a, "teacherId"));
            }
        }
        return null;
    }

    /** Classes of the kindergarten (kg) or of the primary school. */
    List<String> schoolClasses(boolean kg) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject c : all("classes")) {
            if (isKg(c) == kg) {
                ids.add(value(c, "classId"));
            }
        }
        return ids;
    }

    static boolean isKg(JsonObject row) {
        return row != null && row.has("kg") && row.get("kg").getAsBoolean();
    }

    List<JsonObject> studentsOf(List<String> classIds) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject st : all("students")) {
            if (classIds.contains(value(st, "classId"))) {
                rows.add(st);
            }
        }
        return rows;
    }

    /** Course id for a subject name, or the name itself when the school has no such course. */
    String courseId(String name) {
        JsonObject course = one("courses", "courseName", name);
        return course == null ? name : value(course, "id");
    }
}
