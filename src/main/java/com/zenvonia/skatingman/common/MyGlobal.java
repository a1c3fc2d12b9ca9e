/*
 * Keeps the game's shared state in public static fields that screens, stages and dialogs read and
 * write directly: screen-size flags, rendering tools, map lists, timers, player flags and save
 * counters. init runs its setup once, guarded by isInited: it records the screen size, resets the
 * timer fields, builds the batch, asset manager, camera, map groups and label styles, then raises
 * MyGame.isMyGlobalEnd. loadLevelInfo fills string tables from CSV files under data/.
 * captureScreen copies a frame-buffer rectangle near the player into a framed picture on the game
 * stage and saves it to a local file. readPixmap reloads that file to rebuild the picture while
 * the game screen shows a dead player.
 */
package com.zenvonia.skatingman.common;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.zenvonia.skatingman.MyGame;
import com.zenvonia.skatingman.maps.BgBlock;
import com.zenvonia.skatingman.maps.MapBlockInfo;
import com.zenvonia.skatingman.maps.MyXml2Body;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.BaseScreen;
import com.zenvonia.skatingman.screens.GameScreen;
import com.zenvonia.skatingman.screens.myDialog.BaseDialog;
import com.zenvonia.skatingman.screens.myDialog.DailyDialog;
import com.zenvonia.skatingman.screens.myDialog.PauseDialog;
import com.zenvonia.skatingman.screens.myDialog.TimeSaleDialog;
import com.zenvonia.skatingman.screens.myStage.MyGameStage;
import com.zenvonia.skatingman.utils.GameWorld;
import com.zenvonia.skatingman.utils.MapBlock;
import com.zenvonia.skatingman.utils.Player;
import com.zenvonia.skatingman.utils.PlayerBox2dModel;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Has no instance members; every field and method is static, so one copy of this state is shared
 * by all callers.
 */
public class MyGlobal {
    public static MyGame game = null;
    public static BaseScreen currentScreen;
    public static Activity mainActivity;
    public static BaseDialog frontDialog = null;   //前置窗口
    public static int curGameLevel = 1;//现有游戏等级
    public static int maxGameLevel = 50; //最大关卡+1
    public static boolean dataHasRead = false;  //是否读取到存档数据
    public static int sceneLevel = 0; //场景等级（一个等级有多个场景）
    public static int maxPower =15 ;
    public static boolean showToolsNewPlayer= false;  //显示道具新手引导
    public static boolean showNewPlayerDirection;

    public static boolean isFirstOpenMainScreen = true;
    /**
     * manager, camera and batch stay null until initTools runs inside init; rend and gameWorld are
     * not assigned anywhere in this class.
     */
    public static AssetManager manager = null;
    public static OrthographicCamera camera = null;
    public static SpriteBatch batch = null;
    public static ShapeRenderer rend = null;
    public static GameWorld gameWorld = null;

    public static MyXml2Body x2b = null;
    /**
     * These lists start empty; initTools replaces mapBlockInfoArrayList and mapBlockArrayList with
     * new empty lists, so entries added to them before init are dropped.
     */
    public static ArrayList<MapBlock> mbViewList = new ArrayList<MapBlock>();
    public static ArrayList<MapBlock> mapBlockArrayList = new ArrayList<MapBlock>();
    public static ArrayList<Vector2> mapBlockPosList = new ArrayList<Vector2>();
    public static ArrayList<MapBlockInfo> mapBlockInfoArrayList = new ArrayList<MapBlockInfo>();
    public static HashSet<Integer> mapBlockSet = new HashSet();
    public static ArrayList<BgBlock> bgArrayList = new ArrayList<BgBlock>();

