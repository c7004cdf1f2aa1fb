package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudyData;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudyDataDetail;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudyDataList;
import cn.selvanor.cloud.paxy.service.DownloadFileService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class StudyDataTest extends AppTestBase {

    @Test
    public void subjectsMaterialsPagesAndDownload() throws Exception {
        ParentStudyData subjects = openTile(signIn("parent", "123456"), "学习资料", ParentStudyData.class);
        waitShown(subjects, "数学");

        // a subject of the class with no materials yet
        tap(subjects, "体育");
        follow(subjects, ParentStudyDataList.class);
        // A subject without materials shows a toast instead of rows.
        waitForToast("暂无数据");

        // twelve maths materials: ten, then two more pulled up, then the end
        // (a first page that does not come is pulled down again)
        reachServer(false);
        tap(subjects, "数学");
        final ParentStudyDataList list = follow(subjects, ParentStudyDataList.class);
        waitForToast("获取数据失败");
        reachServer(true);
        pull(list, R.id.lv_study_data, false);
        waitShown(list, "数学学习资料1");
        pull(list, R.id.lv_study_data, true);
        waitUntil("page 2", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter counts two rows besides the materials, so 14 means all twelve are
                // in.
                return adapterView(list, R.id.lv_study_data).getAdapter().getCount() == 12 + 2;
            }
        });
        pull(list, R.id.lv_study_data, true);
        waitForToast("已经是最后一页了");

        ((ListView) adapterView(list, R.id.lv_study_data)).setSelection(12);
        idleFor(100);
        tapItem(list, R.id.lv_study_data, "数学学习资料12");
        ParentStudyDataDetail detail = follow(list, ParentStudyDataDetail.class);
        waitShown(detail, "第12单元的重点整理与练习");
        assertNotNull(shown(detail, "李强"));
        assertNotNull(shown(detail, "material-12.txt"));

        // the menu downloads the file through the service, with progress, and then opens it
        clickMenu(detail, "下载");
        Intent start = shadowOf(detail).getNextStartedService();
        // The detail screen may start other services first; they are skipped until the download
        // service's intent comes up.
        while (!DownloadFileService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(detail).getNextStartedService();
        }
        ServiceController<DownloadFileService> service = Robolectric.buildService(DownloadFileService.class, start);
        // Start id 1; the second download below reuses this service with start id 2.
        service.create().startCommand(0, 1);
        waitForToast("下载完毕!");
        // The file is saved under downloadPath, in StudyData, under the material's file name.
        File file = new File(((Applications) detail.getApplication()).downloadPath + "/StudyData/material-12.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("数学学习资料12"));

        clickMenu(detail, "查看");
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Compares absolute paths, so the form of the data URI does not matter.
        assertEquals(file.getAbsolutePath(), new File(view.getData().getPath()).getAbsolutePath());

        // opened again, the material offers to open the file, and to download it once it is gone
        ParentStudyDataDetail again = Robolectric.buildActivity(ParentStudyDataDetail.class, detail.getIntent()).setup().get();
        clickMenu(again, "查看");
        assertTrue(file.delete());
        // With the file deleted, a fresh screen offers 下载 again.
        ParentStudyDataDetail gone = Robolectric.buildActivity(ParentStudyDataDetail.class, detail.getIntent()).setup().get();
        clickMenu(gone, "下载");
        // the running service downloads the same material again
        service.withIntent(shadowOf(gone).getNextStartedService()).startCommand(0, 2);
        waitForToast("下载完毕!");
        assertTrue(file.exists());

        // a material opened is read; a newer one moves the rows down, and the row that showed the
        // read one shows the next one's unread mark
        ListView rows = (ListView) adapterView(list, R.id.lv_study_data);
        rows.setSelection(0);
        idleFor(100);
        tapItem(list, R.id.lv_study_data, "数学学习资料2");
        follow(list, ParentStudyDataDetail.class);
        JsonArray materials = serverRows("materials");
        // A copy keeps the first row unchanged; only the id, title and time differ, and the later
        // hour puts it first, provided the time contains 15:00.
        JsonObject newer = materials.get(0).getAsJsonObject().deepCopy();
        newer.addProperty("id", "99");
        newer.addProperty("smTitle", "数学新资料");
        newer.addProperty("inputTime", newer.get("inputTime").getAsString().replace("15:00", "16:00"));
        // Adding to the served rows makes the next pull-down include it.
        materials.add(newer);
        pull(list, R.id.lv_study_data, false);
        waitShown(list, "数学新资料");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View icon = rows.getChildAt(i).findViewById(R.id.imgIcon);
            boolean read = find(rows.getChildAt(i), "数学学习资料2", false) != null;
            // The icon marks unread rows, so it must be hidden exactly on the row of the material
            // read; rows without an icon are skipped. The check catches a mark left behind when
            // rows shift.
            assertTrue(icon == null || (icon.getVisibility() == View.VISIBLE) != read);
        }
    }
}
