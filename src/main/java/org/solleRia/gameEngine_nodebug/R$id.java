/*
 * Holds integer view ids for elements declared in the app's layouts, all with the prefix 0x7f09. A
 * caller passes one to findViewById on an inflated layout, or compares it with View.getId, to
 * reach that element. Names are sorted with upper-case ones first, so the values are not in
 * declaration order: the lowest, campaign_review_title, is 0x7f090000, and the highest,
 * weaponSpinnerItem, is 0x7f090111.
 */
package org.solleRia.gameEngine_nodebug;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. Code
 * that reads one, including a switch case label, carries the value itself, and a changed value
 * reaches that code only when it is rebuilt.
 */
public final class R$id {
    public static final int Accept=0x7f090030;
    public static final int AuthorNameText=0x7f0900d8;
    public static final int BackgroundImageLayout=0x7f090065;
    public static final int BloodSplatCheckBox=0x7f09002c;
    /**
     * Each enemy kind has a Layout, an Image and a Counter id with consecutive values: Zombie
     * 0x7f0900da to 0xdc, Brute 0xdd to 0xdf, Exploder 0xe0 to 0xe2, Revenant 0xe3 to 0xe5 and
     * Boss 0xe6 to 0xe8. Nothing in this class ties the values together, so each must still be
     * referenced by name.
     */
    public static final int BossCounter=0x7f0900e8;
    public static final int BossImage=0x7f0900e7;
    public static final int BossLayout=0x7f0900e6;
    public static final int BruteCounter=0x7f0900df;
    public static final int BruteImage=0x7f0900de;
    public static final int BruteLayout=0x7f0900dd;
    /**
     * ButtonPlace (0x7f090034) and buttonPlace (0x7f090097) differ only in case but are separate
     * ids. The same holds for LevelName and levelName (0x7f090036 and 0x7f090099) and for LinkText
     * and linkText (0x7f0900d9 and 0x7f090071). findViewById with the wrong one returns null or
     * another element.
     */
    public static final int ButtonPlace=0x7f090034;
    public static final int CampaignName=0x7f090010;
    public static final int CampaignReviewItem=0x7f090004;
    public static final int CampaignReviewText1=0x7f090005;
    public static final int CampaignReviewText2=0x7f090006;
    public static final int CampaignReviewText3=0x7f090007;
    public static final int CampaignSelect=0x7f090022;
    public static final int CampaignWeaponReviewItem=0x7f09010f;
    /**
     * Cancel, CancelButton (0x7f090003) and cancelButton (0x7f09006d) are three distinct ids, and
     * a layout's element answers only to the one it declares.
     */
    public static final int Cancel=0x7f090031;
    public static final int CancelButton=0x7f090003;
    public static final int ClipSizeText=0x7f09010c;
    /**
     * ConfirmButton (0x7f09005f) and confirmButton (0x7f0900d5) are separate ids despite the
     * shared spelling.
     */
    public static final int ConfirmButton=0x7f09005f;
    /**
     * Continue (0x7f09000a), continueButton (0x7f09001d) and continueBox (0x7f090098) are
     * unrelated values, so none can stand in for another.
     */
    public static final int Continue=0x7f09000a;
    public static final int CreditsButton=0x7f09009f;
    /**
     * The weapon stat bars take nearby but not consecutive values: DamageProgressBar 0x105,
     * CriticalChanceProgressBar 0x106, RangeProgressBar 0x108, ReloadSpeedProgressBar 0x10a and
     * RateOfFireProgress 0x10b. The last has no Bar suffix and must be written as it stands.
     */
    public static final int CriticalChanceProgressBar=0x7f090106;
    public static final int DamageProgressBar=0x7f090105;
    /**
     * Easy, Normal and Hard take consecutive values 0x7f090023 to 0x7f090025. They are separate
     * from easyButton, normalButton and hardButton at 0x7f090037 to 0x7f090039.
     */
    public static final int Easy=0x7f090023;
    public static final int ExploderCounter=0x7f0900e2;
    public static final int ExploderImage=0x7f0900e1;
    public static final int ExploderLayout=0x7f0900e0;
    public static final int ExtraClipText=0x7f09010e;
    public static final int ExtraInfo=0x7f090104;
    public static final int FaceView=0x7f090032;
    public static final int FinalLevelReviewItem=0x7f090072;
    public static final int FrameLayout01=0x7f09001e;
    public static final int GlFinishCheckBox=0x7f09002b;
    public static final int Hard=0x7f090025;
    /**
     * The number in ImageView01 to ImageView19 does not follow the value. ImageView04 is
     * 0x7f09007f while ImageView05 is 0x7f09007e, and ImageView11 jumps to 0x7f090091, so these
     * ids cannot be reached by adding an index to ImageView01.
     */
    public static final int ImageView01=0x7f09004f;
    public static final int ImageView02=0x7f09003c;
    public static final int ImageView03=0x7f090056;
    public static final int ImageView04=0x7f09007f;
    public static final int ImageView05=0x7f09007e;
    public static final int ImageView06=0x7f090080;
    public static final int ImageView07=0x7f090081;
    public static final int ImageView08=0x7f090082;
    public static final int ImageView09=0x7f090083;
    public static final int ImageView10=0x7f090084;
    public static final int ImageView11=0x7f090091;
    public static final int ImageView12=0x7f090092;
    public static final int ImageView13=0x7f090093;
    public static final int ImageView14=0x7f090095;
    public static final int ImageView15=0x7f090085;
    public static final int ImageView16=0x7f090087;
    public static final int ImageView17=0x7f090089;
    public static final int ImageView18=0x7f09008c;
    public static final int ImageView19=0x7f09008f;
    public static final int KeepOldAndContinue=0x7f090018;
    public static final int LevelName=0x7f090036;
    /**
     * LinearLayout01 to LinearLayout18 are likewise out of step with their numbers: 01 is
     * 0x7f09002d, 02 is 0x7f090011 and 03 is 0x7f09000e. The lower-case linearLayout ids further
     * down are a separate set.
     */
    public static final int LinearLayout01=0x7f09002d;
    public static final int LinearLayout02=0x7f090011;
    public static final int LinearLayout03=0x7f09000e;
    public static final int LinearLayout04=0x7f09002a;
    public static final int LinearLayout05=0x7f090028;
    public static final int LinearLayout06=0x7f090026;
    public static final int LinearLayout07=0x7f09003b;
    public static final int LinearLayout08=0x7f09003e;
    public static final int LinearLayout09=0x7f090042;
    public static final int LinearLayout10=0x7f09003f;
    public static final int LinearLayout11=0x7f09003a;
    public static final int LinearLayout12=0x7f090055;
    public static final int LinearLayout13=0x7f090058;
    public static final int LinearLayout14=0x7f09005c;
    public static final int LinearLayout15=0x7f090059;
    public static final int LinearLayout16=0x7f090054;
    public static final int LinearLayout17=0x7f09008b;
    public static final int LinearLayout18=0x7f09008e;
    public static final int LinkText=0x7f0900d9;
    public static final int LoadButton=0x7f09000b;
    public static final int LoadingText=0x7f09001c;
    public static final int MainMenuButton=0x7f090017;
    public static final int MaxDecalsBar=0x7f09002f;
    public static final int MusicEnabledCheckBox=0x7f0900b5;
    public static final int MusicVolumeSeekBar=0x7f0900b6;
    public static final int NewCampaignButton=0x7f090002;
    public static final int NextButton=0x7f0900bd;
    public static final int Normal=0x7f090024;
    public static final int OptionButton=0x7f09000c;
    public static final int ProgressBar=0x7f09001b;
    public static final int Quit=0x7f09000d;
    public static final int RangeProgressBar=0x7f090108;
    public static final int RateOfFireProgress=0x7f09010b;
    public static final int RefillAmmo=0x7f0900fe;
    public static final int ReloadSpeedProgressBar=0x7f09010a;
    public static final int RevenantCounter=0x7f0900e5;
    public static final int RevenantImage=0x7f0900e4;
    public static final int RevenantLayout=0x7f0900e3;
    /**
     * Starts with a capital R, unlike rotatingBladeCounter and rotatingBladePlus, so code must
     * spell each of the three exactly as declared.
     */
    public static final int RotatingBladeMinus=0x7f0900f5;
    public static final int SaveAndContinueButton=0x7f090019;
    public static final int ScoreboardBtn=0x7f0900b1;
    public static final int SelectLevelItem=0x7f0900c9;
    public static final int SelectedMarker=0x7f090066;
    public static final int SeppukuCheckBox=0x7f090029;
    public static final int SkipButton=0x7f090035;
    public static final int SongNameText=0x7f0900d7;
    public static final int SoundEnabledCheckBox=0x7f0900b3;
    public static final int SoundVolumeSeekBar=0x7f0900b4;
    public static final int SpinnerContainer=0x7f0900d2;
    public static final int SpinningProgressBar=0x7f09001a;
    public static final int StartButton=0x7f090009;
    public static final int StatItem=0x7f0900e9;
    public static final int Stats=0x7f09009e;
    public static final int SurfaceView01=0x7f09001f;
    /**
     * TextView01 to TextView19 follow the same pattern. Their values range from 0x7f09000f for
     * TextView01 to 0x7f0900ee for TextView19, with no fixed step between neighbours; for example
     * TextView02 is 0x52 and TextView03 is 0x50.
     */
    public static final int TextView01=0x7f09000f;
    public static final int TextView02=0x7f090052;
    public static final int TextView03=0x7f090050;
    public static final int TextView04=0x7f090040;
    public static final int TextView05=0x7f090043;
    public static final int TextView06=0x7f09003d;
    public static final int TextView07=0x7f09005a;
    public static final int TextView08=0x7f09004d;
    public static final int TextView09=0x7f09004a;
    public static final int TextView10=0x7f09005d;
    public static final int TextView11=0x7f090057;
    public static final int TextView12=0x7f090094;
    public static final int TextView13=0x7f090096;
    public static final int TextView14=0x7f090086;
    public static final int TextView15=0x7f090088;
    public static final int TextView16=0x7f09008a;
    public static final int TextView17=0x7f09008d;
    public static final int TextView18=0x7f090090;
    public static final int TextView19=0x7f0900ee;
    public static final int Title=0x7f090008;
    public static final int TutorialCheckBox=0x7f0900a7;
    public static final int VibrateCheckBox=0x7f0900b2;
    public static final int WeaponDescription=0x7f090064;
    public static final int WeaponNameText=0x7f090062;
    public static final int WeaponTypeText=0x7f090063;
    public static final int ZombieCounter=0x7f0900dc;
    public static final int ZombieImage=0x7f0900db;
    public static final int ZombieLayout=0x7f0900da;
    public static final int adActiveFrame=0x7f090067;
    public static final int adFrame=0x7f090068;
    public static final int adPlace=0x7f090069;
    public static final int ad_view=0x7f090103;
    public static final int ammoImage=0x7f090110;
    /**
     * Each level tab id sits just before its list: normalTab 0x7f0900ab with normal_level_list
     * 0xac, survivalTab 0xad with survival_level_list 0xae, and arcadeTab 0xaf with
     * arcade_level_list 0xb0. level_list, at 0x7f090001, is a different element from all three.
     */
    public static final int arcadeTab=0x7f0900af;
    public static final int arcade_level_list=0x7f0900b0;
    public static final int backButton=0x7f0900eb;
    public static final int bottomPlace=0x7f0900a3;
    public static final int budgetText=0x7f0900ec;
    public static final int buttonPlace=0x7f090097;
    /**
     * For each trap kind the Minus, Counter and Plus ids run consecutively: fragMine 0x7f0900ef to
     * 0xf1, fireMine 0xf2 to 0xf4, the rotating blade 0xf5 to 0xf7, c4 0xf8 to 0xfa and obstacle
     * 0xfb to 0xfd. Each must still be named on its own.
     */
    public static final int c4Counter=0x7f0900f9;
    public static final int c4Minus=0x7f0900f8;
    public static final int c4Plus=0x7f0900fa;
    public static final int campaign_review_title=0x7f090000;
    public static final int cancelButton=0x7f09006d;
    public static final int closeButton=0x7f0900a6;
    public static final int confirmButton=0x7f0900d5;
    public static final int continueBox=0x7f090098;
    public static final int continueButton=0x7f09001d;
    public static final int countText=0x7f090061;
    public static final int coverImage=0x7f0900d6;
    public static final int descriptionText=0x7f090070;
    public static final int downloadProgressBar=0x7f0900ba;
    public static final int easyButton=0x7f090037;
    public static final int facebookButton=0x7f0900a0;
    public static final int fireMineCounter=0x7f0900f3;
    public static final int fireMineMinus=0x7f0900f2;
    public static final int fireMinePlus=0x7f0900f4;
    public static final int firstBlock1=0x7f090045;
    public static final int fragMineCounter=0x7f0900f0;
    public static final int fragMineMinus=0x7f0900ef;
    public static final int fragMinePlus=0x7f0900f1;
    public static final int frameLayout1=0x7f090073;
    public static final int googlePlayRedirect=0x7f09007c;
    public static final int gplusButton=0x7f0900c2;
    public static final int hardButton=0x7f090039;
    public static final int helpContainer=0x7f0900a4;
    public static final int helpImage=0x7f0900a8;
    public static final int helpPage=0x7f090078;
    public static final int helpText=0x7f0900a9;
    public static final int horizontalScrollView1=0x7f0900aa;
    public static final int imagePlace=0x7f090074;
    public static final int interactiveLayerCheckBox=0x7f090027;
    public static final int itemImage=0x7f090012;
    public static final int itemsLayout=0x7f0900ed;
    public static final int levelName=0x7f090099;
    public static final int level_list=0x7f090001;
    public static final int linearLayout1=0x7f090021;
    public static final int linearLayout2=0x7f09006c;
    public static final int linearLayout3=0x7f09007b;
    public static final int linearLayout5=0x7f0900bb;
    public static final int linearLayout6=0x7f090107;
    public static final int linearLayout7=0x7f09010d;
    public static final int linearLayout8=0x7f090109;
    public static final int linkText=0x7f090071;
    /**
     * localTab (0x7f0900c7) sits next to local_score_list (0xc8), while onlineTab (0xc4) and
     * online_score_list (0xc6) have syncImageView (0xc5) between them.
     */
    public static final int localTab=0x7f0900c7;
    public static final int local_score_list=0x7f0900c8;
    public static final int lootList=0x7f090016;
    public static final int mailButton=0x7f0900a1;
    public static final int mainMenuLayout=0x7f090075;
    public static final int nameText=0x7f090013;
    public static final int nicknameEditText=0x7f09006e;
    public static final int normalButton=0x7f090038;
    public static final int normalTab=0x7f0900ab;
    public static final int normal_level_list=0x7f0900ac;
    public static final int obstacleCounter=0x7f0900fc;
    public static final int obstacleMinus=0x7f0900fb;
    public static final int obstaclePlus=0x7f0900fd;
    public static final int offlineCheckBox=0x7f09006f;
    public static final int okButton=0x7f09006b;
    public static final int onlineTab=0x7f0900c4;
    public static final int online_score_list=0x7f0900c6;
    public static final int packageDownloadUI=0x7f0900b7;
    /**
     * pg1Button to pg4Button are consecutive at 0x7f0900ce to 0x7f0900d1, but the numbered
     * spinners are not evenly spaced. Pistol and primary are 0x41 and 0x44 for pg1, 0x4b and 0x4e
     * for pg2, 0x51 and 0x53 for pg3, and 0x5b and 0x5e for pg4, so none can be derived from
     * pg1's. pgPistolSpinner and pgPrimarySpinner (0xd3 and 0xd4) are yet another pair.
     */
    public static final int pg1Button=0x7f0900ce;
    public static final int pg1Image=0x7f090046;
    public static final int pg1Name=0x7f090047;
    public static final int pg1PistolSpinner=0x7f090041;
    public static final int pg1PrimarySpinner=0x7f090044;
    public static final int pg2Button=0x7f0900cf;
    public static final int pg2PistolSpinner=0x7f09004b;
    public static final int pg2PrimarySpinner=0x7f09004e;
    public static final int pg3Button=0x7f0900d0;
    public static final int pg3PistolSpinner=0x7f090051;
    public static final int pg3PrimarySpinner=0x7f090053;
    public static final int pg4Button=0x7f0900d1;
    public static final int pg4PistolSpinner=0x7f09005b;
    public static final int pg4PrimarySpinner=0x7f09005e;
    public static final int pgContainer=0x7f0900cc;
    public static final int pgGroup=0x7f0900cd;
    public static final int pgPistolSpinner=0x7f0900d3;
    public static final int pgPrimarySpinner=0x7f0900d4;
    public static final int primoSemiblocco1=0x7f090049;
    public static final int quickHelp=0x7f09009d;
    public static final int rankText=0x7f0900bf;
    public static final int readyButton=0x7f0900ff;
    public static final int retryButton=0x7f090077;
    public static final int retryLayout=0x7f090076;
    public static final int rotatingBladeCounter=0x7f0900f6;
    public static final int rotatingBladePlus=0x7f0900f7;
    public static final int saveDescText=0x7f09009b;
    public static final int saveExtDescText=0x7f09009a;
    public static final int score=0x7f0900cb;
    public static final int scoreReviewTab=0x7f0900c3;
    public static final int scoreText=0x7f0900c0;
    /**
     * This score_item (0x7f0900be) is not R$layout.score_item (0x7f03001e), and looking up a view
     * with the layout id would miss it.
     */
    public static final int score_item=0x7f0900be;
    public static final int score_review=0x7f0900c1;
    public static final int scrollView1=0x7f090020;
    public static final int secondoBlocco1=0x7f090048;
    public static final int secondoSemiblocco1=0x7f09004c;
    public static final int selectSurvivalLevelItem=0x7f0900ca;
    public static final int soundToggleButton=0x7f0900a2;
    public static final int statList=0x7f0900ea;
    public static final int statusTextView=0x7f0900b9;
    public static final int survivalButton=0x7f09009c;
    public static final int survivalTab=0x7f0900ad;
    public static final int survival_level_list=0x7f0900ae;
    public static final int syncImageView=0x7f0900c5;
    public static final int tabImage=0x7f090101;
    public static final int tabLayout=0x7f090100;
    public static final int tabText=0x7f090102;
    public static final int textPlace=0x7f090033;
    public static final int textView=0x7f09006a;
    public static final int textView1=0x7f09002e;
    public static final int textView2=0x7f09007d;
    public static final int textView3=0x7f090079;
    public static final int textView4=0x7f09007a;
    public static final int titlePlace=0x7f0900bc;
    public static final int titleText=0x7f0900a5;
    public static final int titleTextView=0x7f0900b8;
    public static final int value1Text=0x7f090014;
    public static final int value2Text=0x7f090015;
    public static final int weaponImage=0x7f090060;
    /**
     * weaponSpinnerItem is the highest view id, 0x7f090111, and is distinct from
     * R$layout.weapons_spinner_item at 0x7f030032.
     */
    public static final int weaponSpinnerItem=0x7f090111;
}
