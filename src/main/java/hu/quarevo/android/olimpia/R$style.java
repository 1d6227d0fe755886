/*
 * Maps style and theme names to int constants, so other code can name a style by field instead of
 * by raw number. The class only holds these values: it has no methods, no mutable state and no
 * call order, so reading a field is all a caller does. The constants fall into three parts:
 * Sherlock action-bar styles, then app widget and screen styles, then app themes at the end. Their
 * numbers mostly rise from part to part but are often out of order inside a part. Nothing here
 * checks a number against anything, so a wrong value shows up only where a caller uses it.
 */
package hu.quarevo.android.olimpia;

/**
 * Every field is a static final int set from a literal, so javac treats it as a compile-time
 * constant and copies the number into each class that reads it. If a value changes here, a caller
 * keeps the old number until that caller is recompiled. For the same reason these fields can serve
 * as case labels in a switch.
 */
public final class R$style {
		/**SHERLOCK THEMES**/
		public static final int Sherlock___TextAppearance_Small = 2131492935;		
		
		/**
		 * The three Sherlock___Theme variants take consecutive values 2131492938, 2131492939 and
		 * 2131492940. The dialog variant on the next group's first line continues at 2131492941.
		 */
		public static final int Sherlock___Theme = 2131492938;
		public static final int Sherlock___Theme_Light = 2131492939;
		public static final int Sherlock___Theme_DarkActionBar = 2131492940;
		
		public static final int Sherlock___Theme_Dialog = 2131492941;
		/**
		 * The Theme_Sherlock family runs from 2131492942 upward. Declaration order and numeric
		 * order part ways further down, so order in this list says nothing about a value.
		 */
		public static final int Theme_Sherlock = 2131492942;
		public static final int Theme_Sherlock_Light = 2131492943;
		public static final int Theme_Sherlock_Light_DarkActionBar = 2131492944;
		
		public static final int Theme_Sherlock_NoActionBar = 2131492945;
		public static final int Theme_Sherlock_Light_NoActionBar = 2131492946;
		/**
		 * Theme_Sherlock_Light_ForceOverflow is 2131492948, yet Theme_Sherlock_ForceOverflow,
		 * declared three lines later, holds the lower 2131492947. Look a number up by name, never
		 * by its position in the list.
		 */
		public static final int Theme_Sherlock_Light_ForceOverflow = 2131492948;
		public static final int Theme_Sherlock_Light_DarkActionBar_ForceOverflow = 2131492949;
		public static final int Theme_Sherlock_Dialog = 2131492950;
		public static final int Theme_Sherlock_ForceOverflow = 2131492947;
		public static final int Theme_Sherlock_Light_Dialog = 2131492951;
		/**
		 * The TextAppearance constants run downward in value as the list goes on: Light_Small is
		 * 2131492937, plain Small is 2131492936 and the two DialogWindowTitle entries are
		 * 2131492934 and 2131492933. The widget text appearances below drop to the 2131492917 to
		 * 2131492932 range.
		 */
		public static final int TextAppearance_Sherlock_Light_Small = 2131492937;
		public static final int TextAppearance_Sherlock_Small = 2131492936;
		public static final int TextAppearance_Sherlock_Light_DialogWindowTitle = 2131492934;
		public static final int TextAppearance_Sherlock_DialogWindowTitle = 2131492933;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492928;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492930;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131492917;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131492920;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131492921;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131492918;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131492919;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131492924;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131492925;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131492922;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131492923;
		public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131492932;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131492926;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131492927;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131492929;
		public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131492931;
		
		/**
		 * The three values here, 2131492914 to 2131492916, sit just below the lowest
		 * TextAppearance value above, 2131492917.
		 */
		public static final int DialogWindowTitle_Sherlock = 2131492915;
		public static final int DialogWindowTitle_Sherlock_Light = 2131492916;
		public static final int Widget_Sherlock_TextView_SpinnerItem = 2131492914;

		/**
		 * The six Sherlock___Widget entries are spread out instead of packed together.
		 * Sherlock___Widget_ActionBar is 2131492865, one above Widget, and
		 * Sherlock___Widget_Holo_DropDownItem is 2131492905.
		 */
		public static final int Sherlock___Widget_ActionBar = 2131492865;
		public static final int Sherlock___Widget_ActionMode = 2131492886;
		public static final int Sherlock___Widget_ActivityChooserView = 2131492894;
		public static final int Sherlock___Widget_Holo_DropDownItem = 2131492905;
		public static final int Sherlock___Widget_Holo_ListView = 2131492902;
		public static final int Sherlock___Widget_Holo_Spinner = 2131492899;

