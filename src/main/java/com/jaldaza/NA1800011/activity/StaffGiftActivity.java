/*
 * Shows one staff member's profile, passed as a StaffGift parcel, with a grid of gifts the user
 * can give for points. Each onResume requests base info with GetBasicStaffGiftInfoTask, and
 * setBasicInfo stores the point balance, gift list, message texts and four evaluation labels in
 * fields. Tapping a gift builds a GiveGift from that gift, the staff, the shop and those stored
 * texts and shows StaffGiftGiveDialog, or a shortage notice if points are too few. When
 * GivePointChipTask succeeds the dialog closes, the balance and given total are updated on screen
 * and in staffGift, and a thanks dialog is shown.
 */
package com.jaldaza.NA1800011.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.GiftRecyclerViewAdapter;
import com.jaldaza.NA1800011.common.Checker;
import com.jaldaza.NA1800011.dialog.StaffGiftGiveDialog;
import com.jaldaza.NA1800011.dialog.ThanksGiftDialog;
import com.jaldaza.NA1800011.model.Gift;
import com.jaldaza.NA1800011.model.GiveGift;
import com.jaldaza.NA1800011.model.StaffGift;
import com.jaldaza.NA1800011.task.GetBasicStaffGiftInfoTask;
import com.jaldaza.NA1800011.task.GivePointChipTask;
import com.fenneno.activity.BaseActivity;
import com.fenneno.task.ApiTask;
import com.fenneno.view.OkDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ポイントチップ画面
 * ギフトとかいうけれど
 * 現状はポイントチップの情報を表示している画面
 */
