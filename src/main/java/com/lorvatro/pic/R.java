package com.lorvatro.pic;

public final class R {
  public static final class string {
    /**
     * Label of a {@link NotificationCompat} that shows the number of additional
     * notifications that couldn't be shown due to system limits
     */
    public static final int status_bar_notification_info_overflow=0x7f090014;
    public static final int dialog_loading=0x7f090146;
  }
  public static final class style {
    /** Apearance for the compact content style of a {@link NotificationCompat}
     */
    public static final int TextAppearance_Compat_Notification=0x7f0b008f;
    /** Apearance for the compact info style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Info=0x7f0b0090;
    /** Apearance for the compact info style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0b0091;
    /** Apearance for the compact line 2 style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Line2=0x7f0b014e;
    /** Apearance for the compact line 2 style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0b014f;
    public static final int TextAppearance_Compat_Notification_Media=0x7f0b0092;
    /** Apearance for the compact time style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Time=0x7f0b0093;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0b0094;
    /** Apearance for the compact title style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Title=0x7f0b0095;
    /** Apearance for the compact title style of a {@link NotificationCompat} */
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0b0096;
    public static final int Widget_Compat_NotificationActionContainer=0x7f0b0097;
                                 
    /** Text color, typeface, size, and style for the text inside of a
        compact notification. */
    public static final int Widget_Compat_NotificationActionText=0x7f0b0098;
  }
  public static final class layout {
    public static final int notification_action=0x7f04013b;
    public static final int notification_action_tombstone=0x7f04013c;
    public static final int notification_media_action=0x7f04013d;
    public static final int notification_media_cancel_action=0x7f04013e;
    public static final int notification_template_big_media=0x7f04013f;
    public static final int notification_template_big_media_custom=0x7f040140;
    public static final int notification_template_big_media_narrow=0x7f040141;
    public static final int notification_template_big_media_narrow_custom=0x7f040142;
    public static final int notification_template_custom_big=0x7f040143;
    public static final int notification_template_icon_group=0x7f040144;
    public static final int notification_template_lines_media=0x7f040145;
    /** Standard template layout for {@link android.app.Notification}
        Media Style or MediaSession notifications. This
         notification shows a single media session in collapsed form
         with a play/pause button. */
    public static final int notification_template_media=0x7f040146;
    public static final int notification_template_media_custom=0x7f040147;
    public static final int notification_template_part_chronometer=0x7f040148;
    public static final int notification_template_part_time=0x7f040149;
    
    public static final int lorvatro_camera=0x7f040182;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha=0x7f0d000b;
    /** Max number of notifications to show, the remainder will
     be represented by a status_bar_notification_info_overflow instance */
    public static final int status_bar_notification_info_maxnum=0x7f0d0014;
  }
  public static final class id {
    public static final int action0=0x7f10057c;
    public static final int action_container=0x7f100579;
    public static final int action_divider=0x7f100580;
    public static final int action_image=0x7f10057a;
    public static final int action_text=0x7f10057b;
    public static final int actions=0x7f100588;
    public static final int async=0x7f100064;
    public static final int blocking=0x7f100065;
    public static final int camera_close=0x7f100618;
    public static final int camera_delay_time_text=0x7f100616;
    public static final int camera_frontback=0x7f10061a;
    /** Shows the cancel action button in the compact media notification
    
     style. This button will only show in API level >=21 as it uses
     the new MediaStyle notification api */
    public static final int cancel_action=0x7f10057d;
    /** The chronometer showing how long since the start of the event
        and still ongoing. */
    public static final int chronometer=0x7f100584;
    public static final int end_padder=0x7f10058a;
    public static final int flash_light=0x7f100619;
    public static final int forever=0x7f100066;
    public static final int homeCustom_cover_bottom_view=0x7f100610;
    public static final int homeCustom_cover_top_view=0x7f10060f;
    public static final int home_camera_cover_bottom_view=0x7f100612;
    public static final int home_camera_cover_top_view=0x7f100611;
    public static final int home_custom_top_relative=0x7f100617;
    public static final int homecamera_bottom_relative=0x7f100614;
    /** The same icon as show in the regular notification. When showing a
    
     bigContentView this will be smaller and also appear
     on the top icon of the MediaStyle notification. */
    public static final int icon=0x7f100085;
    public static final int icon_group=0x7f100589;
    public static final int img_camera=0x7f100615;
    /** The large text as specified in
    
    
    
        @see Notification.Builder#setContentInfo
    
     */
    public static final int info=0x7f100585;
    public static final int italic=0x7f100067;
    /** The first line of text in the disabled lines_media notification style. */
    public static final int line1=0x7f10000e;
    /** The third line of text in the disabled lines_media notification style. */
    public static final int line3=0x7f10000f;
    /** The action buttons shown in the Media Style notification. Should
    
     contain MediaButtonActionViews used to show each button. If this
     container is set to GONE its width will be zero, otherwise it will
     be sized by its container width.
        @see com.android.internal.widget.MediaNotificationView
    */
    public static final int media_actions=0x7f10057f;
    public static final int normal=0x7f10003e;
    /** Bevel from the expanded notification. The background color of this
        view will be applied when the notification is in the expanded
        state and not colorized. */
    public static final int notification_background=0x7f100586;
    /** Overall linear container that holds the main view in the
    
     notification items. This will be shown in different padding
     depending on whether an action button is present or not. This view
     may have opaque action backgrounds in the case where actions have
     been moved from another row. */
    public static final int notification_main_column=0x7f100582;
    /** Top level overall linear content in the notification items. */
    public static final int notification_main_column_container=0x7f100581;
    public static final int right_icon=0x7f100587;
    public static final int right_side=0x7f100583;
    public static final int status_bar_latest_event_content=0x7f10057e;
    public static final int surfaceView=0x7f100613;
    public static final int text=0x7f10001c;
    /** The second line of text in the expanded text views. */
    public static final int text2=0x7f10001d;
    /** The time in the header of the notification. If a custom view is
        substituted (with themes like Material) this includes the chronometer. */
    public static final int time=0x7f100126;
    public static final int title=0x7f100020;
  }

