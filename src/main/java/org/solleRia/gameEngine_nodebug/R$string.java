/*
 * Maps each name to a fixed int value through public static final fields, and has no methods, so
 * it is used only by reading those fields: R$string.Continue, for instance, yields 2131427352.
 * Every field is a compile-time constant set from a literal, so the Java compiler copies its value
 * into each class that reads it. A changed number here therefore reaches those readers only after
 * they are recompiled. The fields are declared in ASCII order of their names, but their values
 * follow a different order.
 */
package org.solleRia.gameEngine_nodebug;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would carry no state, because every member is static. The '$' in the class name is a
 * legal identifier character, so readers spell the name exactly as R$string.
 */
public final class R$string {
    /**
     * The sort is strict ASCII, so every upper-case initial comes before every lower-case one.
     * AbortRefill (2131427453) is first and Ammo (2131427448) second even though Ammo's value is
     * lower, so a value's size says nothing about where its name sits. Insert a new name where
     * ASCII order puts it, and look up a value by searching for the number, not by position.
     */
    public static final int AbortRefill = 2131427453;
    public static final int Ammo = 2131427448;
    public static final int ArcadeMode = 2131427475;
    public static final int BloodSplatOptDesc = 2131427357;
    public static final int Buy = 2131427452;
    public static final int C4 = 2131427449;
    public static final int CampaignSelectorButtonText = 2131427361;
    public static final int Cancel = 2131427356;
    public static final int ClipSize = 2131427392;
    public static final int Close = 2131427478;
    public static final int Confirm = 2131427355;
    public static final int ContactUs = 2131427466;
    public static final int Continue = 2131427352;
    public static final int CounterText = 2131427368;
    public static final int CreditButtonText = 2131427382;
    public static final int CriticalChancheText = 2131427400;
    public static final int Current = 2131427388;
    public static final int Damage = 2131427390;
    public static final int DifficultySelectionShort = 2131427363;
    public static final int DisableTutorial = 2131427477;
    public static final int DoublePeriod = 2131427394;
    public static final int Empty = 2131427372;
    public static final int ExtraClips = 2131427397;
    public static final int Facebook = 2131427455;
    public static final int FireMine = 2131427445;
    public static final int GlFinishOption = 2131427358;
    public static final int Grenade = 2131427399;
    public static final int Hide = 2131427438;
    public static final int KeepOldAndContinue = 2131427371;
    /**
     * Java names are case-sensitive, so LOAD (2131427337) and load (2131427348) are two separate
     * constants with different values. The same holds for other pairs that differ only in case.
     * Within the upper-case names, LOAD, SAVE, QUICK_SAVE, QUICK_LOAD, PAUSE and RESUME take the
     * consecutive values 2131427337 to 2131427342 even though they are declared far apart.
     */
    public static final int LOAD = 2131427337;
    public static final int Loading = 2131427364;
    public static final int LootType = 2131427387;
    public static final int MainMenu = 2131427370;
    public static final int MaxDecals = 2131427354;
    public static final int Minus = 2131427443;
    public static final int Moloto = 2131427398;
    public static final int MusicEnabled = 2131427470;
    public static final int MusicVolume = 2131427471;
    public static final int Name = 2131427362;
    public static final int NameBaffone = 2131427374;
    public static final int NameCefa = 2131427375;
    public static final int NameNero = 2131427376;
    public static final int NameVecio = 2131427373;
    public static final int NewCampaign = 2131427360;
    public static final int Next = 2131427383;
    public static final int NoSaveGame = 2131427457;
    public static final int Obstacles = 2131427447;
    public static final int Old = 2131427389;
    public static final int OptionTitle = 2131427353;
    public static final int PAUSE = 2131427341;
    /**
     * The PRBD and PRTT names together use the unbroken run 2131427527 to 2131427579. In the first
     * group PRBD00000010 to PRBD00000090 take 527 to 535 and PRBD00000100 takes 536. The next
     * group starts at PRBD00100010 = 548 after PRBD00000180 = 547, and each later group carries on
     * from the previous one. The last, PRBD00600010 to PRBD00600060, takes 574 to 579.
     */
    public static final int PRBD00000010 = 2131427527;
    public static final int PRBD00000020 = 2131427528;
    public static final int PRBD00000030 = 2131427529;
    public static final int PRBD00000040 = 2131427530;
    public static final int PRBD00000050 = 2131427531;
    public static final int PRBD00000060 = 2131427532;
    public static final int PRBD00000070 = 2131427533;
    public static final int PRBD00000080 = 2131427534;
    public static final int PRBD00000090 = 2131427535;
    public static final int PRBD00000100 = 2131427536;
    /**
     * No PRBD00000101 is declared, so this name comes straight after PRBD00000100. Its value,
     * 2131427538, lies between PRTT00000100 (537) and PRTT00000102 (539), which are declared
     * further down because PRTT sorts after PRBD. The value sequence alternates between the two
     * prefixes here before PRBD00000110 resumes at 540.
     */
    public static final int PRBD00000102 = 2131427538;
    public static final int PRBD00000110 = 2131427540;
    public static final int PRBD00000120 = 2131427541;
    public static final int PRBD00000130 = 2131427542;
    public static final int PRBD00000140 = 2131427543;
    public static final int PRBD00000150 = 2131427544;
    public static final int PRBD00000160 = 2131427545;
    public static final int PRBD00000170 = 2131427546;
    public static final int PRBD00000180 = 2131427547;
    public static final int PRBD00100010 = 2131427548;
    public static final int PRBD00100020 = 2131427549;
    public static final int PRBD00100030 = 2131427550;
    public static final int PRBD00100040 = 2131427551;
    public static final int PRBD00100050 = 2131427552;
    public static final int PRBD00100060 = 2131427553;
    public static final int PRBD00100070 = 2131427554;
    public static final int PRBD00200010 = 2131427555;
    public static final int PRBD00200020 = 2131427556;
    public static final int PRBD00200030 = 2131427557;
    public static final int PRBD00200040 = 2131427558;
    public static final int PRBD00200050 = 2131427559;
    public static final int PRBD00200060 = 2131427560;
    public static final int PRBD00300010 = 2131427561;
    public static final int PRBD00300020 = 2131427562;
    public static final int PRBD00300030 = 2131427563;
    public static final int PRBD00300040 = 2131427564;
    public static final int PRBD00400010 = 2131427565;
    public static final int PRBD00400020 = 2131427566;
    public static final int PRBD00400030 = 2131427567;
    public static final int PRBD00500010 = 2131427568;
    public static final int PRBD00500020 = 2131427569;
    public static final int PRBD00500030 = 2131427570;
    public static final int PRBD00500040 = 2131427571;
    public static final int PRBD00500050 = 2131427572;
    public static final int PRBD00500060 = 2131427573;
    public static final int PRBD00600010 = 2131427574;
    public static final int PRBD00600020 = 2131427575;
    public static final int PRBD00600030 = 2131427576;
    public static final int PRBD00600040 = 2131427577;
    public static final int PRBD00600050 = 2131427578;
    public static final int PRBD00600060 = 2131427579;
    /**
     * These two PRTT names sit after every PRBD name because of the sort, but their values,
     * 2131427537 and 2131427539, lie inside the PRBD run and not next to each other.
     */
    public static final int PRTT00000100 = 2131427537;
    public static final int PRTT00000102 = 2131427539;
    /**
     * The PSBD names fill the run 2131427495 to 2131427526, directly below the PRBD and PRTT run,
     * which starts at 527. Each group continues from where the previous one stopped: the six names
     * of the 000 group take 495 to 500, the three of the 001 group 501 to 503, and the eight of
     * the 002 group 504 to 511.
     */
    public static final int PSBD00000010 = 2131427495;
    public static final int PSBD00000020 = 2131427496;
    public static final int PSBD00000030 = 2131427497;
    public static final int PSBD00000040 = 2131427498;
    public static final int PSBD00000050 = 2131427499;
    public static final int PSBD00000060 = 2131427500;
    public static final int PSBD00100010 = 2131427501;
    public static final int PSBD00100020 = 2131427502;
    public static final int PSBD00100030 = 2131427503;
    public static final int PSBD00200010 = 2131427504;
    public static final int PSBD00200020 = 2131427505;
    public static final int PSBD00200030 = 2131427506;
    public static final int PSBD00200040 = 2131427507;
    public static final int PSBD00200050 = 2131427508;
    public static final int PSBD00200060 = 2131427509;
    public static final int PSBD00200070 = 2131427510;
    public static final int PSBD00200080 = 2131427511;
    public static final int PSBD00300010 = 2131427512;
    public static final int PSBD00300020 = 2131427513;
    public static final int PSBD00300030 = 2131427514;
    public static final int PSBD00300040 = 2131427515;
    public static final int PSBD00400010 = 2131427516;
    public static final int PSBD00400020 = 2131427517;
    public static final int PSBD00500010 = 2131427518;
    public static final int PSBD00500020 = 2131427519;
    public static final int PSBD00500030 = 2131427520;
    public static final int PSBD00500040 = 2131427521;
    public static final int PSBD00500050 = 2131427522;
    public static final int PSBD00500060 = 2131427523;
    public static final int PSBD00600010 = 2131427524;
    public static final int PSBD00600020 = 2131427525;
    public static final int PSBD00600030 = 2131427526;
    public static final int Pistol = 2131427365;
    public static final int Placement = 2131427408;
    public static final int Plus = 2131427442;
    public static final int PrimaryWeapon = 2131427366;
    public static final int QUICK_LOAD = 2131427340;
    public static final int QUICK_SAVE = 2131427339;
    public static final int RESUME = 2131427342;
    public static final int Range = 2131427391;
    public static final int RateOfFire = 2131427395;
    public static final int Refill = 2131427450;
    public static final int ReloadSpeed = 2131427393;
    public static final int RotatingBLade = 2131427446;
    public static final int SAVE = 2131427338;
    public static final int SaveAndContinue = 2131427369;
    public static final int SaveGame = 2131427456;
    public static final int ScoreboardOpt = 2131427581;
    /**
     * This field shares its simple name with the class Seppuku in the same package. Inside
     * R$string, Java resolves a bare Seppuku in an expression to this int field rather than to the
     * type, so code placed here would have to write org.solleRia.gameEngine_nodebug.Seppuku to
     * reach the class. Code outside this class sees no clash.
     */
    public static final int Seppuku = 2131427378;
    public static final int Skip = 2131427377;
    public static final int SoundEnabled = 2131427467;
    public static final int SoundVolume = 2131427469;
    public static final int StartFinalWave = 2131427472;
    public static final int StartNewGame = 2131427349;
    public static final int StartWave = 2131427473;
    public static final int StartWaveArcade = 2131427485;
    public static final int StoryMode = 2131427474;
    public static final int SurvivalMode = 2131427441;
    public static final int SurvivalStart = 2131427440;
    public static final int Title = 2131427350;
    public static final int TitleCampaignReview = 2131427359;
    public static final int Tutorial = 2131427439;
    public static final int VibrationEnabled = 2131427468;
    public static final int X = 2131427384;
    public static final int Zero = 2131427454;
    /**
     * This is the first lower-case name, so it follows X and Zero. Its value, 2131427419, is one
     * above tutorial_active_phase (2131427418), which is declared much later.
     */
    public static final int active_phase = 2131427419;
    public static final int adWarning = 2131427476;
    public static final int app_name = 2131427336;
    public static final int back = 2131427403;
    public static final int blablabla = 2131427396;
    public static final int campaign_history = 2131427351;
    public static final int cheat_levels = 2131427459;
    public static final int cheat_weapons = 2131427458;
    public static final int congratulation_text = 2131427402;
    public static final int connect = 2131427487;
    public static final int connectExtraText = 2131427494;
    /**
     * The eight crash_ names hold the lowest values in the class, 2131427328 to 2131427335, and
     * app_name follows at 336. Their value order is not their declaration order: crash_toast_text,
     * declared last of the group, has the lowest value (328), followed by crash_notif_ticker_text
     * (329), crash_notif_title (330) and crash_notif_text (331).
     */
    public static final int crash_dialog_comment_prompt = 2131427334;
    public static final int crash_dialog_ok_toast = 2131427335;
    public static final int crash_dialog_text = 2131427333;
    public static final int crash_dialog_title = 2131427332;
    public static final int crash_notif_text = 2131427331;
    public static final int crash_notif_ticker_text = 2131427329;
    public static final int crash_notif_title = 2131427330;
    public static final int crash_toast_text = 2131427328;
    public static final int creditsSpecialTanks = 2131427381;
    public static final int creditsUsedWorkFrom = 2131427380;
    public static final int defaultNickname = 2131427488;
    public static final int donotconnect = 2131427486;
    public static final int download_external_resources = 2131427437;
    /**
     * easy, normal and hard take 2131427345, 2131427344 and 2131427343. Their values fall in the
     * reverse of this order, so code that compares these numbers cannot treat a higher value as a
     * higher or lower setting in any ordered sense.
     */
    public static final int easy = 2131427345;
    public static final int exit = 2131427346;
    public static final int frag_mine = 2131427444;
    public static final int grammarNazi = 2131427385;
    public static final int hard = 2131427343;
    public static final int invalid_position = 2131427463;
    public static final int load = 2131427348;
    public static final int local_scoreboard = 2131427493;
    public static final int normal = 2131427344;
    public static final int not_exactly_the_end_at_all = 2131427407;
    public static final int offline = 2131427489;
    public static final int online_scoreboard = 2131427492;
    public static final int optionInteractiveLayer = 2131427379;
    public static final int options = 2131427347;
    public static final int prepare_final_wave = 2131427461;
    public static final int prepare_wave = 2131427462;
    public static final int quick_help = 2131427409;
    public static final int ready = 2131427451;
    public static final int reference_c_intro = 2131427410;
    public static final int report = 2131427386;
    public static final int retry = 2131427401;
    public static final int score = 2131427491;
    /**
     * This value, 2131427580, together with ScoreboardOpt (2131427581), is the highest in the
     * class, one step above the end of the PRBD and PRTT run at 579.
     */
    public static final int selectAuthentication = 2131427580;
    public static final int stats = 2131427406;
    public static final int stats_dobledotted = 2131427404;
    public static final int submitOnlineCheckbox = 2131427490;
    public static final int tldr = 2131427367;
    /**
     * The six tutorial_*_title names use the consecutive values 2131427479 to 2131427484. The
     * numbering begins with tutorial_placement_obstacles_title (479) and
     * tutorial_placement_traps_title (480), which are declared further down, and StartWaveArcade
     * takes the next value, 485.
     */
    public static final int tutorial_active_base_title = 2131427481;
    public static final int tutorial_active_movements_title = 2131427484;
    public static final int tutorial_active_objects_interaction_title = 2131427483;
    public static final int tutorial_active_pg_interaction_title = 2131427482;
    public static final int tutorial_active_pg_menu = 2131427421;
    public static final int tutorial_active_phase = 2131427418;
    public static final int tutorial_active_portraits = 2131427420;
    public static final int tutorial_attack = 2131427429;
    public static final int tutorial_door_pin = 2131427413;
    public static final int tutorial_equip = 2131427416;
    public static final int tutorial_grenade = 2131427427;
    public static final int tutorial_molotov = 2131427426;
    public static final int tutorial_move = 2131427430;
    public static final int tutorial_movements1 = 2131427431;
    public static final int tutorial_movements2 = 2131427432;
    public static final int tutorial_movements4 = 2131427433;
    public static final int tutorial_movements5 = 2131427434;
    public static final int tutorial_movements_door = 2131427435;
    public static final int tutorial_movements_repair = 2131427436;
    public static final int tutorial_obstacle = 2131427411;
    public static final int tutorial_obstacle_pin = 2131427412;
    public static final int tutorial_pg_and_door = 2131427422;
    public static final int tutorial_pg_and_door_menu = 2131427423;
    public static final int tutorial_pg_and_obstacle = 2131427424;
    public static final int tutorial_pg_and_obstacle_and_menu = 2131427425;
    public static final int tutorial_place_cancel = 2131427415;
    public static final int tutorial_placement_obstacles_title = 2131427479;
    public static final int tutorial_placement_traps_title = 2131427480;
    public static final int tutorial_start = 2131427417;
    public static final int tutorial_switch_weapons = 2131427428;
    public static final int tutorial_traps = 2131427414;
    public static final int unlock_flare = 2131427460;
    public static final int value_doubledotted = 2131427405;
    /**
     * welcome (2131427464) and whats_new (2131427465) close the file but hold adjacent mid-range
     * values, another case where the last names sorted are not the last numbered.
     */
    public static final int welcome = 2131427464;
    public static final int whats_new = 2131427465;
}
