/*
 * Shows the shop screen: a header with the user's avatar, nickname and coin balance, a two-column
 * paged grid of goods, and a purchase flow. onResume loads page 1 when the list is empty and
 * redraws the header from UserManager's cached user. Pull-to-refresh reloads the user info, page 1
 * and the customer-service QQ, and load-more asks for the next page. getGoods either replaces or
 * appends to the shared goodsList and turns load-more on or off from the page counts.
 * GoodsDetailBottomDialog calls back into submit, then buyGoods shows a success dialog and reloads
 * the user info so the balance changes.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.adapter.ShopAdapter;
import com.pridatra.app.ui.dialog.BuyGoodsSuccessDialog;
import com.pridatra.app.ui.dialog.GoodsDetailBottomDialog;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.GridItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城界面
 */
public class ShopActivity extends BaseActivity implements GoodsDetailBottomDialog.OnSubmitListener {
	@BindView(R.id.srl_refresh)
	SmartRefreshLayout srlRefresh;
	@BindView(R.id.rv_record)
	RecyclerView rvRecord;
	@BindView(R.id.lin_content)
	LinearLayout linContent;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.mtvMoney)
	TextView mtvMoney;
	@BindView(R.id.mImgIcon)
	ImageView mImgIcon;
	@BindView(R.id.mImg_right1)
	ImageView mImg_right1;
	/**
	 * ShopAdapter holds this same list object and it is changed in place before
	 * notifyDataSetChanged, so it must never be reassigned.
	 */
	List<ShopItemInfo> goodsList = new ArrayList<>();
	ShopAdapter adapter;
	/**
	 * This is the page number the server last returned, and load-more asks for currentPage + 1.
	 */
	int currentPage = 1;
	/**
	 * Records whether Glide requests are currently running; it starts true because nothing has
	 * been paused yet.
	 */
	private boolean mAlreadyStart = true;

	@Override
	public int getLayout() {
		return R.layout.activity_shop;
	}


	/**
	 * On success the QQ is stored in UserManager; on failure only a toast is shown.
	 */
	private void getCustomerServiceQQ() {
		UserRepository.getInstance().getCustomerServiceQQ()
				.compose(RxUtil.bindToLifecycle(this))
				.subscribe(new ApiCallback<QQInfo>() {
					@Override public void onError(ApiException e) {
						ToastUtils.show(e.getMessage());
					}

					@Override public void onFinish() {}

					@Override public void onSuccess(QQInfo qqInfo) {
						UserManager.getInstance().setQQ(qqInfo.getQq());
					}
				});
	}

	private void initUser() {
		User user = UserManager.getInstance().getUser();
		// With no cached user the header keeps its current contents.
		if (UserManager.getInstance().getUser() == null) return;
		GlideImgManager.loadCircleImage(this, user.getAvatar(), mImgIcon,
				R.drawable.ic_default_head);
		tvName.setText(user.getNickname());
		mtvMoney.setText(CommonUtil.doubleToString(user.getAvailableCoin()));
	}

	private void initView() {
		linContent.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
		ivBack.setImageResource(R.drawable.ic_white_left_arrow);
		tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
		tvLeft.setText("熊猫商城");
		setStatusbar(R.color.color_FFA902, false);

		// Refresh starts three separate requests; the header is redrawn only when the user-info
		// request succeeds.
		srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				getGoods(currentPage + 1);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				CommonRequest.getUserInfo(ShopActivity.this, false, new CommonRequest.OnSuccessListener() {
					@Override public void onSuccess() {
						initUser();
					}
				});
				getGoods(1);
				getCustomerServiceQQ();
			}
		});
		rvRecord.setLayoutManager(new GridLayoutManager(this, 2));
		rvRecord.addItemDecoration(new GridItemDecoration(2, CommonUtil.dp2px(this, 10.0F), false));
		rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Image loading is paused only while a fling is settling and resumed on drag or
				// idle, which keeps fast scrolling from starting loads.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_DRAGGING://拖拽状态下 开始加载
						startGlide(true);
						break;
					case RecyclerView.SCROLL_STATE_IDLE://idle状态 开始加载
						startGlide(true);
						break;
					case RecyclerView.SCROLL_STATE_SETTLING://列表在滑动情况下 停止加载
						startGlide(false);
						break;
				}
			}
		});


		// The adapter shows a loading message until getGoods succeeds and calls
		// showDefaultMessage; item clicks go to ShopActivity$3.
		adapter = new ShopAdapter(goodsList, this);
		adapter.setEmptyView(new EmptyView(this));
		adapter.showMessage("加载中，请稍后...");
		adapter.setOnItemClickListener(new ShopActivity$3(this));
		rvRecord.setAdapter(adapter);
		getCustomerServiceQQ();
	}

	private void showBuySuccessDialog(BuyGoodsResultInfo buyGoodsResultInfo){
		new BuyGoodsSuccessDialog(buyGoodsResultInfo).show(getSupportFragmentManager());
	}

	/**
	 * This is package-visible so the item click listener can call it; the dialog reports a
	 * purchase back through submit because this activity is its OnSubmitListener.
	 */
	final void showGoodDetailDialog(ShopItemInfo info) {
		new GoodsDetailBottomDialog(info, this)
				.show(getSupportFragmentManager());
	}

	@Override
	public void initViewAndData() {
		MobclickAgent.onEvent(AppManager.getsApplication(), "MallPageEnter");
		initView();
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, ShopActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Goods are loaded on resume only while the list is empty, so coming back to a filled list
		// does not reload it, but the header is always redrawn.
		if (rvRecord != null && goodsList.size() == 0) {
			getGoods(1);
		}
		initUser();
	}

	/**
	 * Only a change of state calls Glide: while running, pausing calls pauseRequests once and
	 * repeated pauses do nothing; while paused, only a resume calls resumeRequests.
	 */
	private void startGlide(boolean isResume) {
		if (mAlreadyStart) { //当前已经开启
			if (isResume) {
				return;
			} else {
				mAlreadyStart = false;
				GlideApp.with(this).pauseRequests();
				return;
			}
		} else { //当前已经暂停
			if (isResume) {
				mAlreadyStart = true;
				GlideApp.with(this).resumeRequests();
			} else {
				return;
			}
		}
	}


	/**
	 * amount is used only for analytics, as a string, for example 12.5 becomes "12.5"; the server
	 * receives only the goods id and quantity.
	 */
	public void buyGoods(String goodId, long quantity,double amount) {
		Map<String, String> map = new HashMap<>();
		map.put("Amount", amount + "");
		MobclickAgent.onEvent(AppManager.getsApplication(),"RedeemInitiate",map);
		ShopRepository.getInstance().buyGoods(goodId, quantity)
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override public void accept(Disposable disposable) throws Exception {
						// The progress dialog opens on subscribe and closes in onFinish, whether
						// the call succeeds or fails.
						ProgressDialog.start();
					}
				})
				.compose(RxUtil.bindToLifecycle(this))
				.subscribe(new ApiCallback<BuyGoodsResultInfo>() {
					@Override public void onError(ApiException e) {
						ToastUtils.show(e.getMessage());
					}

					@Override public void onFinish() {
						ProgressDialog.stop();
					}

					@Override public void onSuccess(BuyGoodsResultInfo buyGoodsResultInfo) {
						Map<String, String> successMap = new HashMap<>();
						successMap.put("Amount", amount + "");
						MobclickAgent.onEvent(AppManager.getsApplication(),"RedeemSuccessful",successMap);

						showBuySuccessDialog(buyGoodsResultInfo);
						// User info is fetched again after a purchase so the coin balance in the
						// header shows the spent coins.
						CommonRequest.getUserInfo(ShopActivity.this, false, new CommonRequest.OnSuccessListener() {
							@Override public void onSuccess() {
								initUser();
							}
						});
					}
				});
	}


	public void getGoods(int curPage) {
		// The refresh and load-more animations and the progress dialog are all stopped in
		// onFinish, so none stay on after an error.
		ProgressDialog.start(true);
		ShopRepository.getInstance().getGoodsList(curPage, Constant.PAGE_SIZE)
				.compose(RxUtil.bindToLifecycle(this))
				.subscribe(new ApiCallback<Page<ShopItemInfo>>() {
					@Override public void onError(ApiException e) {
						ToastUtils.show(e.getMessage());
						adapter.showMessage(e);
					}

					@Override public void onFinish() {
						srlRefresh.finishRefresh();
						srlRefresh.finishLoadMore();
						ProgressDialog.stop();
					}

					@Override public void onSuccess(Page<ShopItemInfo> shopItemInfoPage) {
						// currentPage comes from the response, not from the request, so a later
						// load-more follows the server's numbering.
						currentPage = shopItemInfoPage.getCurrent();
						// Page 1 replaces the list and any other page appends to it. With pages =
						// 3, current 2 turns load-more on and current 3 turns it off.
						if (shopItemInfoPage.getCurrent() == 1) {
							goodsList.clear();
						}
						goodsList.addAll(shopItemInfoPage.getRecords());
						adapter.notifyDataSetChanged();
						if (shopItemInfoPage.getCurrent() < shopItemInfoPage.getPages()) {
							srlRefresh.setEnableLoadMore(true);
						} else {
							srlRefresh.setEnableLoadMore(false);
						}
						// This replaces the loading text that initView set.
						adapter.showDefaultMessage();
					}
				});
	}


	@OnClick({R.id.iv_back, R.id.mImg_right1, R.id.mtvRecord,R.id.mtvStatus})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.mImg_right1:
				Customer.goCustom(this);
				break;
			case R.id.mtvRecord:
				startActivity(new Intent(this, GoodsReCordActivity.class));
				break;
			case R.id.mtvStatus:
				// The unlock-coins help entry is built here with fixed text and opened directly,
				// with no request.
				Question question=new Question();
				question.setTitleLevel1("账户问题");
				question.setTitleLevel2("如何解锁金币？");
				question.setContent("1.什么是已解锁的金币？\n\n" +
						"刚刚获得的金币是未解锁状态，您不用担心，未解锁的金币依旧可以参与预言等娱乐活动，给金币解锁，已解锁的金币可以发起金币赠送。\n\n" +
						" \n\n" +
						"2.金币如何解锁？\n\n" +
						"您获得或购买的金币可以通过参与预言等娱乐活动进行解锁，每次参与娱乐活动会解锁一定数量的金币。");
				QuestionDetailActivity.start(this,question);
				break;
		}
	}

	/**
	 * A confirmation from GoodsDetailBottomDialog goes straight to the purchase request.
	 */
	@Override
	public void submit(String goodsId, long qty,double amount) {
		buyGoods(goodsId,qty,amount);
	}

}
