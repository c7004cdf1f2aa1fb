package cn.selvanor.cloud.common.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyLogin;

import java.util.List;

/**
 * 引导页的适配器。点击最后一页的按钮结束引导: 记下引导已看过("first_pref"的"isFirstIn"为false);
 * 首次启动时接着打开登录页,从"功能介绍"打开时只关闭引导。
 */
public final class GuidePagerAdapter extends PagerAdapter {

    private final List pages;
    private final Activity activity;
    private final boolean isOpenFromOption;

    public GuidePagerAdapter(List pages, Activity activity, boolean isOpenFromOption) {
        this.pages = pages;
        this.activity = activity;
        this.isOpenFromOption = isOpenFromOption;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View page = (View) pages.get(position);
        ((ViewPager) container).addView(page, 0);
        if (position == pages.size() - 1) {
            page.findViewById(R.id.btn_start).setOnClickListener(new GuideStartListener(this));
        }
        return page;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    /** 关闭引导,并记下引导已看过 */
    final void dismissGuide() {
        activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        activity.finish();
    }

    /** 引导关闭后: 首次启动时打开登录页 */
    final void onGuideDismissed() {
        if (!isOpenFromOption) {
            activity.startActivity(new Intent(activity, PaxyLogin.class));
        }
    }
}
