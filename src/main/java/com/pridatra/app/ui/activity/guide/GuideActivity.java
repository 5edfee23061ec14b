/*
 * Runs a tap-through walkthrough whose steps depend on the "type" extra. initDatas turns that type
 * into an ordered list of Item steps, and each step names a background drawable and a layoutType.
 * setCurrentGuideView shows the step at currentPos by setting the background on mImageView and
 * inflating a mock screen, filled with hard-coded sample data, into mFrameContent. Taps on the
 * frame, or a finger lifted over one of the mock lists, call nextClick. nextClick either advances
 * one step or, on the last step, closes the guide in a way chosen by type. The clicking flag is
 * shared by all tap paths, so only one nextClick acts at a time.
 */
package com.pridatra.app.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.MarqueQueueManager;
import com.pridatra.app.tools.RoomContentHelper;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.tools.alphastyle.AlphaStyle;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.AnchorBetAdapter;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;
import com.pridatra.app.ui.adapter.BetPayAdapter;
import com.pridatra.app.ui.adapter.CommentAdapter;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.ui.adapter.ShopAdapter;
import com.pridatra.app.ui.adapter.UnSettleAdapter;
import com.pridatra.app.ui.adapter.WalletRecordAdapter;
import com.pridatra.app.ui.fragment.EmptyFragment;
import com.pridatra.app.ui.fragment.RefreshFragment;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.GridItemDecoration;
import com.pridatra.app.view.NestedRecyclerView;
import com.pridatra.app.view.VerticalDecoration;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All state lives on this instance: datas and currentPos describe the walkthrough, and clicking
 * gates the tap handlers. datas is filled only by initDatas, which initViewAndData calls after the
 * bound views are available.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Holds the single inflated step view and receives taps through the click-filtered listener
     * set in initDatas.
     */
    @BindView(R.id.mFrameContent)
    FrameLayout mFrameContent;
    /**
     * Shows the current step's background drawable. It also serves as the view whose postDelayed
     * schedules the marquee message after the last step of types 0 and 3.
     */
    @BindView(R.id.mImageView)
    ImageView mImageView;


    /**
     * Steps in display order, indexed by currentPos. Nothing adds to it after initDatas.
     */
    private List<Item> datas = new ArrayList<>();
    private boolean clicking = false; //防止重复点击

    /**
     * Opens nothing while Constant.auditOrclose is true. Without a subtype extra, subtype reads as
     * 0, which for type 3 keeps the extra first step.
     */
    public static void start(Context context, int type) {
        if (!Constant.auditOrclose) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * subtype matters only for type 3: any value other than 0 drops the layoutType 7 step, so that
     * guide has three steps instead of four.
     */
    public static void start(Context context, int type, int subtype) {
        if (!Constant.auditOrclose) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("subtype", subtype);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViewAndData() {
        // Sends the analytics event each time the guide is entered, before the extras are read.
        MobclickAgent.onEvent(AppManager.getsApplication(), "GuidePageEnter");
        // A missing extra reads as 0, which selects the four-step group 0 walkthrough.
        type = getIntent().getIntExtra("type", 0);
        subtype = getIntent().getIntExtra("subtype", 0);
        getImmersionBar().fitsSystemWindows(true).statusBarColor(R.color.bg_black)
                .navigationBarColor(R.color.bg_black).init();
        // Runs last, because it needs type and subtype set and draws the first step into the bound
        // views.
        initDatas();
    }

    /**
     * Index of the shown step. It starts at 0 and is moved only by getNext.
     */
    private int currentPos = 0;
    private int type = 0;
    private int subtype = 0;

    //layoutType 1,2,3,7,11,12 评论框
    //layoutType 2,3 押注信息框
    private void initDatas() {
        // Types 0, 1 and 3 write false to their own preference key ("roomGuide", "moreGuide",
        // "usercenter"); type 4 writes none. Step counts: type 0 has 4, type 1 has 2, type 3 has 4
        // when subtype is 0 and 3 otherwise, and type 4 has 2. Any other type adds nothing.
        switch (type) {
            case 0:
                // Arguments are (background, group, layoutType), and group always equals the type
                // that added the step.
                datas.add(new Item(R.drawable.bg_group_1, 0, 1));
                datas.add(new Item(R.drawable.bg_group_1, 0, 2));
                datas.add(new Item(R.drawable.bg_group_2, 0, 3));
                datas.add(new Item(R.drawable.bg_group_2, 0, 4));
                SPUtil.getInstance().setBoolean("roomGuide",false);
                break;
            case 1:
                datas.add(new Item(R.drawable.bg_group_3, 1, 5));
                datas.add(new Item(R.drawable.bg_group_3, 1, 6));
                SPUtil.getInstance().setBoolean("moreGuide",false);
                break;
            case 2:
                // Type 2 has no steps: the guide closes at once.
                finish();
                return;

            case 3:
                if (subtype == 0) {
                    datas.add(new Item(R.drawable.bg_group_1, 3, 7));
                }
                datas.add(new Item(R.drawable.bg_group_4, 3, 8));
                datas.add(new Item(R.drawable.bg_group_5, 3, 9));
                datas.add(new Item(R.drawable.bg_group_6, 3, 10));
                SPUtil.getInstance().setBoolean("usercenter",false);
                break;
            case 4:
                datas.add(new Item(R.drawable.bg_group_5, 4, 11));
                datas.add(new Item(R.drawable.bg_group_6, 4, 12));
                break;

        }
        // setCurrentGuideView reads datas.get(currentPos), so at least one step must be present
        // here. Only types 0, 1, 3 and 4 add any.
        setCurrentGuideView();
        // Installed after the first step is drawn. Every frame tap goes through the click filter
        // before reaching nextClick.
        mFrameContent.setOnClickListener(new GuideActivity$1(this));
    }

    /**
     * Moves currentPos forward one step, or to -1 when it is already on the last step. Example
     * with 2 steps: 0 becomes 1, and 1 becomes -1. nextClick calls this only after isLast is
     * false, so from there the -1 branch does not occur.
     */
    private int getNext() {
        if (currentPos < datas.size() - 1) {
            currentPos++;
        } else {
            currentPos = -1;
        }
        return currentPos;
    }

    /**
     * Shared by the frame listener and by every ACTION_UP handler on the mock lists. Taps arriving
     * while clicking is true are dropped. Example for type 1 (2 steps): the first tap finds
     * currentPos 0 not last and moves to step 1 (layoutType 6); the second tap finds it last and
     * finishes.
     */
    final void nextClick() {
        if (clicking) {
            return;
        }
        clicking = true;
        // The last-step action depends on type. Types 1 and 2 only finish. Type 4 opens
        // MainActivity and finishes. Types 0 and 3 request horn messages, open MainActivity, and
        // return with clicking still set.
        if (isLast()) {
            Log.e("setCurrentGuideView", "isLast " + currentPos + " type is " + type);
            switch (type) {
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 3:
                    // onFinish closes the guide. onSuccess builds marquee content for the
                    // "WALLET_MASK_END" key from the returned list. onError does nothing, so
                    // closing depends on onFinish being reached.
                    CommonRequest.getHornMsg(new ApiCallback<List<HornMsg>>() {
                        @Override
                        public void onFinish() {
                            GuideActivity.this.finish();
                        }

                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(List<HornMsg> list) {
                            // May yield null, and in that case nothing is queued.
                            RoomContent roomContent = RoomContentHelper.genRoomContent("WALLET_MASK_END", list);
                            Log.e("roomContent", "WALLET_MASK_END " + (roomContent != null ? roomContent.getContent() : null));
                            if (roomContent != null) {
                                // The Runnable runs on the UI thread 3000 ms later, after the
                                // guide may already be gone. It captures roomContent from this
                                // callback.
                                mImageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again when the delay ends rather than when the
                                        // request returns, so a change to the flag during those 3
                                        // seconds still stops the enqueue.
                                        if (Constant.auditOrclose) return;
                                        MarqueQueueManager.getInstance().enQueue(roomContent);
                                    }
                                }, 3000);
                            }
                        }
                    });
                    // Started before the request above completes; the finish is left to the
                    // callback's onFinish, and clicking stays set so further taps wait for it.
                    MainActivity.start(this);


                    return;
                case 4:
                    // Unlike types 0 and 3, this makes no request and closes the guide at once.
                    MainActivity.start(this);
                    finish();
                    break;
                case 0:
                    // Same flow as type 3, except the marquee key is "BET_MASK_END" and onFinish
                    // and onError also log.
                    CommonRequest.getHornMsg(new ApiCallback<List<HornMsg>>() {
                        @Override
                        public void onFinish() {
                            Log.e("roomContent", "onFinish ");
                            GuideActivity.this.finish();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Log.e("roomContent", "onError ");
                        }

                        @Override
                        public void onSuccess(List<HornMsg> list) {

                            RoomContent roomContent = RoomContentHelper.genRoomContent("BET_MASK_END", list);
                            Log.e("roomContent", "BET_MASK_END " + (roomContent != null ? roomContent.getContent() : null));
                            if (roomContent != null) {
                                mImageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Constant.auditOrclose) return;
                                        MarqueQueueManager.getInstance().enQueue(roomContent);
                                    }
                                }, 3000);
                            }
                        }
                    });

                    // Opened right away while the request is still running. The return skips the
                    // reset of clicking at the end, so further taps are ignored until onFinish
                    // closes the guide.
                    MainActivity.start(this);
                    return;
            }

        } else {
            // Any step before the last: advance, then redraw the new step in place.
            getNext();
            setCurrentGuideView();
            Log.e("setCurrentGuideView", "getNext " + currentPos);
        }
        // Cleared before returning, except after the last step of type 0 or 3, which waits for its
        // request to finish the guide.
        clicking = false;
    }

    /**
     * True when currentPos is the final index, for example 3 when datas holds 4 steps.
     */
    private boolean isLast() {
        return currentPos == (datas.size() - 1);
    }

    /**
     * Draws the step at currentPos. It sets the background from the Item, inflates one layout
     * chosen by layoutType, and fills it. Types 1, 7 and 11 get the comment mock. Types 2 and 3
     * get the room mock without messages plus the bet list. 4 gets the bet records, 5 and 6 the
     * live room list, 8 the screen with wallet and shop hidden, 9 the coin records and 10 the
     * shop. 12 gets comments plus hidden menu items.
     */
    private void setCurrentGuideView() {
        Item item = datas.get(currentPos);
        // Reads the same element that item already holds.
        mImageView.setImageResource(datas.get(currentPos).getResId());
        View guideView = null;
        switch (item.getLayoutType()) {
            case 1:
                // Inflated with no parent, so the root's layout_ attributes are dropped. addView
                // then gives the view FrameLayout's default match_parent size.
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_1, null);
                initComment(guideView, true);
                break;
            case 2:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_3, null);
                initComment(guideView, false);
                initBetList(guideView);
                break;
            case 3:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_4, null);
                initComment(guideView, false);
                initBetList(guideView);
                break;
            case 4:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_5, null);
                initGuide5_1(guideView);
                break;
            case 5:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_7, null);
                initGuide7_1(guideView);

                break;
            case 6:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_8, null);
                initGuide7_1(guideView);

                break;
            case 7:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_9, null);
                initComment(guideView, true);

                break;
            case 8:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_10, null);
                initGuide10_1(guideView);

                break;
            case 9:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_11, null);
                initGuide11_1(guideView);

                break;
            case 10:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_12, null);
                initGuide12_1(guideView);

                break;
            case 11:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_2, null);
                initComment(guideView, true);

                break;
            case 12:
                guideView = LayoutInflater.from(this).inflate(R.layout.guide_6, null);
                initComment(guideView, true);
                initGuide6_1(guideView);

                break;
        }
        // A layoutType with no case leaves guideView null, and the previous step's view stays on
        // screen.
        if (guideView != null) {
            // Clears the previous step first so the frame holds exactly one step view.
            mFrameContent.removeAllViews();
            mFrameContent.addView(guideView);
        }
    }

    /**
     * Fills the bet record mock: an empty left title, a hidden filter icon, two tabs and six
     * sample BetRecords. Lifting a finger on the list advances the guide.
     */
    private void initGuide5_1(View guideView) {
        ((TextView) guideView.findViewById(R.id.tv_left)).setText("");
        ImageView mImgMenu = guideView.findViewById(R.id.mImg_right1);
        mImgMenu.setImageResource(R.drawable.ic_filter);
        mImgMenu.setVisibility(View.GONE);

        // The two tab titles, one per tab entity built below. TabEntity gets 0 for both of its
        // icon arguments.
        String[] mTitles = {"未结算", "已结算"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        ((CommonTabLayout) guideView.findViewById(R.id.tab_layout)).setTabData(mTabEntities);
        RecyclerView recyclerView = guideView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<BetRecord> datas = new ArrayList<>();
        BetRecord betRecord = new BetRecord();
        betRecord.setBetName("主播击杀单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(8);
        betRecord.setGuidRes(R.drawable.ic_guide_head_1);
        datas.add(betRecord);


        BetRecord betRecord1 = new BetRecord();
        betRecord1.setBetName("主播击杀单双");
        betRecord1.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord1.setBetCoin(100);
        betRecord1.setBetOdds("1.88");
        betRecord1.setBetTeam("");
        betRecord1.setBetTime("2021-04-31 12:00");
        betRecord1.setStage(4);
        betRecord1.setGuidRes(R.drawable.ic_guide_head_2);
        datas.add(betRecord1);


        BetRecord betRecord2 = new BetRecord();
        betRecord2.setBetName("主播击杀单双");
        betRecord2.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord2.setBetCoin(100);
        betRecord2.setBetOdds("1.88");
        betRecord2.setBetTeam("");
        betRecord2.setBetTime("2021-04-31 12:00");
        betRecord2.setStage(2);
        betRecord2.setGuidRes(R.drawable.ic_guide_head_3);
        datas.add(betRecord2);

        BetRecord betRecord3 = new BetRecord();
        betRecord3.setBetName("主播死亡单双");
        betRecord3.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord3.setBetCoin(100);
        betRecord3.setBetOdds("1.88");
        betRecord3.setBetTeam("");
        betRecord3.setBetTime("2021-04-31 12:00");
        betRecord3.setStage(4);
        betRecord3.setGuidRes(R.drawable.ic_guide_head_4);
        datas.add(betRecord3);


        BetRecord betRecord4 = new BetRecord();
        betRecord4.setBetName("主播死亡单双");
        betRecord4.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord4.setBetCoin(100);
        betRecord4.setBetOdds("1.88");
        betRecord4.setBetTeam("");
        betRecord4.setBetTime("2021-04-31 12:00");
        betRecord4.setStage(1);
        betRecord4.setGuidRes(R.drawable.ic_guide_head_5);
        datas.add(betRecord4);


        BetRecord betRecord5 = new BetRecord();
        betRecord5.setBetName("主播死亡单双");
        betRecord5.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord5.setBetCoin(100);
        betRecord5.setBetOdds("1.88");
        betRecord5.setBetTeam("");
        betRecord5.setBetTime("2021-04-31 12:00");
        betRecord5.setStage(3);
        betRecord5.setGuidRes(R.drawable.ic_guide_head_6);
        datas.add(betRecord5);


        // The local datas here shadows the activity's step list and holds only the six sample
        // bets.
        UnSettleAdapter unSettleAdapter = new UnSettleAdapter(datas);
        recyclerView.setAdapter(unSettleAdapter);
        // Returning true consumes every touch, so the list cannot scroll or react to item clicks.
        // Only ACTION_UP advances, which happens once per gesture, so a drag also counts as one
        // tap when the finger lifts.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();

                }
                return true;
            }
        });
    }

    /**
     * Used for layoutType 12 after initComment, hiding two controls of the guide_6 layout.
     */
    private void initGuide6_1(View guideView) {
        guideView.findViewById(R.id.lin_more).setVisibility(View.GONE);
        guideView.findViewById(R.id.iv_menu).setVisibility(View.GONE);
    }

    /**
     * Fills the live room mock for layoutTypes 5 and 6: a looping one-image banner, seven tabs
     * backed by empty fragments, and a grid of eight sample rooms that advances the guide on tap.
     */
    private void initGuide7_1(View guideView) {
        String[] mTitles = {"推荐", "预言", "王者荣耀", "英雄联盟", "绝地求生", "和平精英", "其他"};

        // The banner's only image is a local drawable id, and onBindView loads it with 4dp rounded
        // corners.
        List<Integer> guides = new ArrayList();
        guides.add(R.drawable.ic_banner_loacal);
        Banner banner = guideView.findViewById(R.id.banner);
        // Registers the activity as the banner's lifecycle observer, then configures a 5dp circle
        // indicator and auto-loop every 5000 ms.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new BannerImageAdapter<Integer>(guides) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                        GlideImgManager.loadCornerImage(holder.itemView.getContext(), data, holder.imageView, CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
                    }
                })
                .setIndicator(new CircleIndicator(this))
                .setIndicatorWidth(CommonUtil.dp2px(this, 5), CommonUtil.dp2px(this, 5))
                .setIndicatorHeight(CommonUtil.dp2px(this, 5))
                .setIndicatorSpace(CommonUtil.dp2px(this, 5))
                .setBannerRound2(CommonUtil.dp2px(this, 4))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, CommonUtil.dp2px(this, 5)))
                .setIndicatorSelectedColorRes(R.color.color_FFA800)
                .setIndicatorNormalColorRes(R.color.color_8cffffff)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setStartPosition(400)
                .setUserInputEnabled(true)
                .setIntercept(true)
                .setNestedScrollingEnabled(true);
        banner.start();

        SlidingTabLayout sliding_tabLayout = guideView.findViewById(R.id.tab_layout);
        ViewPager viewPager = guideView.findViewById(R.id.vp_content);
        List<Integer> subLiveTypeList = new ArrayList<>();
        ArrayList<RefreshFragment> mFragments = new ArrayList<>();
        // Builds one EmptyFragment and one -1 entry per title, so the pager, the sub-type list and
        // the seven tabs stay the same length.
        for (int i = 0; i < mTitles.length; i++) {
            EmptyFragment emptyFragment = new EmptyFragment();
            mFragments.add(emptyFragment);
            subLiveTypeList.add(-1);
        }
        // Uses this activity's fragment manager, so each time layoutType 5 or 6 is drawn a new
        // adapter is attached to the new ViewPager.
        PagerAdapter mAdapter = new BasePositionFragmentPagerAdapter(getSupportFragmentManager(), mFragments, subLiveTypeList);
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
        sliding_tabLayout.setViewPager(viewPager, mTitles);
        // The first tab is styled as selected (sp_20, fake bold) and the rest as sp_14.
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        int tabCount = sliding_tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView titleView = sliding_tabLayout.getTitleView(i);
            if (i == 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_20));
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_14));
            }
        }


        // Eight sample rooms. Only the first differs in isVirtual and isPredictRoom (both 0) and
        // maxHeat (10 rather than 1 or 2).
        List<LiveRoom> liveRooms = new ArrayList<>();
        LiveRoom liveRoom10 = new LiveRoom();
        liveRoom10.setNickname("诺尼王真人");
        liveRoom10.setLiveMode(1);
        liveRoom10.setIsVirtual(0);
        liveRoom10.setGameName("英雄联盟");
        liveRoom10.setMaxHeat(10);
        liveRoom10.setIsPredictRoom(0);
        liveRoom10.setGuidRes(R.drawable.ic_guide_room_1);
        liveRoom10.setGuidicRes(R.drawable.ic_guide_head_1);
        liveRooms.add(liveRoom10);


        LiveRoom liveRoom = new LiveRoom();
        liveRoom.setNickname("呆妹儿");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("英雄联盟");
        liveRoom.setMaxHeat(1);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_2);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_2);
        liveRooms.add(liveRoom);

        LiveRoom liveRoom1 = new LiveRoom();
        liveRoom1.setNickname("返工");
        liveRoom1.setLiveMode(1);
        liveRoom1.setIsVirtual(1);
        liveRoom1.setGameName("欢乐斗地主");
        liveRoom1.setMaxHeat(2);
        liveRoom1.setIsPredictRoom(1);
        liveRoom1.setGuidRes(R.drawable.ic_guide_room_8);
        liveRoom1.setGuidicRes(R.drawable.ic_guide_head_5);
        liveRooms.add(liveRoom1);

        LiveRoom liveRoom2 = new LiveRoom();
        liveRoom2.setNickname("沐沐");
        liveRoom2.setLiveMode(1);
        liveRoom2.setIsVirtual(1);
        liveRoom2.setGameName("CSGO");
        liveRoom2.setMaxHeat(2);
        liveRoom2.setIsPredictRoom(1);
        liveRoom2.setGuidRes(R.drawable.ic_guide_room_9);
        liveRoom2.setGuidicRes(R.drawable.ic_guide_head_4);
        liveRooms.add(liveRoom2);


        LiveRoom liveRoom3 = new LiveRoom();
        liveRoom3.setNickname("半仙");
        liveRoom3.setLiveMode(1);
        liveRoom3.setIsVirtual(1);
        liveRoom3.setGameName("CSGO");
        liveRoom3.setMaxHeat(2);
        liveRoom3.setIsPredictRoom(1);
        liveRoom3.setGuidRes(R.drawable.ic_guide_room_12);
        liveRoom3.setGuidicRes(R.drawable.ic_guide_head_3);
        liveRooms.add(liveRoom3);


        LiveRoom liveRoom4 = new LiveRoom();
        liveRoom4.setNickname("邦Sa");
        liveRoom4.setLiveMode(1);
        liveRoom4.setIsVirtual(1);
        liveRoom4.setGameName("炉石传说");
        liveRoom4.setMaxHeat(2);
        liveRoom4.setIsPredictRoom(1);
        liveRoom4.setGuidRes(R.drawable.ic_guide_room_11);
        liveRoom4.setGuidicRes(R.drawable.ic_guide_head_6);
        liveRooms.add(liveRoom4);


        LiveRoom liveRoom5 = new LiveRoom();
        liveRoom5.setNickname("微笑");
        liveRoom5.setLiveMode(1);
        liveRoom5.setIsVirtual(1);
        liveRoom5.setGameName("跑跑卡丁车");
        liveRoom5.setMaxHeat(2);
        liveRoom5.setIsPredictRoom(1);
        liveRoom5.setGuidRes(R.drawable.ic_guide_room_1);
        liveRoom5.setGuidicRes(R.drawable.ic_guide_head_7);
        liveRooms.add(liveRoom5);

        LiveRoom liveRoom6 = new LiveRoom();
        liveRoom6.setNickname("骚男");
        liveRoom6.setLiveMode(1);
        liveRoom6.setIsVirtual(1);
        liveRoom6.setGameName("王者荣耀");
        liveRoom6.setMaxHeat(2);
        liveRoom6.setIsPredictRoom(1);
        liveRoom6.setGuidRes(R.drawable.ic_guide_room_3);
        liveRoom6.setGuidicRes(R.drawable.ic_guide_head_1);
        liveRooms.add(liveRoom6);


        LiveRoom liveRoom7 = new LiveRoom();
        liveRoom7.setNickname("尤_里");
        liveRoom7.setLiveMode(1);
        liveRoom7.setIsVirtual(1);
        liveRoom7.setGameName("英雄联盟");
        liveRoom7.setMaxHeat(2);
        liveRoom7.setIsPredictRoom(1);
        liveRoom7.setGuidRes(R.drawable.ic_guide_room_2);
        liveRoom7.setGuidicRes(R.drawable.ic_guide_head_2);
        liveRooms.add(liveRoom7);


        RecyclerView rv_list = guideView.findViewById(R.id.rv_list);
        // Two columns. A view cache of 10 is more than the eight rooms.
        rv_list.setLayoutManager(new GridLayoutManager(this, 2));
        rv_list.setItemViewCacheSize(10);
        MoreAdapter moreAdapter = new MoreAdapter(liveRooms, null);
        rv_list.setAdapter(moreAdapter);
        // Same consume-all touch rule as the bet record list, so one lifted finger means one
        // nextClick.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }


    /**
     * INVISIBLE rather than GONE keeps these two blocks' space, so the rest of the layout does not
     * shift.
     */
    private void initGuide10_1(View guideView) {
        guideView.findViewById(R.id.lin_wallet).setVisibility(View.INVISIBLE);
        guideView.findViewById(R.id.lin_shop).setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the wallet mock: the back, recharge and send buttons are hidden, and eight identical
     * coin records are shown.
     */
    private void initGuide11_1(View guideView) {
        guideView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        guideView.findViewById(R.id.mImgRecharge).setVisibility(View.GONE);
        guideView.findViewById(R.id.mImgSend).setVisibility(View.GONE);

        RecyclerView rv_record = guideView.findViewById(R.id.rv_record);
        List<CoinRecord> recordList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            CoinRecord coinRecord = new CoinRecord();
            coinRecord.setShowTradeName("赠送金币");
            coinRecord.setSecondsTime("2021-5-18 12:00");
            coinRecord.setDetailContent("赠送方 19900000000");
            recordList.add(coinRecord);
        }
        rv_record.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        WalletRecordAdapter adapter = new WalletRecordAdapter(recordList);
        adapter.setEmptyView(new EmptyView(this));
        rv_record.setAdapter(adapter);
        // Same consume-all touch rule as the other mock lists.
        rv_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();

                }
                return true;
            }
        });
    }

    /**
     * Fills the shop mock with one non-recommended item followed by four rounds of five
     * recommended items, 1 + 4 × 5 = 21 entries, in a two-column grid with 10dp spacing.
     */
    private void initGuide12_1(View guideView) {
        guideView.findViewById(R.id.iv_back).setVisibility(View.GONE);

        List<ShopItemInfo> mData = new ArrayList<>();
        ShopItemInfo itemInfo0 = new ShopItemInfo();
        itemInfo0.setImgUrl("");
        itemInfo0.setName("腾讯QQ币");
        itemInfo0.setAfterDiscountPrice("1");
        itemInfo0.setPrice("111");
        itemInfo0.setDiscountRate(1);
        itemInfo0.setIsRecommend(0);
        itemInfo0.setOnceMinBuyNum(1);
        itemInfo0.setOnceMaxBuyNum(2);
        mData.add(itemInfo0);
        for (int i = 0; i < 4; i++) {
            ShopItemInfo itemInfo = new ShopItemInfo();
            itemInfo.setImgUrl("");
            itemInfo.setName("京东体验卡");
            itemInfo.setAfterDiscountPrice("1");
            itemInfo.setPrice("111");
            itemInfo.setDiscountRate(1);
            itemInfo.setIsRecommend(1);
            itemInfo.setOnceMinBuyNum(1);
            itemInfo.setOnceMaxBuyNum(2);
            itemInfo.setGuideRes(R.drawable.ic_guide_room_4);
            mData.add(itemInfo);

            ShopItemInfo itemInfo1 = new ShopItemInfo();
            itemInfo1.setImgUrl("");
            itemInfo1.setName("5元话费充值卡");
            itemInfo1.setAfterDiscountPrice("1");
            itemInfo1.setPrice("111");
            itemInfo1.setDiscountRate(1);
            itemInfo1.setIsRecommend(1);
            itemInfo1.setOnceMinBuyNum(1);
            itemInfo1.setOnceMaxBuyNum(2);
            itemInfo1.setGuideRes(R.drawable.ic_guide_room_5);
            mData.add(itemInfo1);


            ShopItemInfo itemInfo2 = new ShopItemInfo();
            itemInfo2.setImgUrl("");
            itemInfo2.setName("100元京东/天猫卡");
            itemInfo2.setAfterDiscountPrice("1");
            itemInfo2.setPrice("111");
            itemInfo2.setDiscountRate(1);
            itemInfo2.setIsRecommend(1);
            itemInfo2.setOnceMinBuyNum(1);
            itemInfo2.setOnceMaxBuyNum(2);
            itemInfo2.setGuideRes(R.drawable.ic_guide_room_6);
            mData.add(itemInfo2);


            ShopItemInfo itemInfo3 = new ShopItemInfo();
            itemInfo3.setImgUrl("");
            itemInfo3.setName("PUBG脏背心");
            itemInfo3.setAfterDiscountPrice("1");
            itemInfo3.setPrice("111");
            itemInfo3.setDiscountRate(1);
            itemInfo3.setIsRecommend(1);
            itemInfo3.setOnceMinBuyNum(1);
            itemInfo3.setOnceMaxBuyNum(2);
            itemInfo3.setGuideRes(R.drawable.ic_guide_room_66);
            mData.add(itemInfo3);

            ShopItemInfo itemInfo4 = new ShopItemInfo();
            itemInfo4.setImgUrl("");
            itemInfo4.setName("DOTA2魅影帔纱");
            itemInfo4.setAfterDiscountPrice("1");
            itemInfo4.setPrice("111");
            itemInfo4.setDiscountRate(1);
            itemInfo4.setIsRecommend(1);
            itemInfo4.setOnceMinBuyNum(1);
            itemInfo4.setOnceMaxBuyNum(2);
            itemInfo4.setGuideRes(R.drawable.ic_guide_room_1);
            mData.add(itemInfo4);
        }

        RecyclerView rv_record = guideView.findViewById(R.id.rv_record);
        rv_record.setLayoutManager(new GridLayoutManager(this, 2));
        rv_record.addItemDecoration(new GridItemDecoration(2, CommonUtil.dp2px(this, 10), false));
        ShopAdapter adapter = new ShopAdapter(mData, this);
        adapter.setEmptyView(new EmptyView(this));
        rv_record.setAdapter(adapter);
        // Same consume-all touch rule, so the grid cannot scroll and a lifted finger advances the
        // guide.
        rv_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }

    /**
     * Prepares the mock live room shared by layoutTypes 1, 2, 3, 7, 11 and 12. It sets fixed
     * images, shows the bottom bar and comment frame, and hides the service, start, time and
     * disabled-bet views. When isShowComment is true it also fills nine sample messages.
     */
    private void initComment(View guideView, boolean isShowComment) {
        AnimatorLove animLove = guideView.findViewById(R.id.anim_love);
        // canShow returning false keeps the love animation from showing in the guide.
        animLove.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return false;
            }
        });
        // Returning false does not consume the touch, so the view's own touch handling still runs.
        animLove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ((ImageView) guideView.findViewById(R.id.iv_avatar)).setImageResource(R.drawable.ic_guide_head_1);
        ((ImageView) guideView.findViewById(R.id.iv_game_logo)).setImageResource(R.drawable.ic_guide_head_2);
        ((ImageView) guideView.findViewById(R.id.mImgFengmian)).setImageResource(R.drawable.ic_guide_bg_1);
        guideView.findViewById(R.id.mLinSer).setVisibility(View.GONE);
        guideView.findViewById(R.id.lin_bottom).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.iv_bet_disable).setVisibility(View.GONE);
        guideView.findViewById(R.id.fl_comment).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.mTvStart).setVisibility(View.GONE);
        guideView.findViewById(R.id.mTvTime).setVisibility(View.GONE);
        // False for layoutTypes 2 and 3, where the bet list replaces the messages and rv_comment
        // gets no adapter or tap handler.
        if (isShowComment) {
            List<RoomMessage> datas = new ArrayList<>();
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setAtUserName("洪政委");
            roomMessage.setFromUserName("洪政委");
            roomMessage.setContent("来了来了,他迈着轻快的小碎步");
            datas.add(roomMessage);

            RoomMessage roomMessage3 = new RoomMessage();
            roomMessage3.setAtUserName("小陈同学");
            roomMessage3.setFromUserName("小陈同学");
            roomMessage3.setContent("直播间刚开始");
            datas.add(roomMessage3);
            RoomMessage roomMessage2 = new RoomMessage();
            roomMessage2.setAtUserName("小陈同学");
            roomMessage2.setFromUserName("小陈同学");
            roomMessage2.setContent("直播间刚开始，来了来了,他迈着轻快的小碎步");
            datas.add(roomMessage2);
            RoomMessage roomMessage1 = new RoomMessage();
            roomMessage1.setAtUserName("小陈同学");
            roomMessage1.setFromUserName("小陈同学");
            roomMessage1.setContent("嗯嗯第一把");
            datas.add(roomMessage1);

            RoomMessage roomMessage00 = new RoomMessage();
            roomMessage00.setAtUserName("洪政委");
            roomMessage00.setFromUserName("洪政委");
            roomMessage00.setContent("来了来了,他迈着轻快的小碎步");
            datas.add(roomMessage00);


            RoomMessage roomMessage33 = new RoomMessage();
            roomMessage33.setAtUserName("洪政委");
            roomMessage33.setFromUserName("洪政委");
            roomMessage33.setContent("来了来了");
            datas.add(roomMessage33);

            RoomMessage roomMessage333 = new RoomMessage();
            roomMessage333.setAtUserName("电风扇");
            roomMessage333.setFromUserName("电风扇");
            roomMessage333.setContent("赢了赢了");
            datas.add(roomMessage333);

            RoomMessage roomMessage334 = new RoomMessage();
            roomMessage334.setAtUserName("似懂非懂是");
            roomMessage334.setFromUserName("似懂非懂是");
            roomMessage334.setContent("不一定");
            datas.add(roomMessage334);

            RoomMessage roomMessag335 = new RoomMessage();
            roomMessag335.setAtUserName("斯蒂芬");
            roomMessag335.setFromUserName("斯蒂芬");
            roomMessag335.setContent("666");
            datas.add(roomMessag335);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // Stacking from the end keeps the messages against the bottom edge like a chat feed.
            linearLayoutManager.setStackFromEnd(true);
            NestedRecyclerView rv_comment = guideView.findViewById(R.id.rv_comment);
            rv_comment.setLayoutManager(linearLayoutManager);
            rv_comment.addItemDecoration(new VerticalDecoration(this, R.drawable.bg_decoration_5));
            AlphaStyle.setupAlphaStyle(this, rv_comment);
            CommentAdapter adapter = new CommentAdapter(datas);
            rv_comment.setAdapter(adapter);
            // Tapping the message list advances the guide, and the true return stops it from
            // scrolling.
            rv_comment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        nextClick();
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Fills the bet list mock with a fixed round title and three BetGroups. For i = 1, 2, 3,
     * stage, status and itemStatus are all set to i. Each group has two 200-coin options with
     * rates 4.34 and 1.34.
     */
    private void initBetList(View guideView) {
        ((TextView) guideView.findViewById(R.id.tv_name)).setText("第三局 进行中");
        LinearLayoutManager recycleLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        RecyclerView rv_list = guideView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(recycleLayoutManager);
        // A view cache of 100 is far more than the three groups.
        rv_list.setItemViewCacheSize(100);

        List<BetGroup> datas = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            List<BetGroup.ItemsBean> betGroupDatas = new ArrayList<>();
            BetGroup betGroup = new BetGroup();
            betGroup.setStage(i);
            betGroup.setStatus(i);
            betGroup.setName("主播所在阵营");
            BetGroup.ItemsBean itemsBean = new BetGroup.ItemsBean();
            itemsBean.setItemStatus(i);
            itemsBean.setBetCoinCount(200.0);
            itemsBean.setRate(4.34);
            itemsBean.setValue("蓝方");

            BetGroup.ItemsBean itemsBean1 = new BetGroup.ItemsBean();
            itemsBean1.setItemStatus(i);
            itemsBean1.setBetCoinCount(200.0);
            itemsBean1.setRate(1.34);
            itemsBean1.setValue("红方");
            betGroupDatas.add(itemsBean);
            betGroupDatas.add(itemsBean1);


            betGroup.setItems(betGroupDatas);
            datas.add(betGroup);

        }
        // An empty LiveRoom is passed, so the adapter gets no room data.
        LiveRoom liveRoom = new LiveRoom();
        AnchorBetAdapter dataAdapter = new AnchorBetAdapter(datas, liveRoom);
        dataAdapter.bindToRecyclerView(rv_list);
        // Tapping the bet list advances the guide; the true return blocks scrolling and item
        // clicks.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }

    /**
     * Fills a three-column grid of six amount choices with 12dp spacing, and tapping it advances
     * the guide. No case in setCurrentGuideView calls it.
     */
    private void initGuide4(View guideView) {
        RecyclerView rvlist = guideView.findViewById(R.id.rvlist);
        rvlist.setLayoutManager(new GridLayoutManager(this, 3));
        rvlist.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(this, 12), false));

        List<String> betPayDatas = new ArrayList<>();
        betPayDatas.add("5");
        betPayDatas.add("50");
        betPayDatas.add("200");
        betPayDatas.add("1000");
        betPayDatas.add("5000");
        betPayDatas.add("max");
        BetPayAdapter betPayAdapter = new BetPayAdapter(betPayDatas);
        rvlist.setAdapter(betPayAdapter);
        rvlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One walkthrough step. resId is the background drawn into mImageView, layoutType picks the
     * case in setCurrentGuideView, and group records which type added it.
     */
    class Item implements Serializable {
        private int group;
        private int layoutType;
        private int resId;

        /**
         * Argument order is (resId, group, layoutType), which differs from the field order above.
         */
        Item(int resId, int group, int layoutType) {
            this.resId = resId;
            this.group = group;
            this.layoutType = layoutType;
        }

        public int getGroup() {
            return group;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public int getResId() {
            return resId;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

}
