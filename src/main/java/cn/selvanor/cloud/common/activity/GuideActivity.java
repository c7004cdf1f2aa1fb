/*
 * Shows a four-page introduction in a pager and keeps a row of dot indicators in step with the
 * page on screen. onCreate reads the boolean "flag" extra, inflates the four page layouts and
 * hands them, with that flag, to GuidePagerAdapter. It then registers itself as the page listener
 * and marks the first dot. The pages list, dots array and currentPage are shared by initDots and
 * onPageSelected, so initDots may only run after pages has been filled.
 */
package cn.selvanor.cloud.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.spinner.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private GuidePagerAdapter adapter;
    private List pages;
    private ImageView[] dots;
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        actionBar.hide();
        intent = getIntent();
        // Stays false when there is no intent or the intent lacks the extra.
        boolean isOpenFromOption=false;
		if(intent!=null){
        	isOpenFromOption=intent.getBooleanExtra("flag", false);
        }		
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList();
        pages.add(inflater.inflate(R.layout.what_new_one, null));
        pages.add(inflater.inflate(R.layout.what_new_two, null));
        pages.add(inflater.inflate(R.layout.what_new_three, null));
        pages.add(inflater.inflate(R.layout.what_new_four, null));
        adapter = new GuidePagerAdapter(pages,this,isOpenFromOption);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        initDots();
    }

    private void initDots() {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[pages.size()];
        // 循环取得小点图片
        for (int i = 0; i < pages.size(); i++) {
            // The dot container must hold at least one child per page, in page order, because each
            // page index is used directly as a child index.
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);// 都设为灰色
        }
        // The pager starts on page 0, so dot 0 starts out as the current one.
        currentPage = 0;
        dots[currentPage].setEnabled(false); // 设置为黑色，当前页

    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside 0..size-1, and reselecting the current page, leave the dots unchanged.
        // For example, moving from page 0 to page 2 disables dot 2, re-enables dot 0 and sets
        // currentPage to 2.
        if ((position < 0) || (position > pages.size() - 1) || currentPage == position) {
            return;
        }
        dots[position].setEnabled(false);// 新的当前小点，设置为黑色
        dots[currentPage].setEnabled(true);
        currentPage = position;

    }

    /**
     * Required by the listener interface; only a finished selection moves the dots.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
