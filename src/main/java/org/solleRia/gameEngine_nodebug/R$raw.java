/*
 * Holds integer ids for raw resources, files kept as they are and read as streams through
 * Resources.openRawResource or passed by id to calls such as MediaPlayer.create. The 31 values run
 * without gaps from beep at 0x7f060000 to zombie_walk at 0x7f06001e, in name order.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$raw {
    public static final int beep=0x7f060000;
    public static final int big_explosion=0x7f060001;
    public static final int blade_hit=0x7f060002;
    public static final int boing=0x7f060003;
    public static final int bomb=0x7f060004;
    public static final int bonus_taken=0x7f060005;
    public static final int catch_fire=0x7f060006;
    public static final int click_sound=0x7f060007;
    public static final int flamethrower_cc_free=0x7f060008;
    public static final int grenade_launcher_shot=0x7f060009;
    public static final int magazine_load=0x7f06000a;
    public static final int mine_click=0x7f06000b;
    public static final int molotov=0x7f06000c;
    public static final int obstacle_smash=0x7f06000d;
    /**
     * pg1_hurt to pg4_hurt sit at consecutive values 0x7f06000e to 0x7f060011, and zombie_pain_1
     * to zombie_pain_3 at 0x7f06001b to 0x7f06001d. Nothing here promises that spacing, so
     * referencing each constant by name holds up better than adding an offset to the first.
     */
    public static final int pg1_hurt=0x7f06000e;
    public static final int pg2_hurt=0x7f06000f;
    public static final int pg3_hurt=0x7f060010;
    public static final int pg4_hurt=0x7f060011;
    public static final int short_burst=0x7f060012;
    public static final int shotgun_hit=0x7f060013;
    public static final int shotgun_reload=0x7f060014;
    public static final int single_element_burst=0x7f060015;
    public static final int single_shot_temp=0x7f060016;
    public static final int small_flare=0x7f060017;
    public static final int sniper_shot=0x7f060018;
    public static final int steam_released=0x7f060019;
    public static final int timebomb=0x7f06001a;
    public static final int zombie_pain_1=0x7f06001b;
    public static final int zombie_pain_2=0x7f06001c;
    public static final int zombie_pain_3=0x7f06001d;
    public static final int zombie_walk=0x7f06001e;
}