    /**
     * Every slot holds null until initTools creates a Group for it.
     */
    public static Group mapGroup[] = new Group[5]; //人物Group,地图Group,部件Group,flag,人物运动效果Group
    /**
     * Loaded once by initlabelStyle and shared by all four label styles below, so disposing or
     * changing it affects each of them.
     */
    public static BitmapFont bitmapFont;
    public static Label.LabelStyle labelStyle;  //有边框的字体的style
    public static Label.LabelStyle labelStyleWhite;  //无边框的白字的style
    public static Label.LabelStyle labelStyleRed;  //无边框的红字的style
    public static Label.LabelStyle labelStyleSilver; //灰色字体

    public static float cameraScale = 1;
    public static float currentCameraScale = 1;
    public static float cameraDelay = 0.001f;
    public static float cameraOnScreenX;
    public static float cameraOnScreenY;
    public static float destination = Constants.VIEWPORT_WIDTH;
    public static int currentDistance = 0;
    public static int finishingPoint = 0;
    public static float initX = 0;
    public static float initY = 0;
    public static Vector2 currentVel = new Vector2(0, 0);
    public static boolean gameOver = false;
    public static boolean lastScence = false;
    public static boolean fallScence = false;
    public static float totalTime = 0.0f;
    public static float gameTime = 0;
    public static float deathTime = 100000000f;
    public static float winTime = 100000000f;
    public static float singleGameScreenTime = 0;
    public static float scaleStartTime = 100000000f;
    public static float scaleEndTime = 100000000f;
    public static float accStartTotalTime = 100000000f;
    public static float accStartTime = 100000000f;
    public static float accleEndTime = 100000000f;
    public static float squatStartTime = 100000000f;
    public static float squatEndTime = 100000000f;
    public static Vector2 revivePos = new Vector2();
    public static Vector2 revivePos1 = new Vector2();
    public static Vector2 revivePos2 = new Vector2();
    public static Vector2 revivePos3 = new Vector2();

    public static boolean pastRevivePoint = false;
    public static boolean wudi = false;
    public static boolean isReviving = false;
    public static boolean isPaused = false;
    public static boolean isDead = false;
    public static boolean isWon = false;
    public static boolean isAccerBtnDown = false;

    public static float lastScenceX = 0;
    public static float lastScenceY = 0;
    public static boolean gameStarted = false;
    public static boolean isSquatBtnDown = false;
    public static boolean isSpaceBtnDown = false;
    public static boolean isSpringDown = false;
    public static boolean isAdjustingCameraOn = false;
    public static boolean isAdjustingCameraStart = false;
    public static boolean isAdjustingCameraEnd = false;
    public static boolean playRockSound = false;
    public static boolean PauserockSound = false;

    public static int bgNum1 = 0;    //使用背景1的id
    public static int bgNum2 = 0;    //使用背景2的id
    public static int bgNum3 = 0;    //使用背景3的id
    public static int bgNum4 = 0;    //使用背景4的id

    public static MyGameStage gameStage;
    public static Group captureGroup;
    public static Image dieImg = null;
    public static Image biankuangImage = null;
    public static Texture dieTexture = null;
    public static TextureRegion dieTexturerRegion = null;
    public static PlayerBox2dModel pLayerbox2dModel;
    public static Player player;
    public static Constants.NextScreen nextScreen;
    public static boolean isOnDesktop = false;
    public static boolean restartMethod = false;
    public static boolean nextGameMethod = false;

    public static boolean isPastNewPlaerOrder = true;    //是否过了新手引导
    public static boolean isClickedMoreGame = true;    //是够已经点击了更多游戏（防止开始游戏就显示更多游戏）
    public static boolean hasFirstTapMoreGame = false;    //第一次触发更多游戏


    /**
     * Holds the last captured or reloaded screen rectangle; it is disposed before being replaced,
     * because a Pixmap owns native memory the garbage collector does not free.
     */
    private static Pixmap pixmap;

