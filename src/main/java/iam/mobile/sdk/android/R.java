package iam.mobile.sdk.android;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static final int autoFocusButtonColor = 2130968637;
        public static final int autoFocusButtonVisible = 2130968638;
        public static final int flashButtonColor = 2130969127;
        public static final int flashButtonVisible = 2130969128;
        public static final int frameAspectRatioHeight = 2130969163;
        public static final int frameAspectRatioWidth = 2130969164;
        public static final int frameColor = 2130969165;
        public static final int frameCornersRadius = 2130969166;
        public static final int frameCornersSize = 2130969167;
        public static final int frameSize = 2130969169;
        public static final int frameThickness = 2130969170;
        public static final int maskColor = 2130969381;
    }
    public static final class color {
        private color() {}
        public static final int hint_color = 2131099999;
        public static final int success_color = 2131100126;
        public static final int warning_color = 2131100139;
    }
    public static final class dimen {
        private dimen() {}
        public static final int horizontal_page_margin = 2131165855;
        public static final int margin_huge = 2131165875;
        public static final int margin_large = 2131165876;
        public static final int margin_medium = 2131165877;
        public static final int margin_small = 2131165878;
        public static final int margin_tiny = 2131165879;
        public static final int vertical_page_margin = 2131166153;
    }
    public static final class drawable {
        private drawable() {}
        public static final int card = 2131230840;
        public static final int ic_code_scanner_auto_focus_off = 2131231364;
        public static final int ic_code_scanner_auto_focus_on = 2131231365;
        public static final int ic_code_scanner_flash_off = 2131231366;
        public static final int ic_code_scanner_flash_on = 2131231367;
        public static final int default_bg = 2131230878;
        public static final int ic_bio_unlock_40px = 2131231357;
        public static final int ic_fingerprint_error = 2131231377;
        public static final int ic_fingerprint_success = 2131231378;
        public static final int ic_fp_40px = 2131231381;
        public static final int tile = 2131231685;
        public static final int white = 2131231699;
    }
    public static final class id {
        private id() {}
        public static final int background_image = 2131361947;
        public static final int backup_container = 2131361948;
        public static final int buttonPanel = 2131361978;
        public static final int cancel_button = 2131361995;
        public static final int content = 2131362080;
        public static final int content_layout = 2131362084;
        public static final int description = 2131362138;
        public static final int fingerprint = 2131363851;
        public static final int fingerprint_container = 2131363852;
        public static final int fingerprint_description = 2131363853;
        public static final int fingerprint_icon = 2131363854;
        public static final int fingerprint_status = 2131363855;
        public static final int hint = 2131363916;
        public static final int logo_image = 2131364085;
        public static final int new_fingerprint_enrolled_description = 2131364184;
        public static final int password = 2131364224;
        public static final int password1 = 2131364225;
        public static final int password2 = 2131364226;
        public static final int password_biometric_description = 2131364227;
        public static final int password_biometric_switch = 2131364228;
        public static final int password_biometric_toggle_layout = 2131364229;
        public static final int password_cancel_button = 2131364230;
        public static final int password_continue_button = 2131364231;
        public static final int password_current = 2131364232;
        public static final int password_description = 2131364233;
        public static final int password_forgot_button = 2131364234;
        public static final int password_forgot_layout = 2131364235;
        public static final int password_hint = 2131364236;
        public static final int password_new = 2131364237;
        public static final int password_new_repeat = 2131364238;
        public static final int password_remember_hint = 2131364239;
        public static final int password_title = 2131364240;
        public static final int second_dialog_button = 2131364362;
        public static final int spacer = 2131364428;
        public static final int use_fingerprint_in_future_check = 2131364593;
    }
    public static final class layout {
        private layout() {}
        public static final int dialog_login_password = 2131558478;
        public static final int fingerprint_dialog_backup = 2131558936;
        public static final int fingerprint_dialog_container = 2131558937;
        public static final int fingerprint_dialog_content = 2131558938;
        public static final int fingerprint_no_finger_dialog = 2131558939;
        public static final int layout_password = 2131558985;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 2131886139;
        public static final int biometric_auth_dialog_cancel_button = 2131886165;
        public static final int biometric_auth_dialog_description = 2131886166;
        public static final int biometric_auth_dialog_subtitle = 2131886167;
        public static final int biometric_auth_dialog_title = 2131886168;
        public static final int biometric_permissions_button_ok = 2131886169;
        public static final int biometric_permissions_message = 2131886170;
        public static final int biometric_permissions_title = 2131886171;
        public static final int camera_permissions_button_ok = 2131886295;
        public static final int camera_permissions_message = 2131886296;
        public static final int camera_permissions_title = 2131886297;
        public static final int cancel_button = 2131886321;
        public static final int check_device_new_device_id_found = 2131886339;
        public static final int check_device_root_detected = 2131886340;
        public static final int continue_button = 2131886397;
        public static final int description_fingerprint_icon = 2131886413;
        public static final int destroy_alert_ok_button = 2131886414;
        public static final int destroy_alert_title = 2131886415;
        public static final int device_destroyed = 2131886418;
        public static final int enable_security = 2131887644;
        public static final int enter_pass = 2131887784;
        public static final int enter_pass_hint = 2131887785;
        public static final int fingerprint_description = 2131889678;
        public static final int fingerprint_hint = 2131889679;
        public static final int fingerprint_not_recognized = 2131889680;
        public static final int fingerprint_success = 2131889681;
        public static final int forgot_button = 2131889684;
        public static final int new_fingerprint_enrolled_description = 2131890031;
        public static final int ok = 2131890042;
        public static final int pass_aborted = 2131890043;
        public static final int pass_correct = 2131890044;
        public static final int pass_not_same = 2131890045;
        public static final int password = 2131890046;
        public static final int password_ask_hint = 2131890047;
        public static final int password_ask_pw_hint = 2131890048;
        public static final int password_ask_title = 2131890049;
        public static final int password_biometric_description = 2131890050;
        public static final int password_cancel = 2131890051;
        public static final int password_change_current_pw_hint = 2131890052;
        public static final int password_change_hint = 2131890053;
        public static final int password_change_new_pw_hint = 2131890054;
        public static final int password_change_new_pw_repeat_hint = 2131890055;
        public static final int password_change_title = 2131890056;
        public static final int password_continue = 2131890057;
        public static final int password_description = 2131890058;
        public static final int password_doesnt_match_regex = 2131890059;
        public static final int password_entered_too_many_times = 2131890060;
        public static final int password_error_incorrect = 2131890061;
        public static final int password_error_mismatch = 2131890062;
        public static final int password_error_too_short = 2131890063;
        public static final int password_set_hint = 2131890064;
        public static final int password_set_intro_button_ok = 2131890065;
        public static final int password_set_intro_message = 2131890066;
        public static final int password_set_intro_title = 2131890067;
        public static final int password_set_pw_hint = 2131890068;
        public static final int password_set_pw_repeat_hint = 2131890069;
        public static final int password_set_remember_hint = 2131890070;
        public static final int password_set_repeat_hint = 2131890071;
        public static final int password_set_title = 2131890072;
        public static final int repeat_pass = 2131890245;
        public static final int repeat_pass_hint = 2131890246;
        public static final int set_pass = 2131890478;
        public static final int setup_pass_first = 2131890557;
        public static final int short_pass = 2131890558;
        public static final int short_pass_hint = 2131890559;
        public static final int sign_in = 2131890560;
        public static final int use_fingerprint_in_future = 2131890606;
        public static final int use_fingerprint_to_authenticate_key = 2131890607;
        public static final int use_fingerprint_to_authenticate_title = 2131890608;
        public static final int use_password = 2131890609;
        public static final int wrong_pass = 2131890614;
        public static final int wrong_pass_singular = 2131890615;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme = 2131951624;
        public static final int Theme_Base = 2131952343;
        public static final int Widget = 2131952452;
        public static final int Widget_SampleMessage = 2131952653;
        public static final int Widget_SampleMessageTile = 2131952654;
        public static final int button_nav = 2131952656;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] CodeScannerView = { 2130968637, 2130968638, 2130969127, 2130969128, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969169, 2130969170, 2130969381 };
        public static final int CodeScannerView_autoFocusButtonColor = 0;
        public static final int CodeScannerView_autoFocusButtonVisible = 1;
        public static final int CodeScannerView_flashButtonColor = 2;
        public static final int CodeScannerView_flashButtonVisible = 3;
        public static final int CodeScannerView_frameAspectRatioHeight = 4;
        public static final int CodeScannerView_frameAspectRatioWidth = 5;
        public static final int CodeScannerView_frameColor = 6;
        public static final int CodeScannerView_frameCornersRadius = 7;
        public static final int CodeScannerView_frameCornersSize = 8;
        public static final int CodeScannerView_frameSize = 9;
        public static final int CodeScannerView_frameThickness = 10;
        public static final int CodeScannerView_maskColor = 11;
    }
}
