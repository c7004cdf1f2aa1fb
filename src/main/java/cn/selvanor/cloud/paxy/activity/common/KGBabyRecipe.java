/*
 * Shows a term's baby recipes week by week in a ViewPager with a title indicator, and gives staff
 * a class spinner inside a menu drawer that opens from the top. onCreate attaches the drawer and
 * then runs findViews, initData and setListeners in that order, because initData and setListeners
 * use the views that findViews fetched. initData builds a BabyRecipeHandler on this activity and
 * asks for the term's dates and weeks, and all later results come back through that handler. The
 * activity's lists and week fields are shared with the handler and listeners, which are all built
 * on this activity. queryRecipe refills recipeList for one week, and setupClassSpinner turns the
 * loaded classList into the spinner's names and ids.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.StringSpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.WeekdayFragmentPagerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 宝宝食谱
 */

public class KGBabyRecipe extends BaseActivity {
    /**
     * Set only for the manager and teacher roles; onCreateOptionsMenu reads it to decide whether the
     * query and add items appear.
     */
    private boolean canQueryClasses;
    /**
     * Passed with the handler to getTermDateAndWeeks in initData; it is created empty on each
     * initData call.
     */
    Map paramMap;
    /**
     * Cleared at the start of every queryRecipe call and then handed to the loader, so it holds
     * one week's recipes at a time.
     */
    List recipeList;
    /**
     * Each entry is a Map; setupClassSpinner reads its "showName" and "classId" values as Strings.
     */
    private List classList;
    Context context;
    WeekdayFragmentPagerAdapter recipeAdapter;
    MenuDrawer menuDrawer;		//搜索菜单抽屉
    /**
     * While false, onCreateOptionsMenu leaves the menu empty, so the previous-week and next-week
     * items are hidden as well.
     */
    boolean menuVisible;
    ViewPager viewPager;
    TitlePageIndicator titleIndicator;
    Spinner classSpinner;

    private String[] classNames;

    /**
     * Sent with every non-parent request in queryRecipe.
     */
    String classId;
    /**
     * Parallel to classNames: index i holds the id of the class shown at spinner position i.
     */
    String[] classIds;
    int currentWeek;
    int currentDate;
    int selectedWeek;
    int totalWeeks;
    /**
     * Set at once for roles other than manager and teacher; for those two roles it becomes true
     * only when setupClassSpinner has run.
     */
    private boolean classSpinnerReady;

    // 查询食谱，非家长角色附带所选班级
    void queryRecipe(String week) {
        showLoading();
        // The old week's entries are removed before the request, so they are gone even if the
        // request fails.
        recipeList.clear();
        // The constant comes first, so a null userType takes the else branch and is queried by
        // class.
        if ("childParent".equals(app.user.userType)) {
            commonImplement.getCookDetailList(recipeList, handler, week, app.user.userType);
        } else {
            commonImplement.getCookDetailListByClass(recipeList, handler, week, app.user.userType, classId);
        }
    }

    @SuppressLint({ "UseSparseArrays", "HandlerLeak" })
    @Override
    public final void initData() {
        context = this;
        actionBar.setTitle(getResources().getString(R.string.baby_recipe));
        // Needs classSpinner from findViews, which is why onCreate calls findViews before
        // initData.
        menuDrawer.setActiveView(classSpinner);
        recipeList = new ArrayList();
        paramMap = new HashMap();
        classList = new ArrayList();

        titleIndicator.setTextColor(getResources().getColor(R.color.dimgray));
        titleIndicator.setSelectedColor(getResources().getColor(R.color.black));
        titleIndicator.notifyDataSetChanged();
        // The handler must exist before the request on the next lines, which receives it to
        // deliver its result.
        handler = new BabyRecipeHandler(KGBabyRecipe.this);

        showLoading();
        commonImplement.getTermDateAndWeeks(handler, paramMap);
        // Only these two user types get canQueryClasses; every other type, parents included, gets
        // a ready spinner with no class query.
        if(app.user.userType.equals("childManager")||app.user.userType.equals("childTeacher")){
            showLoading();
            //从教师到该界面，需要设置班级spinner的值，并且可以查询、设置食谱
            canQueryClasses = true;
        }else{
            //非管理员、教师，不能查询班级
            classSpinnerReady = true;
        }
        super.initData();
    }