    public static float soundVolume = 1;//特殊音效音量
    public static float rockSoundVolume = 0.5f;//摇滚音量
    public static long rockSoundID = -1;//摇滚音ID
    public static float bgmVolume = 1;//背景音乐音量
    /**
     * Both flags are set only by initBaseInfo, from the screen size after it has been turned to
     * landscape form.
     */
    public static boolean isLittlePhone = false; //小手机
    public static boolean isLittleY = false; //很小的分辨率
    public static boolean isUseRGBA4444 = false;

    public static SkeletonRenderer skeletonRenderer;
    public static SkeletonRendererDebug skeletonRendererDebug;
    public static Skeleton skeleton;
    public static AnimationStateData playerAnimationData;
    public static AnimationState animationState;
    public static SkeletonData playerSkeletonData;

    public static boolean isAdFree = false;//去广告状态
    public static boolean isFirstTimeOpenGame = true;
    public static int userScreenWidth;
    public static int userScreenHeight;

    public static boolean isMedalDanceing = false;//取得新徽章
    public static MyImage upUIMedal = null;//取得新徽章

    /**
     * Each table is allocated and filled by loadLevelInfo2 with the row and column counts that
     * loadLevelInfo passes; loadLevelInfo does not load rankInfo.
     */
    public static String levelInfo[][];
    public static String rankInfo[][];
    public static String[][] hiddingItemInfo;
    public static String[][] achieventmentInfo;
    /**
     * Sizes acheventmentNum and ach_level when loadLevelInfo allocates them; changing it later
     * does not resize those arrays.
     */
    public static int ach_num =19;
    public static int acheventmentNum[];//成就数，值为ach_num
    public static int ach_level[];//成就等级（没用）

    public static int collectionTypeNum;
    public static int checkPointNum;
    public static int collectionMaxNum;
    public static int curCollectNum;

    public static int totalCoinNum;//金币总数量
    public static int totalStarNum;//星星总数量
    public static int totalMedalNum;
    public static int totalWeight;
    public static int targetCoinNum;
    public static long thisLoginTime;//当前登录时间
    public static long lastLogoutTime;//上一次登出时间(单位秒)
    public static int curCubeNum=0;//当前宝箱数量
    public static int totalCubeNum=0;//宝箱总数量
    public static int curCoinNum = 0;//当前金币数
    public static int totalPower = 0;//体力总数
    public static int curRewardGold = 0;//刚刚得到的金币数量(宝箱计算得到)
    public static int curItemNum = 0;    //获得道具数量
    public static DailyDialog dailyDialog;
    public static PauseDialog pauseDialog;
    public static TimeSaleDialog timeSaleDialog;
    public static long lastPowerTime=0;//上一次计算体力的时间(单位秒)
    public static float reviveTime=0;//复活剩余时间
    /**
     * The per-level arrays have 40 slots; setLevelPos scans all 40 entries of unlock.
     */
    public static boolean[] hasInteredLevel = new boolean[40];//是否进入关卡
    public static boolean[] hasWonLevel = new boolean[40];//是否通过关卡
    public static boolean[] unlock = new boolean[40];//(实际编号)
    public static boolean[] unlockBig = new boolean[4];//解锁大关
    public static int[] score = new int[40];//对应每个关卡分数,0未完成  1完成40 2完成80 3完成120 4完成180
    public static int[] weight = new int[31];//子项获得次数

    public static int curScore = 0;//当前分数
    public static int[] collectionMap = new int[40];//最大关卡数
    public static int[] actionMap = new int[8];//使用数量

    public static boolean showDailyDailog =false;
    public static Body targeMapBlockBody=null;

    public static float startTime;
    public static int levelPower=1;
    public static boolean isInited = false;
    public static boolean isloadingJsonEnd  = false;
    public static boolean gameScreenIsDisposed = false;



    public static float nextPowerTime ;
    public static boolean showTimeSale = false;
    public static float timeSaleDaojishi = 0;
    public static boolean showInfinitePower = false;
    public static float infinitePowerDaijishi = 0;
    public static float rockLen = 100000000;
    public static ArrayList<Long> rockSoundIDArray = new ArrayList<Long>();

