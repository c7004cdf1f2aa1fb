/*
 * Starts a phone call to one contact when its call button is clicked. The number dialled is read
 * from the adapter's per-group child data, and the phone string given to the constructor only
 * decides whether the call happens.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

    /**
     * 呼叫按钮点击事件
     *
     */
    final class CallClickListener implements View.OnClickListener {
        final ContactsExpandableAdapter adapter;
        private final String phone;
        private final int groupPosition;
        private final int childPosition;

        CallClickListener(ContactsExpandableAdapter adapter, String phone, int groupPosition, int childPosition) {
            this.adapter=adapter;
            this.phone = phone;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public final void onClick(View v) {
            // The literal text "null" marks a contact with no number, and clicks on such contacts
            // do nothing.
            if (!phone.equals("null")) {
				// Groups are keyed by their position as text, so group 2 is looked up as "2".
				// ACTION_CALL dials at once instead of only opening the dialer.
				adapter.intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ adapter.childrenByGroup.get(this.groupPosition + "").get(this.childPosition).get("mobile")));
				adapter.context.startActivity(adapter.intent);
			}

        }
    }