		/**
		 * Widget holds 2131492864, the smallest value in the class. Counting from there, the
		 * Sherlock part's 88 fields fill 2131492864 through 2131492951, a span of exactly 88
		 * numbers.
		 */
		public static final int Widget = 2131492864;
		public static final int Widget_Sherlock_ActionBar = 2131492866;
		public static final int Widget_Sherlock_ActionBar_Solid = 2131492867;
		public static final int Widget_Sherlock_ActionBar_TabBar = 2131492874;
		public static final int Widget_Sherlock_ActionBar_TabText = 2131492877;
		public static final int Widget_Sherlock_ActionBar_TabView = 2131492871;
		public static final int Widget_Sherlock_ActionButton = 2131492880;
		public static final int Widget_Sherlock_ActionButton_CloseMode = 2131492882;
		public static final int Widget_Sherlock_ActionButton_Overflow = 2131492884;
		public static final int Widget_Sherlock_ActionMode = 2131492887;
		public static final int Widget_Sherlock_ActivityChooserView = 2131492895;
		public static final int Widget_Sherlock_Button_Small = 2131492897;
		public static final int Widget_Sherlock_DropDownItem_Spinner = 2131492906;
		public static final int Widget_Sherlock_Light_ActionBar = 2131492868;
		/**
		 * Each Inverse variant sits one above or one below its plain twin. For example,
		 * Widget_Sherlock_Light_ActionBar_Solid is 2131492869 and its Inverse form is 2131492870,
		 * while the TabText pair at the next two lines is 2131492879 for Inverse and 2131492878
		 * for plain.
		 */
		public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492870;
		public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131492869;
		public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492879;
		public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131492878;
		public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492873;
		public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131492872;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492876;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131492875;
		public static final int Widget_Sherlock_Light_ActionButton = 2131492881;
		public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492883;
		public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131492885;
		public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131492889;
		public static final int Widget_Sherlock_Light_ActionMode = 2131492888;
		public static final int Widget_Sherlock_Light_ActivityChooserView = 2131492896;
		public static final int Widget_Sherlock_Light_Button_Small = 2131492898;
		public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131492907;
		public static final int Widget_Sherlock_Light_ListPopupWindow = 2131492891;
		public static final int Widget_Sherlock_Light_ListView_DropDown = 2131492904;
		public static final int Widget_Sherlock_Light_PopupMenu = 2131492893;
		public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492909;
		public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492913;
		public static final int Widget_Sherlock_Light_ProgressBar = 2131492911;
		public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492901;
		public static final int Widget_Sherlock_ListPopupWindow = 2131492890;
		public static final int Widget_Sherlock_ListView_DropDown = 2131492903;
		public static final int Widget_Sherlock_PopupMenu = 2131492892;
		public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131492908;
		public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131492912;
		public static final int Widget_Sherlock_ProgressBar = 2131492910;
		public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492900;
	/** END SHERLOCK **/
		
		/**START ACTION BAR**/
		
		public static final int ActionBar = 2131492952;
		/**
		 * The action-bar styles pick up right after the Sherlock part: ActionBar is 2131492952,
		 * one above Theme_Sherlock_Light_Dialog at 2131492951, and ActionBar_Title ends this group
		 * at 2131492954.
		 */
		public static final int ActionBar_Transparent = 2131492953;
		public static final int ActionBar_Title = 2131492954;

		/**END ACTION BAR**/	
		
		/** START DEFAULT STYLES **/
		
		public static final int CheckBox = 2131492959;
		/**
		 * RadioButton at 2131492958 is declared after CheckBox at 2131492959, though its value is
		 * lower. The values on the next lines pass 2131492960 on to 2131492963.
		 */
		public static final int RadioButton = 2131492958;
		public static final int PagerTabStrip = 2131492961;
		public static final int HoloTabLayout = 2131492962;
		public static final int HoloTabLayout_Text = 2131492963;
		public static final int ProgressBarIndeterminate = 2131492960;
		
