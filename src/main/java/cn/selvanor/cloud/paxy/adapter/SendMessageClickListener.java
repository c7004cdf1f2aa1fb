/*
 * Opens the SendMessage screen for one contact when its message button is clicked. It passes an
 * "id" extra in the memberId_mobile form used by checkedIds and the contact's name as "name". The
 * mobile string given to the constructor only decides whether anything happens.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.content.Intent;
import android.view.View;

import cn.selvanor.cloud.paxy.activity.common.SendMessage;

    /**
     * 发送短信点击事件
     *
     */
    final class SendMessageClickListener implements View.OnClickListener {
        final ContactsExpandableAdapter adapter;
        private final String mobile;
        private final int groupPosition;
        private final int childPosition;

        SendMessageClickListener(ContactsExpandableAdapter adapter, String mobile, int groupPosition, int childPosition) {
            this.adapter=adapter;
            this.mobile = mobile;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public final void onClick(View v) {
            // The text "null" means the contact has no number, and the click does nothing.
            if (!mobile.equals("null")) {
                // 发送短信
				adapter.intent = new Intent(adapter.context, SendMessage.class);
				// For example, memberId 12 and mobile 555 give the id "12_555".
				adapter.intent.putExtra("id", adapter.childrenByGroup.get(this.groupPosition + "").get(this.childPosition).get("memberId")+"_"+ adapter.childrenByGroup.get(this.groupPosition + "").get(this.childPosition).get("mobile"));
				adapter.intent.putExtra("name", adapter.childrenByGroup.get(this.groupPosition + "").get(this.childPosition).get("memberName"));
				adapter.context.startActivity(adapter.intent);
			}

        }
    }
