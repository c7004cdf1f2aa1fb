/*
 * Tests the baby recipe screen, where a day pager shows one page per weekday for a school week.
 * The week shown depends on the fixed date that today() returns. Helpers open the screen through
 * the main tile, jump the pager to a weekday, read the week number from its 第N周 label, and pick
 * spinner entries by their text. The tests cover paging between weeks as a parent, adding a recipe
 * as the manager, with a duplicate refused, and the teacher's restriction to their own class.
 */
package cn.selvanor.cloud.kindergarten;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.KGBabyRecipe;
import cn.selvanor.cloud.paxy.activity.kgschoolmanager.AddRecipe;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class BabyRecipeTest extends AppTestBase {
    /** A Monday in week 6 of the demo term, so that it has a week before and after it. */
    @Override
    protected String today() {
        return "2026-10-05";
    }

    static ActivityController<KGBabyRecipe> openRecipes(String user) {
        PaxyMain main = signIn(user, "123456");
        tapItem(main, R.id.main_gv, "宝宝食谱");
        final ActivityController<KGBabyRecipe> c = open(main, KGBabyRecipe.class);
        // The screen is ready once its pager has an adapter.
        waitUntil("recipes", new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) c.get().findViewById(R.id.pager)).getAdapter() != null;
            }
        });
        return c;
    }

    /** Swipes to the weekday's page (0 is Sunday). */
    static void day(KGBabyRecipe recipe, int weekday) {
        ((ViewPager) recipe.findViewById(R.id.pager)).setCurrentItem(weekday, false);
        // Jumps without smooth scrolling, then idles so the day page can lay out.
        idleFor(100);
    }

    static int week(KGBabyRecipe recipe) {
        // Reads the first shown text containing 周; the regex takes the number, so 第6周 gives 6.
        Matcher m = Pattern.compile("第(\\d+)周").matcher(shown(recipe, "周").getText());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    static String[] entries(Spinner spinner) {
        String[] all = new String[spinner.getCount()];
        for (int i = 0; i < all.length; i++) {
            // String.valueOf turns each item, even null, into text.
            all[i] = String.valueOf(spinner.getItemAtPosition(i));
        }
        return all;
    }

    /** Picks the spinner entry showing {@code text}. */
    static void choose(Activity a, int spinnerId, String text) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries match on exact text only.
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                idleFor(50);
                return;
            }
        }
        // The test fails if no entry matches.
        fail("spinner has no " + text);
    }

    static AddRecipe addRecipe(KGBabyRecipe recipe) {
        clickMenu(recipe, "添加食谱");
        final AddRecipe add = follow(recipe, AddRecipe.class);
        waitUntil("weeks", new Callable<Boolean>() {
            public Boolean call() {
                // The form is ready once the week spinner holds more than one entry and the submit
                // menu item exists.
                return ((Spinner) add.findViewById(R.id.sp_zhouqi)).getCount() > 1 && menuItem(add, "提交") != null;
            }
        });
        return add;
    }

    @Test
    public void parentPagesThroughTheWeeks() {
        ActivityController<KGBabyRecipe> c = openRecipes("kgparent");
        KGBabyRecipe recipe = c.get();
        // Parents get no add-recipe menu item.
        assertNull(menuItem(recipe, "添加食谱"));
        day(recipe, 1);
        assertNotNull(shown(recipe, "牛奶 鸡蛋饼"));
        assertNotNull(shown(recipe, "小米粥 包子"));
        int week = week(recipe);
        clickMenu(recipe, "上一周");
        // The previous week's Monday shows the same breakfast.
        waitShown(recipe, "第" + (week - 1) + "周");
        assertNotNull(shown(recipe, "牛奶 鸡蛋饼"));
        clickMenu(recipe, "下一周");
        waitShown(recipe, "第" + week + "周");

        // turning the phone makes the screen anew, its day pages with it
        c.recreate();
        waitShown(c.get(), "小米粥 包子");
        assertNotNull(shown(c.get(), "第" + week + "周"));
    }

    @Test
    public void managerAddsARecipeForAClassWithNone() {
        ActivityController<KGBabyRecipe> c = openRecipes("kgmanager");
        KGBabyRecipe recipe = c.get();
        // The manager sees both classes.
        assertArrayEquals(new String[] {"小一班", "中一班"}, entries((Spinner) recipe.findViewById(R.id.kg_class)));
        day(recipe, 2);
        assertNotNull(shown(recipe, "米饭 红烧鸡块 西兰花"));
        int week = week(recipe);
        clickMenu(recipe, "查询");
        choose(recipe, R.id.kg_class, "中一班");
        // 中一班 has no recipe for this week.
        waitForToast("本周暂无食谱");
        assertNull(shown(recipe, "米饭 红烧鸡块 西兰花"));

        AddRecipe add = addRecipe(recipe);
        choose(add, R.id.sp_class, "中一班");
        choose(add, R.id.sp_zhouqi, "第" + week + "周");
        choose(add, R.id.sp_weekdays, "星期二");
        choose(add, R.id.sp_num, "午餐");
        type(add, R.id.sp_editContent, "米饭 糖醋排骨");
        clickMenu(add, "提交");
        waitForToast("添加食谱成功");
        type(add, R.id.sp_editContent, "米饭 红烧鱼");
        clickMenu(add, "提交");
        // The same class, week, day and meal is refused as a duplicate, even with different
        // content.
        waitForToast("该食谱已存在");
        add.finish();

        // Moving back one week and then forward again reloads the current week, which now shows
        // the recipe just added.
        clickMenu(recipe, "上一周");
        clickMenu(recipe, "下一周");
        waitShown(recipe, "米饭 糖醋排骨");
        assertNotNull(shown(recipe, "第" + week + "周"));
    }

    @Test
    public void teacherSeesOwnClassAndMustWriteTheRecipe() {
        KGBabyRecipe recipe = openRecipes("kgteacher").get();
        // A teacher sees only their own class, in the screen and in the add form alike.
        assertArrayEquals(new String[] {"小一班"}, entries((Spinner) recipe.findViewById(R.id.kg_class)));
        day(recipe, 1);
        assertNotNull(shown(recipe, "牛奶 鸡蛋饼"));
        AddRecipe add = addRecipe(recipe);
        assertArrayEquals(new String[] {"小一班"}, entries((Spinner) add.findViewById(R.id.sp_class)));
        // Content made only of spaces counts as empty.
        type(add, R.id.sp_editContent, "  ");
        clickMenu(add, "提交");
        waitForToast("请输入食谱内容");
    }
}