public class StaffGiftActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// From API 33 the typed overload of getParcelableExtra is used; older releases take the
		// untyped one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			staffGift = getIntent().getParcelableExtra("StaffGift", StaffGift.class);
		} else {
			staffGift = getIntent().getParcelableExtra("StaffGift");
		}
		// shop_id is 0 when the extra is absent.
		shop_id =  getIntent().getIntExtra("shop_id",0);
		// レイアウト読み込み
		setContentView(R.layout.activity_point_chip);

		closeButton = findViewById(R.id.staff_gift_close);
		// スタッフ画像
		staffImage = findViewById(R.id.staff_image);
		// スタッフ情報(クリエーター情報)
		givenPoint = findViewById(R.id.staff_given_point);
		staffPost = findViewById(R.id.staff_post);
		staffIntroduction = findViewById(R.id.staff_introduction);
		staffName = findViewById(R.id.staff_name);
		// 所持ポイント
		myPoint = findViewById(R.id.my_point);
		// 商品
		recyclerView = findViewById(R.id.recycler);
		// Gift cells flow in rows and are centered on each line.
		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
		layoutManager.setJustifyContent(JustifyContent.CENTER);
		recyclerView.setLayoutManager(layoutManager);

		// An image path that Picasso refuses (an empty one) hides the image view.
		loadImage(staffGift.getCoverImage(), staffImage);
		setStaffInfo();

		closeButton.setOnClickListener((view) -> { doBack(); });

		Log.d("onCreate", "start onCreate");
	}

	/**
	 * onResume
	 * <p>
	 * ネットワーク状態を確認し、基本情報取得の通信を行います。
	 */
	@Override
	public void onResume() {
		// Running on every resume means the list and balance are fetched again after returning
		// from another screen.
		super.onResume();
		// The gift list and point balance are requested only while a network is connected.
		if (Checker.isNetworkConnected(this)) {
			// ネットワーク接続がある場合
			showProgressDialog();
			/** タスク実行 **/
			new GetBasicStaffGiftInfoTask(getBaseActivity()).startTask();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onApiResultMain(ApiTask task) {
		Log.d("onApiResultMain", "start onApiResultMain");
		super.onApiResultMain(task);

		if (task instanceof GetBasicStaffGiftInfoTask) {
			GetBasicStaffGiftInfoTask t = (GetBasicStaffGiftInfoTask) task;
			Log.d("GetBasicStaffGiftInfoTask", "start set");
			setBasicInfo(t);
		} else if (task instanceof GivePointChipTask) {
			GivePointChipTask t = (GivePointChipTask) task;
			if (t.isSuccess()) {
				giftGiveDialog.dismiss();
				// Storing the new balance makes later affordability checks in doGridView use it.
				my_point = t.getMyPoint();
				// The staff's total adds this result's points to the previous total, e.g. 1200 +
				// 300 = 1500, shown as "1,500" through %,d.
				int givenPoints = staffGift.getGivenPoints() + t.getGivenPoints();
				staffGift.setGivenPoints(givenPoints);
				setText(myPoint, getString(R.string.points_thld), String.format(Locale.getDefault(), "%,d", t.getMyPoint()));
				setText(givenPoint, getString(R.string.points_given), String.format(Locale.getDefault(), "%,d", givenPoints));
				// The thanks dialog uses the image of the gift last chosen in doGridView, the
				// title from the base info and the staff's message.
				new ThanksGiftDialog(this)
					.setGiftImage(giftImage)
					.setTitle(giftTitle)
					.setMessage(giftMessage)
					.setStaffName(staffGift.getName())
					.show();
			} else {
				showOkDialog(t.getProcessErrorMessage());
			}
		}
	}

	/**
	 * 指定タグのダイアログが表示中かどうか
	 */
	private boolean isSameTagDialogShowing(FragmentManager fragmentManager, String tag) {
		// Returns true only when the tagged fragment is a DialogFragment whose dialog exists and
		// is showing; a missing fragment gives false.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment instanceof DialogFragment) {
			Dialog dialog = ((DialogFragment) fragment).getDialog();
			return dialog != null && dialog.isShowing();
		}

		return false;
	}

	private void doGridView(Integer i){
		// The adapter position indexes giftArrayList, which setBasicInfo fills from the same task
		// result given to the adapter.
		gift = giftArrayList.get(i);
		// Equal points are enough: a 500-point gift opens with a balance of 500.
		if(gift.getPoint() <= my_point) {
			/* モーダルダイアログを開く処理 */
			String tag = "GiftGive";

			// Stops rapid taps from stacking a second give dialog.
			if (isSameTagDialogShowing(getSupportFragmentManager(), tag)) {
				// ブロック処理
				return;
			}
			giftImage = gift.getGiftImage();
			giftGiveDialog = StaffGiftGiveDialog.newInstance(getBaseActivity());
			GiveGift giveGift = new GiveGift();
			giveGift.setGift_id(gift.getGiftId());
			giveGift.setGift_image(giftImage);
			giveGift.setGift_name(gift.getGiftName());
			giveGift.setGift_point(gift.getPoint());
			// giftMessage holds the staff's message, set in setStaffInfo.
			giveGift.setGift_message(giftMessage);
			giveGift.setStaff_id(staffGift.getId());
			giveGift.setShop_id(shop_id);
			giveGift.setEvaluation_item_1(evaluation1);
			giveGift.setEvaluation_item_2(evaluation2);
			giveGift.setEvaluation_item_3(evaluation3);
			giveGift.setEvaluation_item_4(evaluation4);
			giveGift.setHint_message(hintMessage);
			giveGift.setIs_message(gift.getIsMessage());
			giftGiveDialog.setGift(giveGift);
			giftGiveDialog.show(getSupportFragmentManager(), tag);
		} else {
			// Shown when the gift costs more points than the balance.
			new OkDialog(getBaseActivity(), true)
				.setContent(getString(R.string.not_enough_points))
				.setButton(getString(R.string.common_ok))
				.setTitleVisibility(false)
				.show();
		}
	}

	private void loadImage(String image, ImageView imageView) {
		try {
			// Either caught exception from loading hides the view and is logged instead of ending
			// onCreate.
			Picasso.with(this).load(image).into(imageView);
		} catch (NullPointerException | IllegalArgumentException error) {
			imageView.setVisibility(View.GONE);
			Log.e("ImageLoadException:", error.getMessage());
		}
	}

	private void setBasicInfo(GetBasicStaffGiftInfoTask t) {
		// The balance is stored before the adapter is built so taps can compare against it.
		my_point = t.getMyPoint();
		setText(myPoint, getString(R.string.points_thld), my_point);
		Log.d("setBasicInfo", "my_point:"+my_point);
		Log.d("setBasicInfo", "size:"+t.getGiftList().size());
		// The adapter also receives the balance.
		setGridViewAdapter(t.getGiftList(), t.getMyPoint());
		giftTitle= t.getGiftMessage();
		hintMessage = t.getHintMessage();
		evaluation1 = t.getEvaluation1();
		evaluation2 = t.getEvaluation2();
		evaluation3 = t.getEvaluation3();
		evaluation4 = t.getEvaluation4();
		giftArrayList = t.getGiftList();
	}

	private void setGridViewAdapter(ArrayList<Gift> giftList, int point) {
		GiftRecyclerViewAdapter gift_adapter = new GiftRecyclerViewAdapter(this, giftList, point);
		recyclerView.setAdapter(gift_adapter);
		gift_adapter.setOnItemClickListener((view, position) -> { doGridView(position); });
	}

	private void setStaffInfo() {
		// The given total is shown through the format that groups digits.
		setText(givenPoint, getString(R.string.points_given), staffGift.getGivenPoints());
		setText(staffPost, staffGift.getPost());
		setText(staffName, staffGift.getName());
		setText(staffIntroduction, staffGift.getContent());
		giftMessage = staffGift.getMessage();
	}

	private void setText(TextView textView, String text) {
		textView.setText(text);
	}

	/**
	 * Plain number without grouping or format.
	 */
	private void setText(TextView textView, int num) {
		textView.setText(String.valueOf(num));
	}

	/**
	 * The text is inserted into the format as is, formatted with the default locale.
	 */
	private void setText(TextView textView, String format_text, String text) {
		textView.setText(String.format(format_text, text));
	}

	/**
	 * The number is first grouped with %,d under the default locale, e.g. 12345 becomes "12,345"
	 * in an English locale, and that string is then inserted into format_text.
	 */
	private void setText(TextView textView, String format_text, int num) {
		textView.setText(String.format(Locale.getDefault(), format_text, String.format(Locale.getDefault(), "%,d", num)));
	}

	//スタッフ画像
	private ImageView staffImage;
	//閉じるボタン
	private ImageView closeButton;
	// グリッドビュー
	private GridView gridView;

	/**
	 * 所持ポイント
	 */
	private int my_point;


 	/**
	 * /＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝コンテンツ部分＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	 */
	//スタッフ
	private StaffGift staffGift;
	//グリッドビュー部分
	private View gridLayout;
	//スタッフ名
	private TextView staffName;
	//スタッフ紹介文
	private TextView staffIntroduction;
	//スタッフポスト
	private TextView staffPost;
	//所持ポイント
	private TextView myPoint;
	//渡したポイント数
	private TextView givenPoint;
	//ギフトリスト
	private RecyclerView recyclerView;

	//ポイントチップを渡すスタッフが所属しているお店
	private int shop_id;
	//選択中のギフト
	private Gift gift;
	/**
	 * Filled by setBasicInfo; doGridView reads it by position.
	 */
	private ArrayList<Gift> giftArrayList;
	/**
	 * Image of the gift last chosen, reused by the thanks dialog.
	 */
	private String giftImage;
	/**
	 * Comes from the base info and is used as the thanks dialog's title.
	 */
	private String giftTitle;
	private String giftMessage;
	private String hintMessage;

	//ギフトを渡す
	private StaffGiftGiveDialog giftGiveDialog;


	/**
	 * Four evaluation labels from the base info, copied into each GiveGift.
	 */
	private String evaluation1;
	private String evaluation2;
	private String evaluation3;
	private String evaluation4;
}
