// Stand-in for android-uitableview's br.com.dina.ui.widget.UITableView (a list of rows in a table style).
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of rows, each a title with a summary under it. Rows are added with
 * addBasicItem and shown by commit().
 */
public class UITableView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    private final List<String[]> items = new ArrayList<String[]>();

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addBasicItem(String title, String summary) {
        items.add(new String[] { title, summary });
    }

    /** Removes every row. */
    public void clear() {
        items.clear();
        removeAllViews();
    }

    /** Builds the rows of the items added so far. */
    public void commit() {
        removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(getContext());
            title.setText(items.get(i)[0]);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(title);
            TextView summary = new TextView(getContext());
            summary.setText(items.get(i)[1]);
            summary.setTextColor(Color.GRAY);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(summary);
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
