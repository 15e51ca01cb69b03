/*
 * Holds integer ids for the app's animation resources. A caller passes one to
 * AnimationUtils.loadAnimation, or a similar resource call, to get that animation. The 18 values
 * run without gaps from active_ad_summoning at 0x7f040000 to tremble_anim at 0x7f040011, in the
 * same order as the names.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$anim {
    public static final int active_ad_summoning=0x7f040000;
    public static final int c_cycle=0x7f040001;
    public static final int dialog_opening=0x7f040002;
    public static final int fade_in=0x7f040003;
    public static final int game_over_buttons=0x7f040004;
    public static final int game_over_main_anim=0x7f040005;
    public static final int game_over_panel_anim=0x7f040006;
    public static final int game_over_sub_anim=0x7f040007;
    public static final int overshotting_from_below=0x7f040008;
    public static final int popping_from_afar=0x7f040009;
    public static final int popping_from_below=0x7f04000a;
    public static final int popping_in_and_out=0x7f04000b;
    public static final int traslate_from_below=0x7f04000c;
    public static final int traslate_from_left=0x7f04000d;
    public static final int traslate_from_right=0x7f04000e;
    public static final int traslate_to_below=0x7f04000f;
    public static final int traslate_to_top=0x7f040010;
    public static final int tremble_anim=0x7f040011;
}
