/*
 * Gives each of 105 attribute names a distinct int ID, together covering every value from
 * 0x7f010000 to 0x7f010068 with no gap. Callers refer to an attribute by field name. Each field is
 * a static final int initialized with a literal, so Java copies the value into every class that
 * reads it at compile time. A changed number here therefore reaches those classes only after they
 * are recompiled.
 */
package hu.quarevo.android.olimpia;

public final class R$attr {
    /**
     * absForceOverflow sits mid-range at 0x7f010039 although it is alphabetically first; fields
     * are listed by name, not by value, so no code should rely on their textual order.
     */
    public static final int absForceOverflow=0x7f010039;
    public static final int actionBarDivider=0x7f01000e;
    public static final int actionBarItemBackground=0x7f01000f;
    public static final int actionBarSize=0x7f01000d;
    public static final int actionBarSplitStyle=0x7f01000b;
    public static final int actionBarStyle=0x7f01000a;
    public static final int actionBarTabBarStyle=0x7f010007;
    public static final int actionBarTabStyle=0x7f010006;
    public static final int actionBarTabTextStyle=0x7f010008;
    public static final int actionBarWidgetTheme=0x7f01000c;
    public static final int actionButtonStyle=0x7f01002b;
    public static final int actionDropDownStyle=0x7f01002a;
    public static final int actionMenuTextAppearance=0x7f010010;
    public static final int actionMenuTextColor=0x7f010011;
    public static final int actionModeBackground=0x7f010014;
    public static final int actionModeCloseButtonStyle=0x7f010013;
    public static final int actionModeCloseDrawable=0x7f010016;
    public static final int actionModePopupWindowStyle=0x7f010018;
    public static final int actionModeShareDrawable=0x7f010017;
    public static final int actionModeSplitBackground=0x7f010015;
    public static final int actionModeStyle=0x7f010012;
    public static final int actionOverflowButtonStyle=0x7f010009;
    public static final int actionSpinnerItemStyle=0x7f010030;
    public static final int activatedBackgroundIndicator=0x7f010038;
    public static final int activityChooserViewStyle=0x7f010037;
    /**
     * background and backgroundSplit take the consecutive values 0x7f010002 and 0x7f010003, while
     * backgroundStacked jumps to 0x7f010040, so names sharing a prefix do not imply adjacent IDs.
     */
    public static final int background=0x7f010002;
    public static final int backgroundSplit=0x7f010003;
    public static final int backgroundStacked=0x7f010040;
    public static final int buttonStyleSmall=0x7f010019;
    public static final int customNavigationLayout=0x7f010041;
    /**
     * The six defaultPage fields span 0x7f010057 to 0x7f01005c, with defaultPageStyle holding the
     * lowest value of the group although it is declared fifth.
     */
    public static final int defaultPageBoxStyle=0x7f010058;
    public static final int defaultPageContentTextStyle=0x7f01005a;
    public static final int defaultPageImageStyle=0x7f01005c;
    public static final int defaultPageImageWrapperStyle=0x7f01005b;
    public static final int defaultPageStyle=0x7f010057;
    public static final int defaultPageTitleTextStyle=0x7f010059;
    /**
     * The six defaultRow fields occupy the contiguous run 0x7f010051 to 0x7f010056, but
     * defaultRowStyle, the lowest at 0x7f010051, is declared last of them.
     */
    public static final int defaultRowBoxStyle=0x7f010052;
    public static final int defaultRowImageStyle=0x7f010056;
    public static final int defaultRowImageWrapperStyle=0x7f010055;
    public static final int defaultRowPrimaryTextStyle=0x7f010053;
    public static final int defaultRowSecondaryTextStyle=0x7f010054;
    public static final int defaultRowStyle=0x7f010051;
    public static final int displayOptions=0x7f01003b;
    public static final int divider=0x7f010005;
    public static final int dividerVertical=0x7f010029;
    public static final int dropDownListViewStyle=0x7f01002d;
    public static final int dropdownListPreferredItemHeight=0x7f01002f;
    /**
     * eventBoxStyle, at 0x7f01005d, opens the run of twelve event fields that ends at 0x7f010068
     * with eventChannelLogoLiveTextStyle, the highest ID in the class.
     */
    public static final int eventBoxStyle=0x7f01005d;
    public static final int eventChannelLogoLiveTextStyle=0x7f010068;
    public static final int eventChannelLogoStyle=0x7f010066;
    public static final int eventChannelLogoTextStyle=0x7f010067;
    public static final int eventMedalImageStyle=0x7f010062;
    public static final int eventProgressBarStyle=0x7f010065;
    public static final int eventProgressBarWrapperStyle=0x7f010064;
    public static final int eventStartButtonStyle=0x7f010063;
    public static final int eventTextStyleEndTime=0x7f010061;
    public static final int eventTextStylePrimary=0x7f01005e;
    public static final int eventTextStyleSecondary=0x7f01005f;
    public static final int eventTextStyleStartTime=0x7f010060;
    public static final int expandActivityOverflowButtonDrawable=0x7f010050;
    public static final int headerBackground=0x7f01004a;
    /**
     * height is 0x7f010004. A lookup that mistakenly names another field, such as icon
     * (0x7f01003e), still compiles, because every field is a plain int and nothing in its type
     * tells one from another.
     */
    public static final int height=0x7f010004;
    public static final int homeAsUpIndicator=0x7f01002c;
    public static final int homeLayout=0x7f010042;
    public static final int horizontalDivider=0x7f010048;
    public static final int icon=0x7f01003e;
    public static final int indeterminateProgressStyle=0x7f010044;
    public static final int initialActivityCount=0x7f01004f;
    public static final int itemBackground=0x7f01004b;
    public static final int itemIconDisabledAlpha=0x7f01004d;
    public static final int itemPadding=0x7f010046;
    public static final int itemTextAppearance=0x7f010047;
    public static final int listPopupWindowStyle=0x7f010036;
    public static final int listPreferredItemHeightSmall=0x7f010023;
    public static final int listPreferredItemPaddingLeft=0x7f010024;
    public static final int listPreferredItemPaddingRight=0x7f010025;
    public static final int logo=0x7f01003f;
    public static final int navigationMode=0x7f01003a;
    public static final int popupMenuStyle=0x7f01002e;
    public static final int preserveIconSpacing=0x7f01004e;
    public static final int progressBarPadding=0x7f010045;
    public static final int progressBarStyle=0x7f010043;
    public static final int spinnerDropDownItemStyle=0x7f010022;
    public static final int spinnerItemStyle=0x7f010021;
    public static final int subtitle=0x7f01003d;
    /**
     * subtitleTextStyle and titleTextStyle hold the two lowest values, 0x7f010001 and 0x7f010000,
     * yet are declared near the end.
     */
    public static final int subtitleTextStyle=0x7f010001;
    public static final int textAppearanceLargePopupMenu=0x7f01001b;
    public static final int textAppearanceListItemSmall=0x7f010026;
    public static final int textAppearanceSmall=0x7f01001d;
    public static final int textAppearanceSmallPopupMenu=0x7f01001c;
    /**
     * textColorPrimary, textColorPrimaryDisableOnly and textColorPrimaryInverse take consecutive
     * values 0x7f01001e to 0x7f010020 in declaration order.
     */
    public static final int textColorPrimary=0x7f01001e;
    public static final int textColorPrimaryDisableOnly=0x7f01001f;
    public static final int textColorPrimaryInverse=0x7f010020;
    public static final int title=0x7f01003c;
    public static final int titleTextStyle=0x7f010000;
    public static final int verticalDivider=0x7f010049;
    /**
     * The window fields are scattered. windowActionBar, windowActionBarOverlay and
     * windowActionModeOverlay run 0x7f010032 to 0x7f010034, but windowContentOverlay is 0x7f01001a
     * and windowAnimationStyle is 0x7f01004c.
     */
    public static final int windowActionBar=0x7f010032;
    public static final int windowActionBarOverlay=0x7f010033;
    public static final int windowActionModeOverlay=0x7f010034;
    public static final int windowAnimationStyle=0x7f01004c;
    public static final int windowContentOverlay=0x7f01001a;
    public static final int windowMinWidthMajor=0x7f010027;
    public static final int windowMinWidthMinor=0x7f010028;
    public static final int windowNoTitle=0x7f010031;
    public static final int windowSplitActionBar=0x7f010035;
}