    public static boolean rateShow = false;

    public static AsyncExecutor asyncExecutor;
    public static Vector2 levelPosOnSelectScreen; //选择关卡界面，人物应该在的位置

    public static boolean isScreenCaptured = false;  //是否已截屏

    public static boolean useItem1 = false;
    public static boolean useItem2 = false;
    public static boolean useItem3 = false;
    public static float itemTime = 5;    //道具多久后自动取消
    public static int buyLimitNum = 0;
    /**
     * Stores the game reference first, then runs the one-time setup; a second call still replaces
     * game but skips the setup because isInited is already true.
     */
    public static void init(MyGame _game) {
        game = _game;
        init();
    }

    /**
     * Setup runs only on the first call; without this guard each call would build another
     * SpriteBatch, AssetManager and BitmapFont and drop the previous ones without disposing them.
     */
    public static void init() {
        if (!isInited) {
            initBaseInfo();

            initTime();
            initTools();
            isFirstOpenMainScreen = true;

            // Raised only after the tools and label styles exist, so while it is true batch,
            // manager, camera, mapGroup and the fonts are set.
            MyGame.isMyGlobalEnd = true ;

            isInited = true;
        }
    }

    /**
     * Records the screen size in landscape form and derives two small-screen flags from it. The
     * flags are only ever set to true here and never cleared.
     */
    public static void initBaseInfo() {
        userScreenWidth = Gdx.graphics.getWidth();
        userScreenHeight = Gdx.graphics.getHeight();

        // Swaps the two values so width is always the larger side: a 720x1280 portrait screen is
        // stored as width 1280 and height 720.
        if (userScreenHeight>userScreenWidth) {
            int n = userScreenHeight;
            userScreenHeight = userScreenWidth;
            userScreenWidth = n;
        }
        // Both sides must be under the limits: 800x480 fails because its height is not below 480,
        // while 480x320 passes.
        if (userScreenHeight < 480 && userScreenWidth < 800) {
            isLittlePhone = true;
        }
        // isLittleY matches only these two exact sizes, 320x240 and 480x320, checked after the
        // swap, so a 240x320 portrait screen matches too.
        if (userScreenHeight == 240 && userScreenWidth == 320) {
            isLittleY = true;
        }
        if (userScreenHeight == 320 && userScreenWidth == 480) {
            isLittleY = true;
        }
        Gdx.app.log("userScreenHeight", "" + userScreenHeight);
        Gdx.app.log("userScreenWidth", "" + userScreenWidth);
        Gdx.app.log("isLittlePhone", "" + isLittlePhone);


    }

    /**
     * Creates fresh rendering and scene objects on every call without disposing earlier ones; the
     * guard in init keeps this to a single run.
     */
    public static void initTools() {
        batch = new SpriteBatch();
        manager = new AssetManager();
        camera = new OrthographicCamera();

        // Fills all five mapGroup slots, index 4 down to 0; the order does not change the result.
        for (int i = 4; i >= 0; i--) {
            mapGroup[i] = new Group();
        }
        mapBlockInfoArrayList = new ArrayList<MapBlockInfo>();
        mapBlockArrayList = new ArrayList<MapBlock>();
        initlabelStyle();
    }

