/*
 * Holds 476 named integer values as public static fields, read through the class name, with no
 * methods, logic or other shared state. Each field gets its value from its initializer when the
 * class is first initialized. After that, a read returns whatever was last stored, because none of
 * the fields is final. The values rise strictly from the first declaration to the last, so no two
 * fields share a value and any value matches at most one field name.
 */
package app.di;

/**
 * Declared abstract with no constructor of its own, so new ResourceIds() does not compile, though
 * a subclass still gets the implicit constructor. Callers need no instance and read
 * ResourceIds.name directly. Since no field is final, none is a constant expression. The compiler
 * does not inline them into callers and will not accept them as switch case labels, so callers
 * must compare them with == or if/else. A reassignment made anywhere is seen by later reads that
 * use the field.
 */
public abstract class ResourceIds {
    /**
     * Smallest value in the class, 2131361808. The largest is 2131363001, on the last field, so
     * the two differ by 1193. That inclusive range holds 1194 integers, and only 476 of them are
     * used, which leaves 718 values that match no field. Reading this or any other field counts as
     * an active use of the class, which runs every initializer once, in declaration order, before
     * the read returns.
     */
    public static int aboutImage = 2131361808;
    public static int about_page = 2131361809;
    /**
     * Class initialization makes the initializer values visible to every thread. A later plain
     * assignment to this or any other field is neither volatile nor synchronized, though. Under
     * the Java memory model, another thread may keep seeing the old value until a happens-before
     * edge links the write and the read.
     */
    public static int accessoryIcon = 2131361844;
    public static int account_relationships_page = 2131361845;
    public static int ach_early_pay = 2131361846;
    public static int action_about_page_self = 2131361851;
    public static int action_about_page_to_app_info = 2131361852;
    public static int action_app_info_to_dev_options = 2131361853;
    public static int action_app_info_to_open_source = 2131361854;
    /**
     * These nine fields hold consecutive values, 2131361862 through 2131361870. The next value
     * jumps to 2131361873, so an offset worked out inside one run does not carry across a gap.
     * Adding 9 to this field gives 2131361871, which belongs to no field.
     */
    public static int action_billpay_menu_to_billpay_history = 2131361862;
    public static int action_billpay_menu_to_billpay_payee = 2131361863;
    public static int action_billpay_menu_to_billpay_scheduled = 2131361864;
    public static int action_billpay_menu_to_billpay_select_payee = 2131361865;
    public static int action_billpay_payee_to_billpay_history = 2131361866;
    public static int action_billpay_payee_to_billpay_scheduled = 2131361867;
    public static int action_billpay_payee_to_billpay_select_payee = 2131361868;
    public static int action_billpay_select_payee_to_billpay_scheduled = 2131361869;
    public static int action_change_password_to_nav_graph_sso = 2131361870;
    public static int action_deposit_form_to_deposit_verification = 2131361873;
    public static int action_deposit_form_to_tortanix_picker = 2131361874;
    public static int action_deposit_history_to_deposit_details = 2131361875;
    public static int action_deposit_menu = 2131361876;
    public static int action_deposit_page_to_deposit_history = 2131361877;
    public static int action_deposit_page_to_deposit_limits = 2131361878;
    public static int action_deposit_page_to_start_deposit = 2131361879;
    public static int action_deposit_verification_to_deposit_success = 2131361880;
    public static int action_email_verification_to_manage_emails = 2131361882;
    /**
     * This field and the fourteen after it form an unbroken run from 2131361883 to 2131361897, one
     * value per declaration. The run continues straight into the action_history_page fields at
     * 2131361898 with no gap, so a range check on values cannot separate the two name groups.
     */
    public static int action_global_about_graph = 2131361883;
    public static int action_global_disclosure_page = 2131361884;
    public static int action_global_forgot_password_page = 2131361885;
    public static int action_global_forgot_username_page = 2131361886;
    public static int action_global_generic_detail = 2131361887;
    public static int action_global_image_view = 2131361888;
    public static int action_global_insurance = 2131361889;
    public static int action_global_loan_app_menu = 2131361890;
    public static int action_global_locations_menu = 2131361891;
    public static int action_global_login_overflow_menu = 2131361892;
    public static int action_global_manage_emails = 2131361893;
    public static int action_global_mfa_prompt = 2131361894;
    public static int action_global_tortanix_picker = 2131361895;
    public static int action_global_tortanix_sso = 2131361896;
    public static int action_global_quick_summary = 2131361897;
    /**
     * Both action_history_page fields sit next to each other, 2131361898 and 2131361899. Each is
     * still a separate, independent field, so changing one does not shift the other.
     */
    public static int action_history_page_to_history_details = 2131361898;
    public static int action_history_page_to_pending_details = 2131361899;
    public static int action_hra_challenge_to_mfa_email = 2131361900;
    public static int action_loan_app_to_loan_calc = 2131361902;
    public static int action_loan_app_to_tortanix_sso = 2131361903;
    public static int action_logged_in_to_login_page = 2131361904;
    public static int action_login_change_password_to_nav_graph_sso = 2131361905;
    public static int action_login_page_to_logged_in = 2131361906;
    public static int action_login_page_to_login_process = 2131361907;
    public static int action_login_page_to_tortanix_sso = 2131361908;
    public static int action_login_process_to_login_change_password = 2131361909;
    public static int action_login_process_to_login_change_username = 2131361910;
    public static int action_login_process_to_nav_graph_hra_enrollment = 2131361911;
    public static int action_login_process_to_post_login_email_verification = 2131361912;
    public static int action_login_process_to_post_login_dorriLor = 2131361913;
    public static int action_login_process_to_post_login_statements = 2131361914;
    public static int action_manage_external_accounts_to_add_external_account = 2131361915;
    public static int action_message_center_to_broadcast_message = 2131361918;
    public static int action_message_center_to_loan_message = 2131361919;
    public static int action_message_center_to_secure_messaging = 2131361920;
    public static int action_mfa_email_to_mfa_code = 2131361921;
    public static int action_mfa_prompt_to_hra_challenge = 2131361922;
    public static int action_mfa_prompt_to_mfa_email_or_phone = 2131361923;
    public static int action_mfa_prompt_to_mfa_totp = 2131361924;
    /**
     * Twenty-four action_more_page fields run without a break from 2131361928 up to 2131361951.
     * Each value is written out as a literal and is not computed from its neighbour. Reassigning
     * one therefore leaves the others unchanged and can break the even spacing.
     */
    public static int action_more_page_to_about_graph = 2131361928;
    public static int action_more_page_to_account_relationships_page = 2131361929;
    public static int action_more_page_to_ach_early_pay = 2131361930;
    public static int action_more_page_to_app_launch_sso = 2131361931;
    public static int action_more_page_to_available_disclosures = 2131361932;
    public static int action_more_page_to_billpay_menu = 2131361933;
    public static int action_more_page_to_document_graph = 2131361934;
    public static int action_more_page_to_fiszelle_sso = 2131361935;
    public static int action_more_page_to_holds_pledges_ach = 2131361936;
    public static int action_more_page_to_loan_app_menu = 2131361937;
    public static int action_more_page_to_locations_menu = 2131361938;
    public static int action_more_page_to_login_page = 2131361939;
    public static int action_more_page_to_manage_emails = 2131361940;
    public static int action_more_page_to_message_center = 2131361941;
    public static int action_more_page_to_tortanix_sso = 2131361942;
    public static int action_more_page_to_money_desktop_sso = 2131361943;
    public static int action_more_page_to_notification_settings = 2131361944;
    public static int action_more_page_to_outstanding_items = 2131361945;
    public static int action_more_page_to_payveris_sso = 2131361946;
    public static int action_more_page_to_quick_access_settings = 2131361947;
    public static int action_more_page_to_remote_control_cards = 2131361948;
    public static int action_more_page_to_secure_messaging = 2131361949;
    public static int action_more_page_to_settings_graph = 2131361950;
    public static int action_more_page_to_ytd_graph = 2131361951;
    public static int action_notification_settings_to_savings_goal = 2131361952;
    /**
     * The action_plaid_login fields take the five consecutive values 2131361953 to 2131361957.
     * Per-field values must stay distinct, because code that tells fields apart by value with ==
     * cannot distinguish two fields holding the same number.
     */
    public static int action_plaid_login_to_forgot_password_page = 2131361953;
    public static int action_plaid_login_to_forgot_username_page = 2131361954;
    public static int action_plaid_login_to_login_process = 2131361955;
    public static int action_plaid_login_to_tortanix_sso = 2131361956;
    public static int action_plaid_login_to_plaid_authorization = 2131361957;
    public static int action_quick_access_settings_to_quick_summary_info = 2131361958;
    public static int action_secure_messaging_to_message_thread = 2131361959;
    /**
     * Eight action_settings_page fields follow, from 2131361960 to 2131361967. The run goes on
     * without a gap into action_sso_handoff_to_sso_browser at 2131361968, so consecutive values do
     * not line up with a shared name prefix.
     */
    public static int action_settings_page_to_change_password = 2131361960;
    public static int action_settings_page_to_change_username = 2131361961;
    public static int action_settings_page_to_device_management = 2131361962;
    public static int action_settings_page_to_edit_suffix = 2131361963;
    public static int action_settings_page_to_manage_emails = 2131361964;
    public static int action_settings_page_to_manage_rege = 2131361965;
    public static int action_settings_page_to_tortanix_sso = 2131361966;
    public static int action_settings_page_to_update_info = 2131361967;
    public static int action_sso_handoff_to_sso_browser = 2131361968;
    public static int action_start_deposit_to_deposit_camera = 2131361969;
    public static int action_start_deposit_to_deposit_form = 2131361970;
    public static int action_start_deposit_to_deposit_limits = 2131361971;
    public static int action_summary_page_to_broadcast_message = 2131361972;
    public static int action_summary_page_to_fragment_secure_messaging = 2131361973;
    public static int action_summary_page_to_history_page = 2131361974;
    public static int action_summary_page_to_infinite_history_page = 2131361975;
    public static int action_summary_page_to_loan_message = 2131361976;
    public static int action_summary_page_to_message_center = 2131361977;
    public static int action_summary_page_to_tortanix_sso = 2131361978;
    public static int action_transfers_page_to_help = 2131361980;
    public static int action_transfers_page_to_manage_external_accounts = 2131361981;
    public static int action_transfers_page_to_manage_external_transfers = 2131361982;
    public static int action_transfers_page_to_manage_scheduled_transfers = 2131361983;
    public static int action_transfers_page_to_start_transfer = 2131361984;
    public static int action_update_info_to_totp_info = 2131361985;
    public static int action_ytd_page_to_ytd_detail = 2131361986;
    /**
     * After 2131361986 the numbering skips 1987 to 1989 and resumes at 2131361990. Gaps like this
     * appear throughout, so code cannot assume every integer in the range maps to a field.
     */
    public static int addItemFAB = 2131361990;
    public static int addItemIcon = 2131361991;
    public static int add_external_account = 2131361992;
    public static int additionalInfo = 2131361993;
    public static int agreeButton = 2131361997;
    public static int alertCircle = 2131361998;
    public static int alertLayout = 2131361999;
    /**
     * Holds 2131362000. Like every value here it is positive and nonzero, so none of these fields
     * can collide with 0 or a negative number that a caller might use separately.
     */
    public static int alertNumber = 2131362000;
    public static int amount = 2131362007;
    public static int amountBalanceRoot = 2131362008;
    public static int amountEntered = 2131362009;
    public static int amountEnteredLayout = 2131362010;
    public static int amountHeld = 2131362011;
    public static int amountHeldLayout = 2131362012;
    public static int amountLayout = 2131362013;
    public static int amountText = 2131362014;
    public static int answerInput = 2131362019;
    public static int answerLayout = 2131362020;
    public static int appBar = 2131362023;
    public static int app_info = 2131362024;
    public static int app_launch_sso = 2131362025;
    public static int arbitraryText = 2131362026;
    public static int arbitraryTextView = 2131362027;
    public static int available_disclosures = 2131362036;
    public static int backContainer = 2131362038;
    public static int balance = 2131362039;
    public static int balances = 2131362040;
    public static int beyond_transfer_input = 2131362046;
    public static int billpay_history = 2131362047;
    public static int billpay_menu = 2131362048;
    public static int billpay_payee = 2131362049;
    public static int billpay_scheduled = 2131362050;
    public static int billpay_select_payee = 2131362051;
    public static int broadcast_message = 2131362058;
    public static int button = 2131362064;
    public static int calendarDayDot = 2131362067;
    public static int calendarDayText = 2131362068;
    public static int camera = 2131362070;
    public static int cancelButton = 2131362073;
    public static int change_account = 2131362085;
    public static int change_password = 2131362086;
    public static int change_username = 2131362087;
    public static int checkBackImage = 2131362088;
    public static int checkBackLayout = 2131362089;
    public static int checkFrontImage = 2131362093;
    public static int checkFrontLayout = 2131362094;
    public static int checkIcon = 2131362095;
    public static int checkbox = 2131362096;
    /**
     * The step from checkbox at 2131362096 to this field's 2131362189 is 93, the widest gap
     * between neighbouring values in the class. None of the 92 integers in between matches any
     * field.
     */
    public static int circle = 2131362189;
    public static int confirmButton = 2131362202;
    public static int confirmationInfo = 2131362204;
    public static int creditChange = 2131362217;
    public static int creditChangeLayout = 2131362218;
    public static int creditScore = 2131362219;
    public static int creditScoreTitle = 2131362220;
    public static int customPickerRow_accessory_imageView = 2131362224;
    public static int customPickerRow_title_textView = 2131362225;
    public static int customPickerRow_value_textView = 2131362226;
    public static int customQuestionInput = 2131362227;
    public static int customQuestionLayout = 2131362228;
    public static int custompicker_rootLayout = 2131362229;
    /**
     * These three fields hold 2131362237, 2131362238 and 2131362239 in that order. They are
     * separate fields whose names only share a prefix, so a lookup by value returns exactly one of
     * them.
     */
    public static int deepLink = 2131362237;
    public static int deepLink_plaid = 2131362238;
    public static int deepLink_plaid_www = 2131362239;
    public static int depositFrontBackContainer = 2131362244;
    public static int depositLabel = 2131362245;
    public static int deposit_camera = 2131362246;
    public static int deposit_details = 2131362247;
    public static int deposit_form = 2131362248;
    public static int deposit_history = 2131362249;
    public static int deposit_limits = 2131362250;
    public static int deposit_page = 2131362251;
    public static int deposit_success = 2131362252;
    public static int deposit_verification = 2131362253;
    public static int description = 2131362254;
    public static int descriptionLayout = 2131362255;
    public static int descriptionText = 2131362256;
    public static int dev_options = 2131362262;
    public static int device_management = 2131362264;
    public static int dialog_root = 2131362266;
    public static int disclosureIndicator = 2131362273;
    public static int document_selector_page = 2131362276;
    public static int edit_suffix = 2131362295;
    public static int endorsementInfo = 2131362304;
    public static int enrolledLayout = 2131362305;
    public static int errorBackground = 2131362308;
    public static int errorImage = 2131362309;
    public static int errorMessage = 2131362310;
    public static int errorRoot = 2131362311;
    public static int filterOptions = 2131362331;
    public static int fiszelle_sso = 2131362337;
    public static int flat_button = 2131362344;
    public static int footer = 2131362351;
    public static int forgot_password = 2131362353;
    public static int forgot_username = 2131362354;
    public static int formBackButton = 2131362355;
    public static int formContinueButton = 2131362356;
    public static int frontContainer = 2131362359;
    public static int generic_detail = 2131362362;
    public static int gridImage = 2131362372;
    public static int header = 2131362379;
    public static int headerDetails = 2131362380;
    public static int headerHandle = 2131362381;
    public static int headerIcon = 2131362382;
    public static int headerLabel = 2131362383;
    public static int headerTitle = 2131362384;
    public static int highlightBar = 2131362390;
    public static int history = 2131362391;
    public static int historyContainer = 2131362392;
    public static int historyHeader = 2131362393;
    public static int historyOverlay = 2131362394;
    public static int historyRecycler = 2131362395;
    public static int history_details = 2131362396;
    public static int history_page = 2131362397;
    public static int holds_pledges_ach = 2131362398;
    public static int hra_challenge = 2131362404;
    public static int hra_enrollment = 2131362405;
    public static int icon = 2131362407;
    public static int iconLayout = 2131362408;
    public static int iconThreeLine = 2131362409;
    public static int iconTwoLine = 2131362410;
    /**
     * Four fields with similar names, image, imageHolder, imageView and image_view, take the
     * consecutive values 2131362417 to 2131362420. Java treats imageView and image_view as
     * different identifiers, so using one in place of the other compiles without complaint and
     * yields a value one apart.
     */
    public static int image = 2131362417;
    public static int imageHolder = 2131362418;
    public static int imageView = 2131362419;
    public static int image_view = 2131362420;
    public static int infinite_history_page = 2131362425;
    public static int infoText = 2131362427;
    public static int inputContainer = 2131362428;
    public static int inputInstructions = 2131362429;
    public static int inputLabel = 2131362430;
    public static int inputLayout = 2131362431;
    public static int inputText = 2131362432;
    public static int insurance = 2131362434;
    public static int label = 2131362443;
    public static int legendLayout = 2131362449;
    /**
     * The seven legendText fields hold consecutive values, so as the file stands legendTextN
     * equals legendText1 plus N minus 1. For example, legendText4 is 2131362450 + 3 = 2131362453.
     * That relation comes only from the literals, not from the code, and stops holding if any of
     * the seven is reassigned.
     */
    public static int legendText1 = 2131362450;
    public static int legendText2 = 2131362451;
    public static int legendText3 = 2131362452;
    public static int legendText4 = 2131362453;
    public static int legendText5 = 2131362454;
    public static int legendText6 = 2131362455;
    public static int legendText7 = 2131362456;
    /**
     * The numbered fields line1, line2 and line3 take 2131362458, 2131362459 and 2131362460. The
     * next field jumps to 2131362462, so the spacing within this group does not extend to
     * neighbouring fields.
     */
    public static int line1 = 2131362458;
    public static int line2 = 2131362459;
    public static int line3 = 2131362460;
    public static int linearLayout = 2131362462;
    public static int loadingBackground = 2131362466;
    public static int loadingMessage = 2131362467;
    public static int loadingRoot = 2131362468;
    public static int loan_app = 2131362469;
    public static int loan_calc = 2131362470;
    public static int loan_message = 2131362471;
    public static int locator = 2131362473;
    public static int logged_in = 2131362474;
    public static int login_change_password = 2131362475;
    public static int login_change_username = 2131362476;
    public static int login_overflow_menu = 2131362477;
    public static int login_page = 2131362478;
    public static int login_process = 2131362479;
    public static int mCalendar = 2131362482;
    public static int manage_emails = 2131362483;
    public static int manage_external_accounts = 2131362484;
    public static int manage_external_transfers = 2131362485;
    public static int manage_rege = 2131362486;
    public static int manage_scheduled_transfers = 2131362487;
    /**
     * The numbering jumps by 47 here, from 2131362487 on manage_scheduled_transfers to 2131362534.
     * This is the second-widest gap in the class, and no field takes the values in between.
     */
    public static int message_center = 2131362534;
    public static int message_thread = 2131362535;
    public static int mfa_code = 2131362536;
    public static int mfa_email_or_phone = 2131362537;
    public static int mfa_prompt = 2131362538;
    public static int mfa_totp = 2131362539;
    /**
     * This field's value, 2131362542, lies between mfa_totp's 2131362539 and money_desktop_sso's
     * 2131362544. The declarations follow ascending value, not strict alphabetical order of names,
     * so a search by value can rely on the order while a search by name cannot.
     */
    public static int tortanix_disclosure = 2131362542;
    public static int tortanix_picker = 2131362543;
    public static int money_desktop_sso = 2131362544;
    /**
     * monthRow1 through monthRow3 take three consecutive values ending at 2131362548, and
     * monthTitle follows at 2131362549. As with every other group, the indices in the names are
     * not used by any code to compute a value.
     */
    public static int monthRow1 = 2131362546;
    public static int monthRow2 = 2131362547;
    public static int monthRow3 = 2131362548;
    public static int monthTitle = 2131362549;
    public static int more_info = 2131362556;
    public static int more_page = 2131362557;
    /**
     * Eighteen nav_graph fields, 2131362584 through 2131362601, form the longest numbered run
     * among the name groups here apart from the action_more_page run. nav_host_fragment follows at
     * 2131362602, and then 2131362603 is skipped.
     */
    public static int nav_graph_about = 2131362584;
    public static int nav_graph_billpay = 2131362585;
    public static int nav_graph_deposits = 2131362586;
    public static int nav_graph_documents = 2131362587;
    public static int nav_graph_hra_enrollment = 2131362588;
    public static int nav_graph_loan_app = 2131362589;
    public static int nav_graph_locator = 2131362590;
    public static int nav_graph_logged_in = 2131362591;
    public static int nav_graph_login = 2131362592;
    public static int nav_graph_manage_emails = 2131362593;
    public static int nav_graph_mfa_prompt = 2131362594;
    public static int nav_graph_notifications = 2131362595;
    public static int nav_graph_plaid = 2131362596;
    public static int nav_graph_secure_messaging = 2131362597;
    public static int nav_graph_settings = 2131362598;
    public static int nav_graph_sso = 2131362599;
    public static int nav_graph_transfers = 2131362600;
    public static int nav_graph_ytd = 2131362601;
    public static int nav_host_fragment = 2131362602;
    public static int nav_view_item = 2131362604;
    public static int nav_view_item_wrapper = 2131362605;
    public static int navbar = 2131362606;
    /**
     * ncuaImage at 2131362614 and ncua_img at 2131362615 are different fields with different
     * values. Code that checks one name does not match the other.
     */
    public static int ncuaImage = 2131362614;
    public static int ncua_img = 2131362615;
    public static int negativeCaret = 2131362616;
    public static int networkOverlay = 2131362617;
    public static int networkOverlayRoot = 2131362618;
    public static int networkOverlayView = 2131362619;
    public static int new_transfer_details = 2131362623;
    public static int new_transfer_review = 2131362624;
    public static int nextButton = 2131362625;
    public static int nextMonth = 2131362626;
    public static int nextYear = 2131362627;
    public static int noDataMessage = 2131362628;
    public static int noDataRoot = 2131362629;
    public static int notification_settings = 2131362638;
    /**
     * Holds 2131362639, one more than notification_settings at 2131362638. The two are independent
     * static fields that are next to each other only in value.
     */
    public static int notificationsettings_menu_savebutton = 2131362639;
    public static int okayButton = 2131362641;
    public static int oneLine = 2131362644;
    public static int open_source = 2131362659;
    public static int outstanding_items = 2131362661;
    public static int overlayBottom = 2131362663;
    public static int overlayLayout = 2131362664;
    public static int overlayLeft = 2131362665;
    public static int overlayRight = 2131362666;
    public static int overlayTop = 2131362667;
    public static int overline = 2131362668;
    public static int payveris_sso = 2131362680;
    public static int pending = 2131362682;
    public static int pending_details = 2131362683;
    public static int phatHeader = 2131362686;
    public static int picker = 2131362687;
    public static int plaid_authorization = 2131362690;
    public static int plaid_login = 2131362691;
    public static int positiveCaret = 2131362694;
    public static int post_login_email_verification = 2131362696;
    public static int post_login_dorriLor = 2131362697;
    public static int post_login_statements = 2131362698;
    public static int preauthInfo = 2131362699;
    /**
     * prevMonth at 2131362704 and previousMonth at 2131362707 are not aliases. They hold different
     * values, so a comparison against one never succeeds for the other. nextMonth, by contrast,
     * has no second spelling here.
     */
    public static int prevMonth = 2131362704;
    public static int previewImage = 2131362705;
    public static int previewLayout = 2131362706;
    public static int previousMonth = 2131362707;
    public static int previousYear = 2131362708;
    public static int progressBar = 2131362709;
    public static int questionInput = 2131362712;
    public static int questionLayout = 2131362713;
    public static int quickAccessHeader = 2131362714;
    public static int quickAccessInfo = 2131362715;
    public static int quickHistory = 2131362716;
    public static int quickSummaryHeader = 2131362717;
    public static int quickSummaryInfo = 2131362718;
    public static int quick_access_settings = 2131362719;
    public static int quick_summary = 2131362720;
    public static int quick_summary_info = 2131362721;
    public static int rdcVerificationAmount = 2131362726;
    public static int rdcVerificationCheckBack = 2131362727;
    public static int rdcVerificationCheckFront = 2131362728;
    public static int rdcVerificationDepositButton = 2131362729;
    public static int rdcVerificationDescription = 2131362730;
    public static int rdcVerificationDisclaimerButton = 2131362731;
    public static int rdcVerificationSuffix = 2131362732;
    public static int rdc_menu_deposit_button = 2131362733;
    public static int rdc_menu_history_button = 2131362734;
    public static int recycler = 2131362736;
    public static int recyclerContainer = 2131362737;
    public static int remoteDepositMainLayout = 2131362740;
    public static int remoteDeposit_checkBack_label = 2131362741;
    public static int remoteDeposit_checkFront_label = 2131362742;
    public static int remoteDeposit_rootView = 2131362743;
    public static int remote_control_cards = 2131362744;
    public static int retakeButton = 2131362746;
    /**
     * rootLayout at 2131362752 and rootlayout at 2131362755 differ only in letter case. Java
     * identifiers are case-sensitive, so these are two separate fields, and a one-letter slip
     * silently selects the other value.
     */
    public static int rootLayout = 2131362752;
    public static int rootlayout = 2131362755;
    public static int savings_goal = 2131362762;
    public static int scoreLayout = 2131362765;
    public static int secure_messaging = 2131362787;
    public static int selectedMark = 2131362792;
    public static int separator = 2131362794;
    public static int settings_page = 2131362795;
    public static int sso_browser = 2131362827;
    public static int sso_handoff = 2131362828;
    public static int start_deposit = 2131362834;
    public static int start_transfer = 2131362835;
    public static int submitInput = 2131362843;
    public static int subtitle = 2131362845;
    public static int suffix = 2131362846;
    public static int suffixCircle = 2131362847;
    public static int suffixData = 2131362848;
    public static int suffixDetail = 2131362849;
    public static int suffixDetail1 = 2131362850;
    public static int suffixDetail2 = 2131362851;
    public static int suffixHeader = 2131362852;
    public static int suffixInfo = 2131362853;
    public static int suffixName = 2131362854;
    public static int suffixNumber = 2131362855;
    public static int suffixPicker = 2131362856;
    public static int summaryRecycler = 2131362857;
    public static int summary_page = 2131362858;
    public static int swipe = 2131362863;
    public static int switchLabel = 2131362864;
    public static int switchSubLabel = 2131362865;
    public static int tab_nav_host_fragment = 2131362871;
    public static int takePictureBackPrompt = 2131362886;
    public static int takePictureFrontPrompt = 2131362887;
    public static int tapInfo = 2131362889;
    public static int tapRetryText = 2131362890;
    public static int textView = 2131362899;
    /**
     * theSwitch at 2131362911 and toggleSwitch at 2131362927 are unrelated values despite similar
     * names. Each can be reassigned on its own without affecting the other.
     */
    public static int theSwitch = 2131362911;
    public static int thinHeader = 2131362912;
    public static int threeItemLineContainer = 2131362913;
    public static int threeLine = 2131362914;
    public static int title = 2131362916;
    /**
     * The seven to_ fields hold consecutive values from 2131362919 through 2131362925, then the
     * numbering skips 2131362926 before toggleSwitch.
     */
    public static int to_beyond_transfer_input = 2131362919;
    public static int to_manage_external_transfers = 2131362920;
    public static int to_manage_scheduled_transfers = 2131362921;
    public static int to_new_details = 2131362922;
    public static int to_new_transfer_review = 2131362923;
    public static int to_start_transfer = 2131362924;
    public static int to_transfer_success = 2131362925;
    public static int toggleSwitch = 2131362927;
    public static int toolbar = 2131362928;
    public static int totalAvailableLabel = 2131362932;
    public static int totalAvailableText = 2131362933;
    public static int totalBalanceLabel = 2131362934;
    public static int totalBalanceText = 2131362935;
    public static int totp_info = 2131362936;
    public static int transactionTime = 2131362938;
    public static int transfer = 2131362939;
    public static int transferInput_mainLayout_linearLayout = 2131362940;
    public static int transfer_success = 2131362941;
    public static int transfers_help = 2131362942;
    public static int transfers_page = 2131362943;
    public static int twoColumn = 2131362955;
    public static int twoItemLineContainer = 2131362956;
    public static int twoLine = 2131362957;
    public static int unenrolledIcon = 2131362959;
    public static int unenrolledLayout = 2131362960;
    public static int unenrolledTitle = 2131362961;
    public static int update_info = 2131362965;
    public static int verifyCheckMark = 2131362968;
    public static int verifyImageButton = 2131362969;
    public static int verifyInput = 2131362970;
    public static int verifyLayout = 2131362971;
    public static int viewLimitsButton = 2131362975;
    public static int webView = 2131362984;
    public static int widgetHeader = 2131362987;
    public static int widgetInfo = 2131362988;
    /**
     * The last four values run from 2131362998 to 2131363001, leaving 16120646 below
     * Integer.MAX_VALUE. Summing even the two smallest values here overflows int: 2131361808 +
     * 2131361808 = 4262723616, which wraps to -32243680. Code combining these values
     * arithmetically needs long.
     */
    public static int year = 2131362998;
    public static int yearHeader = 2131362999;
    public static int ytd_detail = 2131363000;
    /**
     * Largest value in the class, 2131363001. Because the values rise strictly in declaration
     * order, no field holds a value at or above 2131363002.
     */
    public static int ytd_page = 2131363001;
}
