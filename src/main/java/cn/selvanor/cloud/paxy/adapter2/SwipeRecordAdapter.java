package cn.selvanor.cloud.paxy.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * 考勤记录的Adapter
 */
public final class SwipeRecordAdapter extends BaseAdapter {

    /** 填充view */
    private LayoutInflater inflater;
    /** 考勤记录 */
    private List           items;
    /** 上下文 */
    private Context        context;
    /** 标示显示哪一项刷卡记录（1~6），0为不显示 */
    private int            mode = 0;
    /**
     * Read-state store; an entry holding "1" marks a row as read.
     */
    private PrefsHelper    readState;
    /**
     * Appended after keyPrefix, then the row position is appended, to form the read-state key.
     */
    private String keySuffix;
    private String keyPrefix;

    /**
     * 构造
     */
    public SwipeRecordAdapter(Context context, List items, PrefsHelper readState,
                              String keyPrefix, String keySuffix) {
        this.context = context;
        this.readState = readState;
        this.keySuffix = keySuffix;
        this.keyPrefix = keyPrefix;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Takes effect on the next getView calls only; views already on screen keep their text until
     * they are rebound.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the record map.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SwipeRecordHolder holder = null;
        // With an empty list, this returns null instead of a row view.
        if (items.size() <= 0) {
            convertView = null;
        } else {
            // Rows are inflated once and then recycled through the tag. Every field below is
            // rewritten on each bind so a recycled row shows none of its old values.
            if (convertView == null) {
                holder = new SwipeRecordHolder(this);
                convertView = inflater.inflate(R.layout.teacher_attendance_record_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.cardId = (TextView) convertView.findViewById(R.id.tv_card_id);
                holder.swipeText = (TextView) convertView.findViewById(R.id.tv_swing_card);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (SwipeRecordHolder) convertView.getTag();
            }

            holder.name.setText((String) ((Map) items.get(position)).get("studentName"));
            String cardId = (String) (((Map) items.get(position)).get("cardId"));
            // Both null and "" fall back to the placeholder text.
            if (TextUtils.isEmpty(cardId)) {
                cardId = "暂无卡号";
            }
            holder.cardId.setText(cardId);
            // Modes 1 to 6 each read their own field. Mode 0, and any value outside 0 to 6, leave
            // the swipe text unchanged on recycled rows, except mode 0, which clears it.
            switch (mode) {
                case 0:
                    holder.swipeText.setText("");
                    break;
                case 3: {
                    String xwdx = (String) ((Map) items.get(position)).get("xwdx");
                    // The server sends the literal string "null" when no swipe exists. A real null
                    // value would throw here.
                    if (!xwdx.equals("null")) {
                        holder.swipeText.setText(xwdx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
                case 4: {
                    String xwlx = (String) ((Map) items.get(position)).get("xwlx");
                    if (!xwlx.equals("null")) {
                        holder.swipeText.setText(xwlx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
                case 5: {
                    String wsdx = (String) ((Map) items.get(position)).get("wsdx");
                    if (!wsdx.equals("null")) {
                        holder.swipeText.setText(wsdx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
                case 6: {
                    String wslx = (String) ((Map) items.get(position)).get("wslx");
                    if (!wslx.equals("null")) {
                        holder.swipeText.setText(wslx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
                case 1: {
                    String zsdx = (String) ((Map) items.get(position)).get("zsdx");
                    if (!zsdx.equals("null")) {
                        holder.swipeText.setText(zsdx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
                case 2: {
                    String zwlx = (String) ((Map) items.get(position)).get("zwlx");
                    if (!zwlx.equals("null")) {
                        holder.swipeText.setText(zwlx);
                    } else {
                        holder.swipeText.setText("未刷卡");
                    }
                }
                    break;
            }

            // 已读的条目存为"1"，未读显示未读图标
            String read = readState.getString(keyPrefix + keySuffix + position);
            // Only the exact string "1" counts as read. Any other value, or no entry, shows the
            // unread icon.
            if (read != null && "1".equals(read)) {
                holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                holder.icon.setBackgroundResource(R.drawable.ic_unread);
            }
        }
        return convertView;
    }
}