		/**
		 * BannerWrapper and Banner continue at 2131492964 and 2131492965. The ListView, GridView
		 * and ScrollView constants declared under them go back to 2131492955 through 2131492957,
		 * the first numbers after the action-bar group.
		 */
		public static final int BannerWrapper = 2131492964;
		public static final int Banner = 2131492965;
		public static final int ListView = 2131492955;
		public static final int GridView = 2131492956;
		public static final int ScrollView = 2131492957;
		
		/**
		 * The Box family takes the eight values 2131492966 through 2131492973, in the same order
		 * as declared.
		 */
		public static final int Box = 2131492966;
		public static final int Box_Grey = 2131492967;
		public static final int Box_Grey_Inverse = 2131492968;
		public static final int Box_White = 2131492969;
		public static final int Box_Filled = 2131492970;
		public static final int Box_Filled_Blue = 2131492971;
		public static final int Box_Filled_Orange = 2131492972;
		public static final int Box_Filled_Grey = 2131492973;
		
		/**
		 * DefaultRow takes 2131492978 to 2131492983. DefaultRow_Image_Wrapper, at 2131492983, is
		 * one above DefaultRow_Image even though it is declared first.
		 */
		public static final int DefaultRow = 2131492978;
		public static final int DefaultRow_Image_Wrapper = 2131492983;
		public static final int DefaultRow_Image = 2131492982;
		public static final int DefaultRow_TextStyle = 2131492979;
		public static final int DefaultRow_TextStyle_Primary = 2131492980;
		public static final int DefaultRow_TextStyle_Secondary = 2131492981;
		
		/**
		 * The Light row styles start at 2131492984, right after DefaultRow_Image_Wrapper, and run
		 * in declaration order to 2131492990.
		 */
		public static final int DefaultRow_Light = 2131492984;
		public static final int DefaultRow_Light_Box = 2131492985;
		public static final int DefaultRow_Light_TextStyle = 2131492986;
		public static final int DefaultRow_Light_TextStyle_Primary = 2131492987;
		public static final int DefaultRow_Light_TextStyle_Secondary = 2131492988;
		public static final int DefaultRow_Light_Image = 2131492989;
		public static final int DefaultRow_Light_Image_Wrapper = 2131492990;
		
		/**
		 * Each Dark row constant is the matching Light one plus 7: DefaultRow_Light_Box is
		 * 2131492985 and DefaultRow_Dark_Box is 2131492992, and the Image entries are 2131492989
		 * and 2131492996.
		 */
		public static final int DefaultRow_Dark = 2131492991;
		public static final int DefaultRow_Dark_Box = 2131492992;
		public static final int DefaultRow_Dark_TextStyle = 2131492993;
		public static final int DefaultRow_Dark_TextStyle_Primary = 2131492994;
		public static final int DefaultRow_Dark_TextStyle_Secondary = 2131492995;
		public static final int DefaultRow_Dark_Image = 2131492996;
		public static final int DefaultRow_Dark_Image_Wrapper = 2131492997;
		
		/**
		 * The Button family, 2131492974 to 2131492977, falls numerically between the Box family
		 * and DefaultRow although it is declared after both.
		 */
		public static final int Button = 2131492974;
		public static final int Button_Blue = 2131492975;
		public static final int Button_Blue_Arrow = 2131492976;
		public static final int Button_Grey = 2131492977;
		
		/**
		 * DefaultPage runs from 2131492998 to 2131493003, directly after the last Dark row value,
		 * with Image_Wrapper again one above Image.
		 */
		public static final int DefaultPage = 2131492998;		
		public static final int DefaultPage_Image_Wrapper = 2131493003;
		public static final int DefaultPage_Image = 2131493002;
		public static final int DefaultPage_TextStyle = 2131492999;
		public static final int DefaultPage_TextStyle_Title = 2131493000;
		public static final int DefaultPage_TextStyle_Content = 2131493001;
		public static final int DefaultPage_Light = 2131493004;
		/**
		 * Unlike its siblings, this name starts with DefualtPage, so a reference spelled with the
		 * DefaultPage prefix for this style will not compile. The Dark group's TextStyle entry has
		 * the same spelling.
		 */
		public static final int DefualtPage_Light_TextStyle = 2131493006;
		public static final int DefaultPage_Light_TextStyle_Title = 2131493007;
		public static final int DefaultPage_Light_TextStyle_Content = 2131493008;
		public static final int DefaultPage_Light_Box = 2131493005;
		public static final int DefaultPage_Light_Image = 2131493009;
		public static final int DefaultPage_Light_Image_Wrapper = 2131493010;
		
