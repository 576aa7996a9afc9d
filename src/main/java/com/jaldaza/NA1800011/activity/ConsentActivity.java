/*
 * Shows the consent forms passed in the launching Intent, lets the user open each form's terms and
 * toggle one agreement check, and sends consent when confirmed. Rows before the form count fetch
 * terms with GetAppTermsTask and show them in a PolicyDialog; rows at or after it flip is_agree,
 * which also swaps the register button's background. The register button starts SetIsConsentTask
 * only while is_agree is true; on success the config's is_consent flag is cleared, nextFunction
 * picks the next screen and the activity finishes. is_push_button blocks further terms requests
 * until the open terms dialog is dismissed.
 */
package com.jaldaza.NA1800011.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.ConsentRecyclerViewAdapter;
import com.jaldaza.NA1800011.model.ConsentForm;
import com.jaldaza.NA1800011.task.GetAppTermsTask;
import com.jaldaza.NA1800011.task.SetIsConsentTask;
import com.jaldaza.NA1800011.view.PolicyDialog;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiTask;
import com.fenneno.util.Util;

import java.util.ArrayList;

public class ConsentActivity extends BaseActivity {

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 *            onCreateは最初に１回だけ呼ばれます。
	 *            <p>
	 *            同意画面の表示を行います。
	 *            <p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ConsentActivity", "onCreate");
		Intent intent = getIntent();

		setContentView(R.layout.activity_consent);
		// From API 33 the typed overload of getParcelableArrayListExtra is used; older releases
		// take the untyped one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			consentForms = intent.getParcelableArrayListExtra("consent", ConsentForm.class);
		} else {
			consentForms = intent.getParcelableArrayListExtra("consent");
		}
		String title = intent.getStringExtra("title");

		register_button = findViewById(R.id.register_button);
		top_title = findViewById(R.id.title);
		consentView = findViewById(R.id.consent_list);

		// The layout's own title stays unless the Intent supplies a non-empty one.
		if (title != null && !title.isEmpty()) {
			top_title.setText(title);
		}

		register_button.setOnClickListener(view -> {
			if (is_agree) {
				Util.enableWaitHandler(100, register_button, getBaseActivity());
				new SetIsConsentTask(getBaseActivity()).startTask();
			}
		});

		setConsentViewAdapter(consentForms);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * onApiResultMain
	 * <p>
	 * 通信後の処理
	 *
	 * @param task タスクの種類
	 */
	@Override
	protected void onApiResultMain(ApiTask task) {
		super.onApiResultMain(task);
		Log.d("ConsentActivity", "onApiResultMain");
		if (task instanceof SetIsConsentTask) {
			SetIsConsentTask respTask = (SetIsConsentTask) task;
			if (respTask.getSuccess()) {
				// The flag is cleared before navigation, so nextFunction and later screens see
				// consent as done.
				getConfig().is_consent = false;
				nextFunction();
				finish();
			} else {
				showErrorDialog(respTask.getError());
			}
		} else if (task instanceof GetAppTermsTask) {
			GetAppTermsTask getAppTermsTask = (GetAppTermsTask) task;
			PolicyDialog policy = new PolicyDialog(getBaseActivity())
				.SetTitle(getAppTermsTask.getTitle())
				.SetContent(getAppTermsTask.getContents());
			// Resetting the flag on dismiss is what allows another terms row to be opened.
			policy.setOnDismissListener(dialogInterface -> is_push_button = false);
			policy.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// For the back key super.onKeyDown is skipped, so the default back handling does not
			// run and doBack decides instead.
			doBack();
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void doBack() {
		// Back is ignored while a progress dialog is up, e.g. during SetIsConsentTask.
		if (isShowProgressDialog()) {
			return;
		}

		getBaseApplication().showExitDialog(this);
	}

	private void setConsentViewAdapter(ArrayList<ConsentForm> consentForms){
		Log.d("ConsentActivity", "setConsentViewAdapter");
		// bottom_item is the number of forms; with a null list it stays 0, so every position
		// counts as the agreement row. With 3 forms, positions 0 to 2 open terms and position 3
		// toggles agreement.
		int bottom_item = 0;
		if (consentForms != null)
			bottom_item = consentForms.size();
		ConsentRecyclerViewAdapter consentAdapter = new ConsentRecyclerViewAdapter(this, consentForms);
		consentView.setAdapter(consentAdapter);
		// A copy that is effectively final is needed for capture by the lambda below.
		int finalBottom_item = bottom_item;
		// 同意フォーム以降の位置は同意チェック、それ以前は規約の表示
		consentAdapter.setOnItemClickListener((view, position, is_button) -> {
			if (position >= finalBottom_item) {
				is_agree = !is_agree;
				setButtonBackGround();
				// When is_button is false the clicked view is cast to a CheckBox and flipped here
				// so its check follows is_agree.
				if(!is_button){
					CheckBox checkBox = (CheckBox) view;
					checkBox.setChecked(!checkBox.isChecked());
				}
			} else {
				if(!is_push_button) {
					is_push_button = true;
					// The form at this position supplies the id of the terms to fetch.
					int id = consentForms.get(position).id;
					new GetAppTermsTask(getBaseActivity(), id).startTask();
				}
			}
		});
	}

	private void setButtonBackGround() {
		if (is_agree) {
			register_button.setBackground(ResourcesCompat.getDrawable(getResources(),
					R.drawable.button_bg_consent, null));
		} else {
			register_button.setBackground(ResourcesCompat.getDrawable(getResources(),
					R.drawable.button_bg_login_disable, null));
		}
	}

	/**
	 * ログイン状態と設定に応じて遷移する次画面を振り分ける
	 */
	private void nextFunction() {

		BaseActivity baseActivity = getBaseActivity();

		// Login-required apps go to LOGIN when not logged in, unless not-login display is enabled
		// and the stored not_login_flag (0 when absent) is non-zero. If no branch below applies,
		// no screen is started and the caller just finishes this activity.
		if (isLogin(true) == false && getConfig().isRequiredLoginApp) {
			if (!getConfig().isDisplayNotLogin) {
				baseActivity.gotoFunction(Function.LOGIN);
				return;
			} else {
				if (getSharedPreferences().getInt("not_login_flag", 0) == 0) {
					baseActivity.gotoFunction(Function.LOGIN);
					return;
				}
			}
		}
		if (getConfig().isNoLogin) {
			// is_first_boot defaults to true, so a fresh install with the welcome screen enabled
			// goes to ENLAB_WELCOME.
			boolean isFirstBoot = baseActivity.getSharedPreferences().getBoolean("is_first_boot", true);
			if (getConfig().isFirstBootScreenDisplay && isFirstBoot) {
				baseActivity.gotoFunction(Function.ENLAB_WELCOME);
			} else if (getConfig().isAncate){
				//ログインなしアプリで機種変更を利用する場合
				baseActivity.gotoFunction(Function.LOGIN);
			}
		}
	}

	//同意フォーム一覧
	private ArrayList<ConsentForm> consentForms;
	//ボタン
	private TextView register_button;
	//タイトル
	private TextView top_title;
	//同意フォーム一覧部分
	private RecyclerView consentView;
	//同意中かどうか
	private boolean is_agree = false;
	//連続操作判定用
	private boolean is_push_button = false;

}