  public static final class drawable {
    public static final int btn_camera_close=0x7f02007d;
    public static final int btn_camera_flash_auto=0x7f02007e;
    public static final int btn_camera_flash_off=0x7f02007f;
    public static final int btn_camera_flash_on=0x7f020080;
    public static final int btn_camera_turn_n=0x7f020081;
    public static final int camera_mask=0x7f020086;
    
    public static final int selector_btn_camera_close1=0x7f020141;
    public static final int selector_btn_flash_light=0x7f020142;
    public static final int img_homepage_camera5=0x7f0200db;
    
    /** Right-aligned action button
           @see Notification.Builder#addAction */
    public static final int notification_action_background=0x7f0200f7;
    /** Notification background */
    public static final int notification_bg=0x7f0200f8;
    public static final int notification_bg_low=0x7f0200f9;
    public static final int notification_bg_low_normal=0x7f0200fa;
    public static final int notification_bg_low_pressed=0x7f0200fb;
    public static final int notification_bg_normal=0x7f0200fc;
    public static final int notification_bg_normal_pressed=0x7f0200fd;
    public static final int notification_icon_background=0x7f0200fe;
    public static final int notification_template_icon_bg=0x7f02017b;
    public static final int notification_template_icon_low_bg=0x7f02017c;
    public static final int notification_tile_bg=0x7f0200ff;
    public static final int notify_panel_notification_icon_bg=0x7f020100;
  }
  public static final class dimen {
    
    public static final int compat_button_inset_horizontal_material=0x7f0a00eb;
    public static final int compat_button_inset_vertical_material=0x7f0a00ec;
    public static final int compat_button_padding_horizontal_material=0x7f0a00ed;
    public static final int compat_button_padding_vertical_material=0x7f0a00ee;
    public static final int compat_control_corner_material=0x7f0a00ef;
    /** Size of the icons in Notifications.
                                    The 24x24 icon must be drawn within this bound.
                                    The 32x32 icon must be drawn within a 24x24 circle within a 32x32.
                                    (individual icon sizes are set on each ic_*.xml) */
    public static final int notification_action_icon_size=0x7f0a013a;
    public static final int notification_action_text_size=0x7f0a013b;
    public static final int notification_big_circle_margin=0x7f0a013c;
    public static final int notification_content_margin_start=0x7f0a001e;
    public static final int notification_large_icon_height=0x7f0a013d;
    public static final int notification_large_icon_width=0x7f0a013e;
    public static final int notification_main_column_padding_top=0x7f0a001f;
    public static final int notification_media_narrow_margin=0x7f0a0020;
    public static final int notification_right_icon_size=0x7f0a013f;
    public static final int notification_right_side_padding_top=0x7f0a001c;
    public static final int notification_small_icon_background_padding=0x7f0a0140;
    
    public static final int notification_small_icon_size_as_large=0x7f0a0141;
    public static final int notification_subtext_size=0x7f0a0142;
    public static final int notification_top_pad=0x7f0a0143;
    public static final int notification_top_pad_large_text=0x7f0a0144;
  }
  public static final class color {
    public static final int black4=0x7f0e0184;
    public static final int notification_action_color_filter=0x7f0e0000;
    /** Used by the compat layout for "normal" notifications in DeviceDefault.Light. */
    public static final int notification_icon_bg_color=0x7f0e01f4;
    /** color of the background of {@link MediaStyle} notifications that are not colorized */
    public static final int notification_material_background_media_default_color=0x7f0e01f5;
    public static final int primary_text_default_material_dark=0x7f0e0208;
    
    public static final int ripple_material_light=0x7f0e0213;
    public static final int secondary_text_default_material_dark=0x7f0e0225;
    public static final int secondary_text_default_material_light=0x7f0e0226;
    
    public static final int text_black=0x7f0e0235;
    public static final int text_gray=0x7f0e0238;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=0x7f0c0000;
  }
  public static final class attr {
    public static final int font=0x7f01013d;
    /** The authority of the Font Provider to be used for the request. */
    public static final int fontProviderAuthority=0x7f010136;
    public static final int fontProviderCerts=0x7f010139;
    public static final int fontProviderFetchStrategy=0x7f01013a;
    public static final int fontProviderFetchTimeout=0x7f01013b;
    public static final int fontProviderPackage=0x7f010137;
    public static final int fontProviderQuery=0x7f010138;
    public static final int fontStyle=0x7f01013c;
    public static final int fontWeight=0x7f01013e;
  }
  public static final class styleable {
    
    public static final int FontFamilyFont_font=0x1;
    public static final int FontFamilyFont_fontStyle=0x0;
    public static final int FontFamilyFont_fontWeight=0x2;
    public static final int FontFamily_fontProviderAuthority=0x0;
    public static final int FontFamily_fontProviderCerts=0x3;
    public static final int FontFamily_fontProviderFetchStrategy=0x4;
    public static final int FontFamily_fontProviderFetchTimeout=0x5;
    public static final int FontFamily_fontProviderPackage=0x1;
    public static final int FontFamily_fontProviderQuery=0x2;
    public static final int[] FontFamily={0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b};
    public static final int[] FontFamilyFont={0x7f01013c, 0x7f01013d, 0x7f01013e};
  }
  
}