		/**
		 * The Dark page constants repeat the Light pattern shifted by 7. DefaultPage_Light is
		 * 2131493004 and DefaultPage_Dark is 2131493011, and the Box entries are 2131493005 and
		 * 2131493012.
		 */
		public static final int DefaultPage_Dark = 2131493011;
		public static final int DefualtPage_Dark_TextStyle = 2131493013;
		public static final int DefaultPage_Dark_TextStyle_Title = 2131493014;
		public static final int DefaultPage_Dark_TextStyle_Content = 2131493015;
		public static final int DefaultPage_Dark_Box = 2131493012;
		public static final int DefaultPage_Dark_Image = 2131493016;
		public static final int DefaultPage_Dark_Image_Wrapper = 2131493017;
		
		
		/**
		 * The Splash_Image family uses six consecutive values, 2131493018 to 2131493023, in
		 * declaration order.
		 */
		public static final int Splash_Image = 2131493018;
		public static final int Splash_Image_Olimpia = 2131493019;
		public static final int Splash_Image_M1 = 2131493020;
		public static final int Splash_Image_M2 = 2131493021;
		public static final int Splash_Image_MR = 2131493022;
		public static final int Splash_Image_Broadcaster = 2131493023;
		
		
		/**
		 * The Radio family takes the eight consecutive values 2131493024 to 2131493031.
		 */
		public static final int Radio = 2131493024;
		public static final int Radio_Box = 2131493025;
		public static final int Radio_Image = 2131493026;
		public static final int Radio_Text = 2131493027;
		public static final int Radio_Text_Primary = 2131493028;
		public static final int Radio_Text_Secondary = 2131493029;
		public static final int Radio_Progress = 2131493030;
		public static final int Radio_Stop = 2131493031;
		
		/**
		 * Only Event and Event_Flag, at 2131493032 and 2131493033, sit here. The other Event
		 * styles further down start at 2131493110.
		 */
		public static final int Event = 2131493032;
		public static final int Event_Flag = 2131493033;
		
		/**
		 * The article list styles span 2131493034 to 2131493043, apart from the entry at the end
		 * of this group. Article_Item_Image_Wrapper, at 2131493035, is one below
		 * Article_Item_Image though declared after it.
		 */
		public static final int Article_GridView = 2131493034;
		public static final int Article_Item_Image = 2131493036;
		public static final int Article_Item_Image_Wrapper = 2131493035;
		public static final int Article_Item_Image_Wrapper_Highlighted = 2131493037;
		public static final int Article_Item_Image_Highlighted = 2131493038;
		public static final int Article_Item_Type = 2131493039;
		public static final int Article_Item_Type_Video = 2131493040;
		public static final int Article_Item_Type_Gallery = 2131493041;
		public static final int Article_Item_Title = 2131493042;
		public static final int Article_Item_Title_Highlighted = 2131493043;
		/**
		 * Article_Item_Lead_Highlighted is far from its neighbours: 2131493170 is 127 above
		 * Article_Item_Title_Highlighted at 2131493043. It sits just below the Ranking_Gallery
		 * values that start at 2131493171.
		 */
		public static final int Article_Item_Lead_Highlighted = 2131493170;
		
		
		/**
		 * The article page styles go on from 2131493044 to 2131493046, right after the item
		 * styles.
		 */
		public static final int Article_Page_PublishDate = 2131493044;
		public static final int Article_Page_Source = 2131493045;
		public static final int Article_Page_Connected = 2131493046;
		
		/**
		 * The News page variants take 2131493047 to 2131493050, four in a row.
		 */
		public static final int Article_Page_News_PublishDate = 2131493047;
		public static final int Article_Page_News_Source = 2131493048;
		public static final int Article_Page_News_Lead = 2131493049;
		public static final int Article_Page_News_Connected_Title = 2131493050;
		
		
		
		/**
		 * The Video page variants take 2131493051 to 2131493054. Unlike News, they add a Play
		 * style instead of a Lead style.
		 */
		public static final int Article_Page_Video_PublishDate = 2131493051;
		public static final int Article_Page_Video_Source = 2131493052;
		public static final int Article_Page_Video_Play = 2131493053;
		public static final int Article_Page_Video_Connected_Title = 2131493054;
		
		
		/**
		 * The Gallery page values cover 2131493055 to 2131493060. PublishDate and Source hold the
		 * two lowest even though they are declared last.
		 */
		public static final int Article_Page_Gallery = 2131493059;
		public static final int Article_Page_Gallery_Pager = 2131493057;
		public static final int Article_Page_Gallery_Connected_Title = 2131493060;
		public static final int Article_Page_Gallery_Image = 2131493058;
		public static final int Article_Page_Gallery_PublishDate = 2131493055;
		public static final int Article_Page_Gallery_Source = 2131493056;
		
		
		