    public static void initlabelStyle() {

        // Loads the bitmap font with its page image; the final true asks BitmapFont to flip the
        // glyphs for a y-down coordinate system.
        bitmapFont = new BitmapFont(Gdx.files.internal("fonts/myFont.fnt"), Gdx.files.internal("fonts/myFont.png"), false, true);
        // Linear filtering smooths the glyph texture when text is drawn scaled.
        bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        //设置label样式
        labelStyle = new Label.LabelStyle(bitmapFont,new Color(0.98039216f,0.9019608f,0.74509805f,1));
        labelStyleWhite = new Label.LabelStyle(bitmapFont,Color.WHITE);
        labelStyleRed = new Label.LabelStyle(bitmapFont,new Color(0.9372549f, 0.5411765f, 0.21568628f,1));
        labelStyleSilver = new Label.LabelStyle(bitmapFont,new Color(0.7019608f, 0.7019608f, 0.7019608f,1));
    }
    /**
     * Picks the select-screen position from the highest unlocked level: num ends as the last index
     * i with unlock[i] true, or 0 when none is unlocked. Each block of ten indices maps to one
     * height and x is always 0; for example, unlock[0..13] true gives num 13 and the position (0,
     * 280). A new Vector2 is allocated on each call, so a reference taken earlier keeps its old
     * value.
     */
    public static void setLevelPos(){
        levelPosOnSelectScreen = new Vector2();
        int num =0;
        for (int i=0;i<40;i++){
            if(MyGlobal.unlock[i]){
                num = i;
            }
        }
        // num is always between 0 and 39 because unlock has 40 slots, so exactly one of these four
        // ranges applies.
        if(num<10){
            levelPosOnSelectScreen.set(0,180);
        }
        if(num<20&&num>=10){
            levelPosOnSelectScreen.set(0,280);
        }
        if(num<30&&num>=20){
            levelPosOnSelectScreen.set(0,380);
        }
        if(num<40&&num>=30){
            levelPosOnSelectScreen.set(0,480);
        }
    }
    public static void setUseRGBA4444(boolean _isUseRGBA4444) {
        isUseRGBA4444 = _isUseRGBA4444;
    }

    /**
     * Loads the level, hidden-item and achievement tables, then allocates zeroed counter arrays;
     * actionMap is replaced by a fresh zero array, which discards any counts already stored in it.
     */
    public static void loadLevelInfo(){
        // With test false, the achievement table comes from achievement.csv and not from
        // achievement_test.csv.
        boolean test = false;
        loadLevelInfo2("level",41,11);
        loadLevelInfo2("hiding_item",31,4);
        if(test){
            loadLevelInfo2("achievement_test",21,8);
        }else{
            loadLevelInfo2("achievement",21,8);
        }
        acheventmentNum= new int[ach_num];
        ach_level= new int[ach_num];
        actionMap= new int[8];
    }

