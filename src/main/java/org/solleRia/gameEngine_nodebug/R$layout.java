/*
 * Holds integer ids for the app's layout resources. A caller passes one to Activity.setContentView
 * or LayoutInflater.inflate to build that screen or item view. The values run without gaps from
 * account_item at 0x7f030000 to weapons_spinner_item at 0x7f030032, in the same order as the
 * names, which gives 0x32 + 1 = 51 layouts.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$layout {
    public static final int account_item=0x7f030000;
    public static final int active_ad=0x7f030001;
    public static final int ad_frame=0x7f030002;
    public static final int campaign_review=0x7f030003;
    public static final int campaign_review_item=0x7f030004;
    public static final int confirm_dialog=0x7f030005;
    public static final int connect_account=0x7f030006;
    public static final int create_campaign=0x7f030007;
    public static final int credits=0x7f030008;
    public static final int credits_item=0x7f030009;
    public static final int empty=0x7f03000a;
    public static final int end_game=0x7f03000b;
    public static final int exit_dialog=0x7f03000c;
    public static final int final_review_item=0x7f03000d;
    public static final int game_over=0x7f03000e;
    public static final int help=0x7f03000f;
    public static final int level_preview=0x7f030010;
    public static final int level_resume=0x7f030011;
    public static final int loading=0x7f030012;
    public static final int loot_review=0x7f030013;
    public static final int main=0x7f030014;
    /**
     * main_menu (0x7f030015) and new_main_menu (0x7f030019) are separate layouts, as are help and
     * new_help, select_level and new_select_level, and select_weapons and select_weapons_new.
     * Which one a screen shows depends only on the id its code passes.
     */
    public static final int main_menu=0x7f030015;
    public static final int new_file=0x7f030016;
    public static final int new_help=0x7f030017;
    public static final int new_help_item=0x7f030018;
    public static final int new_main_menu=0x7f030019;
    public static final int new_select_level=0x7f03001a;
    public static final int options=0x7f03001b;
    public static final int package_download_ui=0x7f03001c;
    public static final int pg_talking_dialog=0x7f03001d;
    /**
     * Shares its name with R$id.score_item, but the values differ: 0x7f03001e here and 0x7f0900be
     * there. Inflate with this one and look up the element with the other, since swapping them
     * makes the lookup miss.
     */
    public static final int score_item=0x7f03001e;
    public static final int score_review_dialog=0x7f03001f;
    public static final int scoreboard=0x7f030020;
    public static final int select_level=0x7f030021;
    public static final int select_level_item=0x7f030022;
    public static final int select_survival_level_item=0x7f030023;
    public static final int select_weapons=0x7f030024;
    public static final int select_weapons_new=0x7f030025;
    public static final int simple_message_dialog=0x7f030026;
    public static final int sound_attribution=0x7f030027;
    public static final int start_wave_dialog=0x7f030028;
    public static final int stat_item=0x7f030029;
    public static final int stats_page=0x7f03002a;
    public static final int survival_buy_loot=0x7f03002b;
    public static final int tab_layout=0x7f03002c;
    public static final int tap_ad_frame=0x7f03002d;
    public static final int test=0x7f03002e;
    public static final int trap_item=0x7f03002f;
    public static final int weapons_item=0x7f030030;
    public static final int weapons_loot_review_item=0x7f030031;
    public static final int weapons_spinner_item=0x7f030032;
}
