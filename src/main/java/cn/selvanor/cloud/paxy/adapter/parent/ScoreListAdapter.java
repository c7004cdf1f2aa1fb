/*
 * Binds a list of exam maps to rows showing subjects, mark and examType. examTime is passed
 * through DateUtil.getRelativeDay before display. getView inflates parent_score_list_item only
 * when no row is recycled and caches the views in a ScoreViewHolder set as the row's tag. No read
 * state is kept.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 考试成绩信息
 */
public final class ScoreListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List data;

    public ScoreListAdapter(Context c, List data) {
        inflater = LayoutInflater.from(c);
        this.data = data;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Gives back the position, not the row's map.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Returns before data.get for an empty list.
        if(data.size()<=0){
            return null;
        }
        ScoreViewHolder holder;
        // Views are looked up once per new row and reached through the tag afterwards.
        if (convertView == null) {
            holder = new ScoreViewHolder(this);
            convertView = inflater.inflate(R.layout.parent_score_list_item, null);
            holder.subject = (TextView) convertView.findViewById(R.id.subjects);
            holder.mark = (TextView) convertView.findViewById(R.id.mark);
            holder.examTime = (TextView) convertView.findViewById(R.id.examTime);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.examType = (TextView) convertView.findViewById(R.id.examType);
            convertView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertView.getTag();
        }

        // Values are cast to String, so every key here must map to a String; a mark stored as a
        // number would throw ClassCastException.
        holder.subject.setText((String) ((Map) data.get(position)).get("subjects"));
        holder.mark.setText((String) ((Map) data.get(position)).get("mark"));
        holder.examType.setText((String) ((Map) data.get(position)).get("examType"));
        // examTime must also be a String before it is converted for display.
        holder.examTime.setText(DateUtil.getRelativeDay((String) ((Map) data.get(position)).get("examTime")));
        return convertView;
    }
}
