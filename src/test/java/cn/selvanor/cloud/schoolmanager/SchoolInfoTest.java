/*
 * Opens the school details tile as the school manager. Once the school's name is shown, it checks
 * that each detail field holds the value the server returns.
 */
package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMSchoolManager;

import android.widget.TextView;

import org.junit.Test;

public class SchoolInfoTest extends SchoolManagerTestBase {
    @Test
    public void schoolManagerSeesTheSchoolsDetails() {
        SMSchoolManager info = openTile("学校管理", SMSchoolManager.class);
        // Waiting for the name ensures the response has been bound to the views before the other
        // fields are read.
        waitShown(info, "青山实验学校");
        assertEquals("浙江省杭州市", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("0571-88880001", ((TextView) info.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("钱进", ((TextView) info.findViewById(R.id.tv_client_manager)).getText().toString());
        assertEquals("2026-08-31", ((TextView) info.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals("示范学校", ((TextView) info.findViewById(R.id.tv_jianjie)).getText().toString());
    }
}