    /**
     * Fills a String[row][col] table with one CSV line per row and one comma-separated field per
     * column, and stores it in the static field that matches fileName. The file must have at most
     * row lines and col fields per line; any overflow throws, the exception is printed, and rows
     * read so far stay filled while the remaining cells stay null. A fileName with no matching
     * field leaves a 0x0 table, so its first line fails in the same way.
     */
    public static void loadLevelInfo2(String fileName,int row,int col){
        // 描述：读取指定目录csv
        boolean isloadLocal = false;
        String[][] forStringArray=new String[0][0];
        if (isloadLocal) {
            try {
                String encoding = "";
                //需要进行读取操作的csv路径
                File file = new File("d:/mapEditor/data/"+fileName+".csv");
                System.out.println("+fileName"+fileName);
                if(fileName=="level"){
                    levelInfo =new String[row][col];//41是因为开头有无用的一行
                    forStringArray =levelInfo ;
                }else if(fileName=="rank"){
                    rankInfo =new String[row][col];
                    forStringArray =rankInfo ;
                }else if(fileName=="hiding_item"){
                    hiddingItemInfo =new String[row][col];
                    forStringArray =hiddingItemInfo ;
                }else if(fileName=="achievement"){
                    achieventmentInfo =new String[row][col];
                    forStringArray =achieventmentInfo ;
                }
                int lineCount = 0;
                if (file.isFile() && file.exists()) {
                    InputStreamReader read = new InputStreamReader(
                            new FileInputStream(file), encoding);//考虑到编码格式
                    BufferedReader bufferedReader = new BufferedReader(read);
                    String lineTxt = null;
                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        lineTxt=lineTxt.trim();
                        String[] str =lineTxt.split(",");
                        for(int j=0;j<str.length;j++){
                            forStringArray[lineCount][j]=str[j];
                            System.out.println("line"+lineCount+""+j+": "+forStringArray[lineCount][j]);
                        }
                        lineCount++;
                    }
                    read.close();
                } else {
                    System.out.println("");
                }
            } catch (Exception e) {
                System.out.println("");
                e.printStackTrace();
            }
        }else {
            try {
                String encoding = "UTF-8";
                //需要进行读取操作的csv路径
                String content = Gdx.files.internal("data/"+fileName+".csv").readString();
                InputStreamReader read = new InputStreamReader(new ByteArrayInputStream(content.getBytes()), encoding);//考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                if(fileName=="level"){
                    levelInfo =new String[row][col];//41是因为开头有无用的一行
                    forStringArray =levelInfo ;
                }else if(fileName=="rank"){
                    rankInfo =new String[row][col];
                    forStringArray =rankInfo ;
                }else if(fileName=="hiding_item"){
                    hiddingItemInfo =new String[row][col];
                    forStringArray =hiddingItemInfo ;
                }else if(fileName=="achievement"||fileName=="achievement_test"){
                    achieventmentInfo =new String[row][col];
                    forStringArray =achieventmentInfo ;
                }
                int lineCount = 0;
                String lineTxt = null;
                // The row index follows line order, so the first line, header included, goes into
                // row 0.
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    lineTxt=lineTxt.trim();
                    // split drops trailing empty fields, so for "a,b,," only two cells are written
                    // and the rest of the row stays null; values are not unquoted, so a comma
                    // inside a value splits it.
                    String[] str =lineTxt.split(",");

                    for(int j=0;j<str.length;j++){
                        forStringArray[lineCount][j]=str[j];
                        System.out.println("line"+lineCount+""+j+": "+forStringArray[lineCount][j]);
                    }
                    lineCount++;
                }
                read.close();

            } catch (Exception e) {
                System.out.println("");
                e.printStackTrace();
            }
        }
    }


    /**
     * Called by init before initTools, and touches only these two fields.
     */
    public static void initTime(){
        startTime = 0;
        nextPowerTime = Constants.increase_seconds_per_pow;
    }

    /**
     * Captures a rectangle of 180x112 viewport units near the player from the current frame
     * buffer, shows it as a framed picture on gameStage and saves it to a file. It reads player,
     * gameStage, cameraScale and the screen size, so player and gameStage must be set and a frame
     * must already be drawn. The capture origin is the player position plus an offset that depends
     * on the player state, scaled by cameraScale, then converted from viewport units to pixels.
     */
    public static void captureScreen() {
        // Scales the fixed viewport size to pixels: on a screen twice as wide as the viewport,
        // capture_w is 360 pixels.
        int capture_w = (int) (180f * userScreenWidth / Constants.VIEWPORT_WIDTH);
        int capture_h = (int) (112f * userScreenHeight / Constants.VIEWPORT_HEIGHT);

        Vector2 picPos = new Vector2();
        Vector2 picPosTemp = new Vector2();
        System.out.println("userScreenWidth:" + userScreenWidth);
        System.out.println("userScreenheight:" + userScreenHeight);
        // DEATH3 and DROP use their own offsets; every other state uses (-90, -30).
        switch (player.state) {
            case DEATH3: {
                picPos.set(player.getX() - 80f, player.getY() - 90f);
            }
            break;
            case DROP: {
                picPos.set(player.getX() - 110f, player.getY() - 50f);
            }
            break;
            default:
                picPos.set(player.getX() - 90f, player.getY() - 30f);
                break;
        }
        System.out.println("" + picPos.x);
        System.out.println("" + picPos.y);
        // The scaling happens before the conversion, so the pixel origin and the group position
        // below both use the scaled value.
        picPos.scl(cameraScale);
        // The last death's picture is no longer shown.
        if (pixmap != null) pixmap.dispose();
        if (dieTexture != null) dieTexture.dispose();
        // The frame-buffer copy comes back with its rows bottom-up, which is why the region is
        // flipped vertically below.
        pixmap = ScreenUtils.getFrameBufferPixmap(
                (int) (picPos.x * userScreenWidth / Constants.VIEWPORT_WIDTH), (int) (picPos.y * userScreenHeight / Constants.VIEWPORT_HEIGHT),
                capture_w, capture_h
        );
        Texture t = new Texture(pixmap);
        t.setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear
        );
        TextureRegion tr = new TextureRegion(t);
        // dieTexture keeps this texture so that the next capture or reload can dispose it.
        dieTexture = tr.getTexture();
        tr.flip(false, true);

        dieImg = new Image(tr);

        for (Action action : dieImg.getActions()) {
            dieImg.removeAction(action);
        }

        // Shown at the same 180x112 viewport size that was captured, so the picture is not
        // stretched.
        dieImg.setSize(180, 112);
        biankuangImage = UiHandle.createImage("picture", Assets.win_lost_dialog);

        captureGroup = new Group();
        // Added before the frame, so the frame image draws on top of the picture.
        captureGroup.addActor(dieImg);
        captureGroup.addActor(biankuangImage);
        dieImg.setPosition(0, 0);
        biankuangImage.setPosition(-17,-43);

        // The group sits at the scaled capture origin computed above.
        captureGroup.setPosition(picPos.x, picPos.y);

        captureGroup.setRotation(0);

        captureGroup.setOrigin(90, 100);
        gameStage.addActor(captureGroup);

        // Saved so that readPixmap can rebuild the picture from the file.
        savePixmap();

    }

    /**
     * Writes the current pixmap to current.cim in local storage in the libGDX CIM format,
     * replacing the previous file; with no pixmap nothing is written, and write errors are printed
     * rather than thrown.
     */
    public static void savePixmap() {
        FileHandle file = Gdx.files.local("current.cim");

        if (null != pixmap) {
            try {
                PixmapIO.writeCIM(file, pixmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the death picture from current.cim, but only when the current screen's class is
     * exactly GameScreen and the player is dead; currentScreen must be non-null. If the read
     * fails, pixmap keeps its previous value and the texture is rebuilt from that value.
     */
    public static void readPixmap() {
        //判断是否为gamesceen
        if (MyGlobal.currentScreen.getClass() == GameScreen.class) {
            if (MyGlobal.isDead) {
                try {
                    Pixmap read = PixmapIO.readCIM(Gdx.files.local("current.cim"));
                    // The old pixmap is disposed only after the read has succeeded.
                    if (pixmap != null) pixmap.dispose();
                    pixmap = read;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new texture is made from the reloaded pixels and then flipped as in
                // captureScreen, because the stored rows are also bottom-up.
                if (pixmap != null) {
                    if (dieTexture != null) dieTexture.dispose();
                    Texture t = new Texture(pixmap);
                    t.setFilter(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear
                    );
                    TextureRegion tr = new TextureRegion(t);
                    dieTexture = tr.getTexture();
                    tr.flip(false, true);
                    // The picture is replaced only if captureScreen has already built dieImg and
                    // captureGroup.
                    if (null != dieImg) {
                        dieImg.remove();
                        dieImg = new Image(tr);
                        dieImg.setSize(180, 112);
                        // Adding biankuangImage again after the new dieImg moves it to the end of
                        // the group's children, so the frame stays drawn on top.
                        captureGroup.addActor(dieImg);
                        captureGroup.addActor(biankuangImage);
                    }
                }
            }
        }
    }

    /**
     * Returns null until mainActivity is assigned.
     */
    public static Activity getActivity() {
        return mainActivity;
    }

}