		/**
		 * The Sport styles take the nine consecutive values 2131493061 to 2131493069.
		 */
		public static final int Sport_GridView = 2131493061;
		public static final int Sport = 2131493062;
		public static final int Sport_Item = 2131493063;
		public static final int Sport_Item_Image = 2131493064;
		public static final int Sport_Item_Image_Wrapper = 2131493065;
		public static final int Sport_Item_Text = 2131493066;
		public static final int Sport_Item_Filter = 2131493067;
		public static final int Sport_Item_Filter_Image = 2131493068;
		public static final int Sport_Item_Filter_Text = 2131493069;
		
		/**
		 * Participant_List_Image, at 2131493070, is one below Participant_List_Medal, the reverse
		 * of their declaration order.
		 */
		public static final int Participant_List_Medal = 2131493071;
		public static final int Participant_List_Image = 2131493070;
		
		/**
		 * The Ranking_List pair is also reversed: RankText is 2131493072 and Image is 2131493073.
		 */
		public static final int Ranking_List_Image = 2131493073;
		public static final int Ranking_List_RankText = 2131493072;
		
		/**
		 * The Participant_Profile styles take 2131493074 to 2131493078 in declaration order.
		 */
		public static final int Participant_Profile_Picture = 2131493074;
		public static final int Participant_Profile_Sport_Picture = 2131493075;
		public static final int Participant_Profile_Content = 2131493076;
		public static final int Participant_Profile_SportName = 2131493077;
		public static final int Participant_Profile_Result_Title = 2131493078;
		
		/**
		 * The body row styles of the medal table hold 2131493079 to 2131493084, and the header
		 * styles below continue from 2131493085 to 2131493090.
		 */
		public static final int MedalTableRow = 2131493079;
		public static final int MedalTableRow_Text = 2131493080;
		public static final int MedalTableRow_Text_Number = 2131493081;
		public static final int MedalTableRow_Text_Number_Medal = 2131493082;
		public static final int MedalTableRow_Text_Number_Points = 2131493083;
		public static final int MedalTableRow_Text_Country = 2131493084;
		
		public static final int MedalTableRow_Header = 2131493085;
		public static final int MedalTableRow_Header_Text = 2131493086;
		public static final int MedalTableRow_Header_Text_Number = 2131493087;
		public static final int MedalTableRow_Header_Text_Number_Points = 2131493088;
		public static final int MedalTableRow_Header_Medal = 2131493089;
		public static final int MedalTableRow_Header_Medal_Bronze = 2131493090;
		
		
		/**
		 * The MediaPlayer styles run consecutively from 2131493091 to 2131493102. The three
		 * Quality variants, LQ, HQ and HD, take 2131493098 to 2131493100.
		 */
		public static final int MediaPlayer = 2131493091;
		public static final int MediaPlayer_VideoView = 2131493092;
		public static final int MediaPlayer_MediaControls = 2131493093;
		public static final int MediaPlayer_MediaControls_Button = 2131493094;
		public static final int MediaPlayer_MediaControls_Button_Play = 2131493095;
		public static final int MediaPlayer_MediaControls_Button_Pause = 2131493096;
		public static final int MediaPlayer_MediaControls_Button_Quality = 2131493097;
		public static final int MediaPlayer_MediaControls_Button_Quality_LQ = 2131493098;
		public static final int MediaPlayer_MediaControls_Button_Quality_HQ = 2131493099;
		public static final int MediaPlayer_MediaControls_Button_Quality_HD = 2131493100;
		public static final int MediaPlayer_MediaControls_Text = 2131493101;
		public static final int MediaPlayer_MediaControls_SeekBar = 2131493102;
		
		
		/**
		 * The Player_Controll names are used as spelled here, and they take 2131493103 to
		 * 2131493109.
		 */
		public static final int Player_Controll = 2131493103;
		public static final int Player_Controll_Play_Disabled = 2131493104;
		public static final int Player_Controll_Play = 2131493105;
		public static final int Player_Controll_Play_Blue = 2131493106;
		public static final int Player_Controll_Play_Orange = 2131493107;
		public static final int Player_Controll_Play_Grey = 2131493108;
		public static final int Player_Controll_Stop = 2131493109;
		
