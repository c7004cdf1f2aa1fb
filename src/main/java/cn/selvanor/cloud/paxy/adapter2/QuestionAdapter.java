package cn.selvanor.cloud.paxy.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * Question list adapter. Unlike the others, it tolerates a null items list in getCount and
 * getItem.
 */
public final class QuestionAdapter extends BaseAdapter {

    private List        items;
    private Context     context;
    private PrefsHelper readState;
    private String      keyPrefix;

    /**
     * items may be null, which gives an empty list. readState and keyPrefix are used on every
     * bind.
     */
    public QuestionAdapter(Context context, List items, PrefsHelper readState, String keyPrefix) {
        this.context = context;
        this.items = items;
        this.readState = readState;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        QuestionHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.teacher_question_list_item, null);
            holder = new QuestionHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.questionName = (TextView) convertView.findViewById(R.id.tv_question_name);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (QuestionHolder) convertView.getTag();
        }
        holder.title.setText((CharSequence) ((Map) items.get(position)).get("title"));
        holder.content.setText((CharSequence) ((Map) items.get(position)).get("content"));
        holder.questionName.setText((CharSequence) ((Map) items.get(position)).get("centerName"));
        String inputTime = (String) ((Map) items.get(position)).get("inputTime");
        // The literal "null" and the empty string both mean no time, and the date is cleared. A
        // real null value passes on to getRelativeDay.
        if ("null".equals(inputTime) || "".equals(inputTime)) {
            holder.date.setText("");
        } else {
            holder.date.setText(DateUtil.getRelativeDay(inputTime));
        }
        // Keyed by keyPrefix plus the record id. Only the value "1" counts as read.
        String read = readState.getString(keyPrefix + (String) ((Map) items.get(position)).get("id"));
        if (read != null && "1".equals(read)) {
            holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }

}