    /**
     * Asks for staff's classes; the handler calls it once the term's weeks are in, so that the
     * first class's recipes are those of the term's week.
     */
    void loadClasses() {
        // For other roles nothing is requested and classList stays empty.
        if (canQueryClasses) {
            //查询该学校、老师所管理的所有班级
            if("childManager".equals(app.user.userType)){
                // Managers get the school's classes, and every other staff role that reaches this
                // line gets the teacher's classes.
                commonApi.loadListByOperation(classList, handler, "getClassListBySchoolId");
            }else{
                commonApi.loadListByOperation(classList, handler, "getClassListByTeacherId");
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt whenever supportInvalidateOptionsMenu is called, for example in
        // setupClassSpinner, so it is cleared first to avoid duplicate items.
        menu.clear();
        if(menuVisible){
            SubMenu subMenu = menu.addSubMenu("宝宝食谱");
            // Query and add appear only for staff; the week-navigation items appear for every role
            // while the menu is visible.
            if(canQueryClasses){
                subMenu.add(getResources().getString(R.string.query))
                        .setOnMenuItemClickListener(new BabyRecipeMenuClickListener(KGBabyRecipe.this))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                subMenu.add(getResources().getString(R.string.add_search))
                        .setOnMenuItemClickListener(new AddRecipeClickListener(KGBabyRecipe.this))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            subMenu.add(getResources().getString(R.string.last_week))
                    .setOnMenuItemClickListener(new PreviousWeekListener(KGBabyRecipe.this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            subMenu.add(getResources().getString(R.string.next_week))
                    .setOnMenuItemClickListener(new NextWeekListener(KGBabyRecipe.this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The item that stands for the submenu itself is shown in the action bar with the
            // overflow icon and its text.
            MenuItem subMenuItem = subMenu.getItem();
            subMenuItem.setIcon(R.drawable.abs__ic_more);
            subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish so that this slide animation replaces the default exit
                // animation.
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        titleIndicator.setOnPageChangeListener(new BabyRecipePageChangeListener(KGBabyRecipe.this));
        super.setListeners();
    }

    @Override
    public final void findViews() {
        viewPager = (ViewPager)findViewById(R.id.pager);
        titleIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        classSpinner = (Spinner)findViewById(R.id.kg_class);
        super.findViews();
    }

    //从服务器端获取到班级列表后，设置到“班级”下拉框中
    @SuppressLint("NewApi")
    public final void setupClassSpinner(){
        // Both arrays are sized from classList, so an empty list gives an empty spinner, and a
        // non-String "showName" or "classId" value throws ClassCastException.
        classNames = new String[classList.size()];
        classIds = new String[classList.size()];
        for(int i=0; i < classList.size(); i++){
            classNames[i] = (String)((Map)classList.get(i)).get("showName");
            classIds[i] = (String)((Map)classList.get(i)).get("classId");
        }
        StringSpinnerAdapter adapter=new StringSpinnerAdapter(context, classNames);
        classSpinner.setAdapter(adapter);
        // The selection listener is attached after the adapter, once the names and ids are both
        // filled.
        classSpinner.setOnItemSelectedListener(new RecipeItemSelectedListener(KGBabyRecipe.this));
        //Spinner控件初始化和ready
        classSpinnerReady = true;
        // Rebuilds the options menu through onCreateOptionsMenu so that it reflects the new state.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is placed inside the drawer rather than through setContentView, so findViews
        // can only run after these three lines.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);
        menuDrawer.setContentView(R.layout.kg_baby_recipe);
        menuDrawer.setMenuView(R.layout.kg_class_manager_search_view);
        findViews();
        initData();
        setListeners();
    }
}
