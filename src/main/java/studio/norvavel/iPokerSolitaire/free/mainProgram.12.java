package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import studio.norvavel.iPokerSolitaire.free.poker.FinishAnimationLayout;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.effect.explosion.ExplosionField;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
    private ImageView[] gPage;
    private ImageView[] gResultAreaBackground;
    private ImageView gPromptImage;
    private ImageView gMenuIcon;
    private ImageView gMusicSwitchIcon;
    private ImageView gRefreshIcon;
    private ImageView gPauseIcon;
    private ImageView gDrawMethodIcon;
    private ImageView gDrawLocationIcon;
    private ImageView gDesireIcon;

    private ExplosionField gExplosionField;

    private int gAniCardIndex;

    private String gAppName = null;
    private int gVersion = 1;
    private String gPreferenceDB = null; //DB存放位置
    private String gAdMobKeyword = null;
    private String gAdMobKeywordDate = null;
    private int gAdMobInterstitialShowFlag = 0;
    private int gAdMobRewardTotalCnt;
    private int gAdMobNotShowScore;  //達到該分數, 則不顯示廣告
    private boolean gAppTestMode;  //True:Test Mode, False:Real Mode
    private boolean gAppPayment;   //True:Payment, False:Non-Payment

    private float px = 1;
    private int gTitleHeight;

    private int g_time = 0;

    private int gBackgroundType;
    private final int[] gBackgroundAlpha;
    private final int[] gBackgroundAlphaMarkColor;
    private int gMusicType;
    private int gSoundEnable;
    private int gSnowEnable;
    private int gSnowAutoStartYear;
    private int gChineseNewYearAutoStartYear;
    private int gSwitchAnimator;
    private int gOldFilesToBlobAndSaveToDb;

    private int gGameType;
    private int gGameLevel;
    private int gGameTime;
    private boolean[] gTimerRunFlag;
    private boolean gGameFinishFlag;
    private String gFinishDate;
    private int gBestGameTime;
    private int gFinishTotalTime;
    private int gFinishCount;
    private int gCurrentScore;
    private int gBestScore;
    private int gHiddenPageForChanceLocation;
    private int gShowNumForChance;

    private int gConnectMethod;

    public int gTouchEffectFlag;

    private int gFinishAnimType;

    private int gAdsCoverType;

    private FinishAnimationLayout fal;

    private Handler handler;
    private Runnable pokerCardExplosionRunnable;
    /**
     * 变量初始化
     */
    private void getDefault() {
        // Each extra falls back to the default shown when the launching intent does not carry it.
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

        // Pixels per dp on this screen. At a density of 2.0, px is 2 and the title height is 50
        // pixels.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        gTitleHeight = (int)(px * 25);

        // Takes the second-to-last package segment. For "studio.norvavel.iPokerSolitaire.free", the
        // first cut leaves "studio.norvavel.iPokerSolitaire" and this line leaves "iPokerSolitaire".
        // The package name needs at least one dot, or substring(0, -1) throws.
        gAppName = this.getPackageName().substring(0, this.getPackageName().lastIndexOf("."));
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);
        //程式版本
        try {
            // versionCode is passed as the database version to dbPreferenceAdapter. If the lookup
            // throws, gVersion keeps its initial value of 1.
            gVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {}


        // The database name comes from the package name, so renaming the package points the app at
        // a different, empty preference database.
        gPreferenceDB = "sampleuser_" + gAppName;
        gMusicType = getIntent().getIntExtra("musicType", 2);
        gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
        gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
        gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
        gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);

        //開始時,是否run動畫
        gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);
        gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);

        gBackgroundType = getIntent().getIntExtra("backgroundType", 1);//背景圖
        gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);//Background Alpha
        gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);//Background Alpha Mark Color
    }

    /**
     * Ends the round. It hides the controls, stops the timer, stores the finish record and starts
     * a finish animation.
     */
    private void gameOver() {
        gGameFinishFlag = true;
        gMenuIcon.setVisibility(View.INVISIBLE);
        gMusicSwitchIcon.setVisibility(View.INVISIBLE);
        gRefreshIcon.setVisibility(View.INVISIBLE);
        gPauseIcon.setVisibility(View.INVISIBLE);
        gDrawMethodIcon.setVisibility(View.INVISIBLE);
        gDrawLocationIcon.setVisibility(View.INVISIBLE);
        gDesireIcon.setVisibility(View.INVISIBLE);

        // The run flag is also cleared directly after the timer state change.
        timerStatusChange(false, false, false);
        gTimerRunFlag[0] = false;

        // The finish date is stored in the record as "yyyy/MM/dd HH:mm:ss", using the device's
        // local time.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        gFinishDate = simpleDate.format(new java.util.Date());

        // A best time of 0 means none is recorded yet, so the first finish always sets it. After
        // that, only a strictly shorter time replaces it.
        if(gGameTime < gBestGameTime || gBestGameTime == 0) {
            gBestGameTime = gGameTime;
        }

        // Each call opens its own adapter and closes it once the record is inserted.
        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        //寫入記錄
        db.insertScore(gGameType, gGameLevel, gGameTime, gFinishDate);
        db.close();

        //清除結果區域底圖
        for(int i=0 ; i<gResultAreaBackground.length ; i++) {
            gResultAreaBackground[i].setVisibility(View.GONE);
        }

        //show Finish Message
        PromptAsyncTask fmsg = new PromptAsyncTask("Finish");
        fmsg.execute(new Integer[]{2000});

        //0: 每次隨機選擇結束動畫
        int finishAnimType = gFinishAnimType;
        if(finishAnimType == 0) {
            // Math.random() * 2 lies in [0, 2), so the cast gives 0 or 1 and the result is 1 or 2.
            // Any stored value other than 0, 1 or 2 plays no finish animation.
            finishAnimType = (int)(Math.random() * 2) + 1;
        }

        if(finishAnimType == 1) { // 下雪特效
            // Hides the first 52 card views, so gPage must hold at least 52 entries.
            for(int i=0 ; i<52 ; i++) {
                gPage[i].setVisibility(View.GONE);
            }
            fal.setSnowEnabled();
        } else if(finishAnimType == 2) {  //Card Bomb Effect
            // Clears earlier explosion effects before a new sequence starts.
            gExplosionField.clear();
            // The index is reset to 52, the card count, before the explosion runnable is queued.
            // With a delay of 0 the runnable still runs on a later turn of the handler, not inside
            // this call.
            gAniCardIndex = 52;
            handler.postDelayed(pokerCardExplosionRunnable, 0);
        }
    }

    /**
     * 遊戲結束後重新開始: 隱藏提示並顯示目前分數
     */
    private void restartFromGameOver() {
        gPromptImage.setVisibility(View.GONE);

        showCurrentScore(gGameTime);
    }

    /**
     * This function is to read preference from data table
     */
    private void readPreference() {
        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);

        StringBuffer sql = new StringBuffer();
        sql.append("select * from preferenceSetup");

        Cursor cur = db.select(sql.toString());

        // With no rows every field keeps its current value, including those getDefault took from
        // the intent. With several rows each row overwrites the fields, so the last one wins.
        if(cur.getCount() > 0) {
            cur.moveToFirst();
            if (cur != null) {
                do {
                    g_time = cur.getInt(cur.getColumnIndexOrThrow("time"));
                    gAdMobKeywordDate = cur.getString(cur.getColumnIndexOrThrow("get_admob_date"));
                    PokerCard.gUserChooseCardType = cur.getInt(cur.getColumnIndexOrThrow("card_type"));
                    // When a row exists, this replaces the alpha getDefault read from the intent.
                    gBackgroundAlpha[0] = cur.getInt(cur.getColumnIndexOrThrow("background_alpha"));
                    PokerCard.gUserChooseCardStyle = cur.getInt(cur.getColumnIndexOrThrow("card_style"));
                    PokerCard.gUserChooseFrontCanvas = cur.getInt(cur.getColumnIndexOrThrow("card_front_canvas"));
                    PokerCard.gUserChooseCardNum = cur.getInt(cur.getColumnIndexOrThrow("card_num"));
                    gBestScore = cur.getInt(cur.getColumnIndexOrThrow("max_score"));
                    gCurrentScore = cur.getInt(cur.getColumnIndexOrThrow("current_score"));
                    gBestGameTime = cur.getInt(cur.getColumnIndexOrThrow("best_game_time"));
                    gFinishCount = cur.getInt(cur.getColumnIndexOrThrow("total_finish_count"));
                    gFinishTotalTime = cur.getInt(cur.getColumnIndexOrThrow("total_finish_game_time"));
                    // Only a stored value of exactly 1 means high resolution; any other value is
                    // false.
                    PokerCard.gCardHighResolutionFlag = cur.getInt(cur.getColumnIndexOrThrow("card_resolution")) == 1;
                    // The unlock states go into element 0 of static PokerCard arrays, so every
                    // PokerCard user sees the values loaded here.
                    PokerCard.gCardTypeNewYearFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_newyear_unlock"));
                    PokerCard.gCardTypeSeaFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sea_unlock"));
                    PokerCard.gCardTypeSnowFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_snow_unlock"));
                    PokerCard.gCardTypeEarthFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_earth_unlock"));
                    PokerCard.gCardTypeGalaxyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                    PokerCard.gCardTypeFlowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_flower_unlock"));
                    PokerCard.gCardTypeSunflowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                    PokerCard.gCardTypeDandelionFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                    PokerCard.gCardTypeWaterdropletFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                    PokerCard.gCardTypeNightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_night_unlock"));
                    PokerCard.gCardTypeLight1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light1_unlock"));
                    PokerCard.gCardTypeLight2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light2_unlock"));
                    PokerCard.gCardTypeTaipei101Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_taipei101_unlock"));
                    PokerCard.gCardTypeTowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_tower_unlock"));
                    PokerCard.gCardTypeBalloonFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_balloon_unlock"));
                    PokerCard.gCardTypeHotBalloonFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                    PokerCard.gCardTypeBeachWaveFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                    PokerCard.gCardTypeDubai01Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                    PokerCard.gCardTypeDubai02Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                    PokerCard.gCardTypeDubai03Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                    PokerCard.gCardTypeCustomFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_unlock"));
                    PokerCard.gCustomFileSeq = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_pic_seq"));
                    PokerCard.gCardStyleFireFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_fire_unlock"));
                    PokerCard.gCardStyleSnowFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_snow_unlock"));
                    PokerCard.gCardStyleMarbleFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_marble_unlock"));
                    PokerCard.gCardStylePaperFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_paper_unlock"));
                    PokerCard.gCardStyleMetalFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_metal_unlock"));
                    PokerCard.gCardStyleBigFlatFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                    PokerCard.gCardStyleLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_light_unlock"));
                    PokerCard.gCardStyleBigLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_light_unlock"));
                    PokerCard.gCardStyleBubbleFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_bubble_unlock"));
                    PokerCard.gCardStyleInlayFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_inlay_unlock"));
                    PokerCard.gCardStyleSmallInlayFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                    PokerCard.gCardStyleSmallLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_light_unlock"));
                    PokerCard.gCardStyleBeauty1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                    PokerCard.gCardStyleBeauty2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                    PokerCard.gCardStyleBeautyBig1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                    PokerCard.gCardStyleBeautyBig2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));
                    PokerCard.gCardNumBlueLightRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                    PokerCard.gCardNumPinkLightRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
                    PokerCard.gCardNumBlueLightBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                    PokerCard.gCardNumPinkLightBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                    PokerCard.gCardNumBlueLightCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                    PokerCard.gCardNumPinkLightCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                    PokerCard.gCardNumBlueLightSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                    PokerCard.gCardNumPinkLightSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
                    PokerCard.gCardNumBlackFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_unlock"));
                    PokerCard.gCardNumBlueLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                    PokerCard.gCardNumPinkLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_unlock"));
                    PokerCard.gCardNumRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_red_light_unlock"));
                    PokerCard.gCardNumGreenLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_green_light_unlock"));
                    PokerCard.gCardNumBlackYellowLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                    PokerCard.gCardNumBlackCyanLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
                    PokerCard.gCardNumBlackGreenLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
                    PokerCard.gCardNumBluePinkLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                    PokerCard.gCardNumBlueRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                    PokerCard.gCardNumBluePinkRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
                    PokerCard.gCardNumBluePinkCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                    PokerCard.gCardNumBluePinkSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                    PokerCard.gCardNumBluePinkBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
                    PokerCard.gCardNumBlackRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                    PokerCard.gCardNumWhiteFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_white_unlock"));
                    // When a row exists, this replaces the score threshold getDefault read from
                    // the intent, whose default is -1.
                    gAdMobNotShowScore = cur.getInt(cur.getColumnIndexOrThrow("ads_not_show_score"));
                    gAdMobInterstitialShowFlag = cur.getInt(cur.getColumnIndexOrThrow("ads_interstitial_show"));
                    gAdMobRewardTotalCnt = cur.getInt(cur.getColumnIndexOrThrow("ads_reward_total_cnt"));
                    gConnectMethod = cur.getInt(cur.getColumnIndexOrThrow("connect_method"));
                    gHiddenPageForChanceLocation = cur.getInt(cur.getColumnIndexOrThrow("chance_location"));
                    gShowNumForChance = cur.getInt(cur.getColumnIndexOrThrow("show_num_chance"));

                    gFinishAnimType = cur.getInt(cur.getColumnIndexOrThrow("finish_ani_type"));
                    gTouchEffectFlag = cur.getInt(cur.getColumnIndexOrThrow("touch_effect_flag"));
                    gOldFilesToBlobAndSaveToDb = cur.getInt(cur.getColumnIndexOrThrow("old_files_to_blob_save"));

                } while (cur.moveToNext());
            }
        }

        cur.close();

        // The counter is raised in memory after loading; this method does not save it.
        g_time++;

        // A null or empty date is replaced with today's date in yyyyMMdd form, eight digits.
        if(gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")) {
            gAdMobKeywordDate = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()); //更新日期
        }

        // A finish count of -1 means totals were never computed. They are rebuilt once from
        // scoreRecord: the row count becomes the finish count and the sum of score becomes the
        // total finish time.
        if(gFinishCount == -1) { //尚未統計時, 從已保存的Score record轉入完成次數與總時間
            // The buffer is cleared and reused for the second query.
            sql.setLength(0);
            // An aggregate query with no GROUP BY returns one row even on an empty table, where
            // cnt is 0.
            sql.append("select sum(score) as scoreSum, count(*) as cnt  from scoreRecord");

            cur = db.select(sql.toString());

            if (cur.getCount() > 0) {
                cur.moveToFirst();

                gFinishCount = cur.getInt(cur.getColumnIndexOrThrow("cnt"));
                gFinishTotalTime = cur.getInt(cur.getColumnIndexOrThrow("scoreSum"));
            } else {
                gFinishCount = 0;
                gFinishTotalTime = 0;
            }

            cur.close();
        }

        // Zero means the stored custom pictures still need to be cleared. "1 = 1" matches every
        // row, so all custom pictures are deleted. The flag is set to 1 only in memory; this
        // method does not write it back.
        if(gOldFilesToBlobAndSaveToDb == 0) {
            //刪除舊的自訂圖檔(DB)
            db.deleteCutomPic("1 = 1");
            gOldFilesToBlobAndSaveToDb = 1;
        }

        // The adapter is closed only after both queries and the optional delete have run.
        db.close();
    }
}