		/**
		 * The Event_TextStyle values restart the Event family at 2131493110. Each set of four
		 * below, Past, Live and Future, steps by 4: Primary_Past is 2131493115, Primary_Live is
		 * 2131493119 and Primary_Future is 2131493123.
		 */
		public static final int Event_TextStyle = 2131493110;
		public static final int Event_TextStyle_Primary = 2131493111;
		public static final int Event_TextStyle_Secondary = 2131493112;
		public static final int Event_TextStyle_StartTime = 2131493113;
		public static final int Event_TextStyle_EndTime = 2131493114;
		
		public static final int Event_TextStyle_Primary_Past = 2131493115;
		public static final int Event_TextStyle_Secondary_Past = 2131493116;
		public static final int Event_TextStyle_StartTime_Past = 2131493117;
		public static final int Event_TextStyle_EndTime_Past = 2131493118;
		
		public static final int Event_TextStyle_Primary_Live = 2131493119;
		public static final int Event_TextStyle_Secondary_Live = 2131493120;
		public static final int Event_TextStyle_StartTime_Live = 2131493121;
		public static final int Event_TextStyle_EndTime_Live = 2131493122;
		
		public static final int Event_TextStyle_Primary_Future = 2131493123;
		public static final int Event_TextStyle_Secondary_Future = 2131493124;
		public static final int Event_TextStyle_StartTime_Future = 2131493125;
		public static final int Event_TextStyle_EndTime_Future = 2131493126;
		
		/**
		 * Each Event style and its Disabled form hold adjacent values, such as Event_Medal at
		 * 2131493127 and Event_Medal_Disabled at 2131493128.
		 */
		public static final int Event_Medal = 2131493127;
		public static final int Event_Medal_Disabled = 2131493128;
		public static final int Event_Progress = 2131493129;
		public static final int Event_Progress_Disabled = 2131493130;
		public static final int Event_Progress_Wrapper = 2131493131;
		public static final int Event_Progress_Wrapper_Disabled = 2131493132;

		/**
		 * The Channel_Logo styles fill 2131493133 to 2131493143. Only M1 and M2 have Disabled
		 * forms, placed one above their plain logo value.
		 */
		public static final int Channel_Logo = 2131493133;
		public static final int Channel_Logo_M1 = 2131493134;
		public static final int Channel_Logo_M1_Disabled = 2131493135;
		public static final int Channel_Logo_M2 = 2131493136;
		public static final int Channel_Logo_M2_Disabled = 2131493137;
		public static final int Channel_Logo_MR = 2131493138;
		public static final int Channel_Logo_Text = 2131493139;
		public static final int Channel_Logo_Text_M1 = 2131493140;
		public static final int Channel_Logo_Text_M2 = 2131493141;
		public static final int Channel_Logo_Text_MR = 2131493142;
		public static final int Channel_Logo_Text_Live = 2131493143;
		
		/**
		 * The EmptyBox styles take 2131493144 to 2131493148 in order.
		 */
		public static final int EmptyBox = 2131493144;
		public static final int EmptyBox_Text = 2131493145;
		public static final int EmptyBox_Text_Title = 2131493146;
		public static final int EmptyBox_Text_Content = 2131493147;
		public static final int EmptyBox_Button = 2131493148;
		
		/**
		 * The DateSelect values are declared out of order: Text is 2131493154, Text_Wrapper is
		 * 2131493153, and the Left and Right arrows, declared later, are 2131493151 and
		 * 2131493152. The picker styles then run from 2131493155 to 2131493160.
		 */
		public static final int DateSelect = 2131493149;
		public static final int DateSelect_Arrow = 2131493150;
		public static final int DateSelect_Text = 2131493154;
		public static final int DateSelect_Text_Wrapper = 2131493153;
		public static final int DateSelect_Arrow_Left = 2131493151;
		public static final int DateSelect_Arrow_Right = 2131493152;
		public static final int DateSelect_Picker = 2131493155;
		public static final int DateSelect_Picker_Header = 2131493156;
		public static final int DateSelect_Picker_Grid = 2131493157;
		public static final int DateSelect_Picker_Text = 2131493158;
		public static final int DateSelect_Picker_Text_Header = 2131493159;
		public static final int DateSelect_Picker_Text_Item = 2131493160;
		
