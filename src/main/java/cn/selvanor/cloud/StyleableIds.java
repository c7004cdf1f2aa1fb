/*
 * Static integer arrays of attribute ids, grouped per widget, that mix android.R.attr constants
 * with literal ids. In every array the values rise strictly, with platform constants first and
 * literals after. A value's position is its index in the TypedArray when the array is passed to
 * obtainStyledAttributes. Any edit must therefore keep the ascending order and update every
 * reader's indices to match. Several literals appear in more than one array.
 */
package cn.selvanor.cloud;

/**
 * 方便获取属性
 */
public final class StyleableIds {

    public static final int[] tagGroupAttrs = {2130772086, 2130772087, 2130772088};
    /**
     * Index 0 is android.R.attr.orientation and index 1 is android.R.attr.background; the seven
     * literals take indices 2 to 8.
     */
    public static final int[] pullRefreshAttrs = {android.R.attr.orientation, android.R.attr.background, 2130772144,
            2130772146, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152};
    public static final int[] recyclerAttrs = {2130772109, 2130772110, 2130772111, 2130772112};
    /**
     * Shares 2130772144 and 2130772146 with pullRefreshAttrs, and 2130772145 with viewAttrs and
     * menuAttrs.
     */
    public static final int[] progressAttrs = {android.R.attr.background, 2130772144, 2130772145, 2130772146,
            2130772147, 2130772153, 2130772154};
    /**
     * Sixteen consecutive values, so index i holds 2130771972 + i; for example, index 15 is
     * 2130771987.
     */
    public static final int[] seekBarAttrs = {2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
            2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
            2130771987};
    /**
     * Nineteen consecutive values; index i holds 2130772090 + i.
     */
    public static final int[] toolbarAttrs = {2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095,
            2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104,
            2130772105, 2130772106, 2130772107, 2130772108};
    public static final int[] chipAttrs = {2130772089};
    public static final int[] bubbleAttrs = {2130772133, 2130772134, 2130772135, 2130772136, 2130772137};
    /**
     * Two runs: indices 0 to 5 hold 2130771988 to 2130771993, and indices 6 to 18 hold 2130772061
     * to 2130772073.
     */
    public static final int[] sizingAttrs = {2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
            2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069,
            2130772070, 2130772071, 2130772072, 2130772073};
    public static final int[] textAttrs = {android.R.attr.minWidth};
    /**
     * The same five values as the first five entries of sizingAttrs.
     */
    public static final int[] themeAttrs = {2130771988, 2130771989, 2130771990, 2130771991, 2130771992};
    public static final int[] dividerAttrs = {android.R.attr.background, 2130772082, 2130772083};
    /**
     * Only platform attributes: enabled, id, visible, menuCategory, orderInCategory and
     * checkableBehavior.
     */
    public static final int[] switchAttrs = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    /**
     * Seventeen platform menu-item attributes, from icon at index 0 to actionProviderClass at
     * index 16.
     */
    public static final int[] flowAttrs = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
            android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
            android.R.attr.showAsAction, android.R.attr.actionLayout, android.R.attr.actionViewClass,
            android.R.attr.actionProviderClass};
    public static final int[] slidingAttrs = {2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079,
            2130772080, 2130772081};
    public static final int[] indicatorAttrs = {android.R.attr.maxWidth, android.R.attr.inputType,
            android.R.attr.imeOptions, 2130772084, 2130772085};
    /**
     * Eight platform attributes, mostly spinner and dropdown ones, ending with controlY1.
     */
    public static final int[] calendarAttrs = {android.R.attr.gravity, android.R.attr.dropDownSelector,
            android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth,
            android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset, android.R.attr.controlY1};
    /**
     * Sixty-seven consecutive values; index i holds 2130771994 + i, so index 10 is 2130772004.
     */
    public static final int[] linearAttrs = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
            2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
            2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
            2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
            2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
            2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
            2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
    public static final int[] gridAttrs = {android.R.attr.focusable};
    public static final int[] listViewAttrs = {2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119,
            2130772120, 2130772121, 2130772122, 2130772123, 2130772124};
    public static final int[] checkableAttrs = {2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130,
            2130772131, 2130772132};
    /**
     * Three platform text and background attributes at indices 0 to 2, then 2130772145, then the
     * run 2130772155 to 2130772165.
     */
    public static final int[] viewAttrs = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background,
            2130772145, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162,
            2130772163, 2130772164, 2130772165};
    public static final int[] tabAttrs = {2130771968, 2130771969, 2130771970};
    public static final int[] menuAttrs = {android.R.attr.background, 2130772145, 2130772166, 2130772167, 2130772168};
    public static final int[] spinnerAttrs = {2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143};
}
