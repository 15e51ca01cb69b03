/*
 * Pairs each name with a fixed int through compile-time constants, which the compiler copies into
 * every class that reads them. The thirteen values run from 2131165184 to 2131165196 without gaps.
 */
package org.solleRia.gameEngine_nodebug;

public final class R$style {
    public static final int barbagame_style = 2131165184;
    public static final int dialogButton = 2131165186;
    /**
     * dialogButton sorts before dialog_anims because 'B' precedes '_' in ASCII, yet dialog_anims
     * holds the lower value, 2131165185.
     */
    public static final int dialog_anims = 2131165185;
    public static final int dim_menu_theme = 2131165187;
    public static final int game_over_theme = 2131165188;
    public static final int menu_button = 2131165189;
    public static final int menu_button_black = 2131165190;
    public static final int menu_text_style = 2131165191;
    public static final int menu_text_style_small = 2131165192;
    public static final int menu_theme = 2131165193;
    public static final int simple_dialog_theme = 2131165194;
    public static final int simple_dim_alog_theme = 2131165195;
    public static final int yellowShadowedText = 2131165196;
}