		/**
		 * The Dialog styles take 2131493161 to 2131493169. The reminder radio button and warn
		 * checkbox styles close the group.
		 */
		public static final int Dialog = 2131493161;
		public static final int Dialog_Text = 2131493162;
		public static final int Dialog_Text_Title = 2131493163;
		public static final int Dialog_Text_Content = 2131493164;
		
		public static final int Dialog_Button_Wrapper = 2131493165;
		public static final int Dialog_Button_Positive = 2131493166;
		public static final int Dialog_Button_Negative = 2131493167;
		public static final int Dialog_Reminder_RadioButton = 2131493168;
		public static final int Dialog_Warn_CheckBox = 2131493169;
		
		/**
		 * The Ranking_Gallery styles take 2131493171 to 2131493178, starting one above
		 * Article_Item_Lead_Highlighted.
		 */
		public static final int Ranking_Gallery = 2131493171;
		public static final int Ranking_Gallery_Box_Wrapper = 2131493172;
		public static final int Ranking_Gallery_Box = 2131493173;
		public static final int Ranking_Gallery_Image_Wrapper = 2131493174;
		public static final int Ranking_Gallery_Image = 2131493175;
		public static final int Ranking_Gallery_Rank_Wrapper = 2131493176;
		public static final int Ranking_Gallery_Rank_Text = 2131493177;
		public static final int Ranking_Gallery_Medal = 2131493178;
		/**
		 * DateSelect_Picker_Text_Day, at 2131493179, is declared apart from the other picker text
		 * styles at 2131493158 to 2131493160, and its number follows the Ranking_Gallery group
		 * instead.
		 */
		public static final int DateSelect_Picker_Text_Day = 2131493179;
		
		/**  APP THEMES  **/
		public static final int Theme_Mtva_Olimpia = 2131493180;
		/**
		 * The app themes continue from Theme_Mtva_Olimpia at 2131493180, and the last one at the
		 * end of the class, 2131493202, is the largest value of all.
		 */
		public static final int Theme_Mtva_Olimpia_Inverse = 2131493181;
		public static final int Theme_Mtva_Olimpia_SplashScreen = 2131493182;
		public static final int Theme_Mtva_Olimpia_Sport = 2131493183;
		public static final int Theme_Mtva_Olimpia_MediaPlayer = 2131493184;
		public static final int Theme_Mtva_Olimpia_Settings = 2131493185;
		public static final int Theme_Mtva_Olimpia_Event = 2131493186;
		/**
		 * Past, Live and Future each come as a base theme plus M1, M2 and MR variants, so each
		 * base is 4 above the one before: Past is 2131493187, Live is 2131493191 and Future is
		 * 2131493195.
		 */
		public static final int Theme_Mtva_Olimpia_Event_Past = 2131493187;
		public static final int Theme_Mtva_Olimpia_Event_Past_M1 = 2131493188;
		public static final int Theme_Mtva_Olimpia_Event_Past_M2 = 2131493189;
		public static final int Theme_Mtva_Olimpia_Event_Past_MR = 2131493190;
		public static final int Theme_Mtva_Olimpia_Event_Live = 2131493191;
		public static final int Theme_Mtva_Olimpia_Event_Live_M1 = 2131493192;
		public static final int Theme_Mtva_Olimpia_Event_Live_M2 = 2131493193;
		public static final int Theme_Mtva_Olimpia_Event_Live_MR = 2131493194;
		public static final int Theme_Mtva_Olimpia_Event_Future = 2131493195;
		public static final int Theme_Mtva_Olimpia_Event_Future_M1 = 2131493196;
		public static final int Theme_Mtva_Olimpia_Event_Future_M2 = 2131493197;
		public static final int Theme_Mtva_Olimpia_Event_Future_MR = 2131493198;
		
		/**
		 * The four dialog themes take the last consecutive values, 2131493199 to 2131493202.
		 */
		public static final int Theme_Mtva_Olimpia_Dialog = 2131493199;
		public static final int Theme_Mtva_Olimpia_Dialog_DatePicker = 2131493200;
		public static final int Theme_Mtva_Olimpia_Dialog_Warn = 2131493201;
		public static final int Theme_Mtva_Olimpia_Dialog_Reminder = 2131493202;
		
		
		
	}
