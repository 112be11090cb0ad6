package com.facebook.ads;

public final class R
{
    public static final class attr
    {
        public static final int adSize = 2130772008;
        public static final int adSizes = 2130772009;
        public static final int adUnitId = 2130772010;
        public static final int circleCrop = 2130772055;
        public static final int imageAspectRatio = 2130772054;
        public static final int imageAspectRatioAdjust = 2130772053;
    }
    
    public static final class color
    {
        public static final int common_action_bar_splitter = 2131492943;
    }
    
    public static final class drawable
    {
        public static final int common_full_open_on_phone = 2130837626;
        public static final int common_ic_googleplayservices = 2130837647;
    }
    
    public static final class id
    {
        public static final int adjust_height = 2131558440;
        public static final int adjust_width = 2131558441;
        public static final int none = 2131558416;
    }
    
    public static final class integer
    {
        public static final int google_play_services_version = 2131427333;
    }
    
    public static final class raw
    {
    }
    
    public static final class string
    {
        public static final int accept = 2131165239;
        public static final int common_google_play_services_api_unavailable_text = 2131165200;
        public static final int common_google_play_services_enable_button = 2131165201;
        public static final int common_google_play_services_enable_text = 2131165202;
        public static final int common_google_play_services_enable_title = 2131165203;
        public static final int common_google_play_services_install_button = 2131165204;
        public static final int common_google_play_services_install_text_phone = 2131165205;
        public static final int common_google_play_services_install_text_tablet = 2131165206;
        public static final int common_google_play_services_install_title = 2131165207;
        public static final int common_google_play_services_invalid_account_text = 2131165208;
        public static final int common_google_play_services_invalid_account_title = 2131165209;
        public static final int common_google_play_services_network_error_text = 2131165210;
        public static final int common_google_play_services_network_error_title = 2131165211;
        public static final int common_google_play_services_notification_ticker = 2131165212;
        public static final int common_google_play_services_sign_in_failed_text = 2131165217;
        public static final int common_google_play_services_sign_in_failed_title = 2131165218;
        public static final int common_google_play_services_unknown_issue = 2131165219;
        public static final int common_google_play_services_unsupported_text = 2131165220;
        public static final int common_google_play_services_unsupported_title = 2131165221;
        public static final int common_google_play_services_update_button = 2131165222;
        public static final int common_google_play_services_update_text = 2131165223;
        public static final int common_google_play_services_update_title = 2131165224;
        public static final int common_google_play_services_updating_text = 2131165225;
        public static final int common_google_play_services_updating_title = 2131165226;
        public static final int common_open_on_phone = 2131165228;
        public static final int common_signin_button_text = 2131165229;
        public static final int common_signin_button_text_long = 2131165230;
        public static final int create_calendar_message = 2131165247;
        public static final int create_calendar_title = 2131165248;
        public static final int decline = 2131165251;
        public static final int store_picture_message = 2131165279;
        public static final int store_picture_title = 2131165280;
    }
    
    public static final class style
    {
        public static final int Theme_IAPTheme = 2131230917;
    }
    
    public static final class styleable
    {
        public static final int[] AdsAttrs;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        
        static {
            AdsAttrs = new int[] { 2130772008, 2130772009, 2130772010 };
            LoadingImageView = new int[] { 2130772053, 2130772054, 2130772055 };
        }
    }
}
