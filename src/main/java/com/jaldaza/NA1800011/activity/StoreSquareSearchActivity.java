/*
 * Shows the store search criteria passed in the intent's "str_search_list" extra through a
 * StoreSearchTitleAdapter, together with a matching-shop count that onApiResultMain rewrites
 * whenever a GetShopCountTask finishes. The count text is the state shared between the two:
 * onApiResultMain writes it, and the search button reads it. When the count is not "0", the button
 * hands the adapter's list to the StoreCategorySelectedListLiveData listener, sets
 * "is_after_searched" in preferences, and closes the screen.
 */
package com.jaldaza.NA1800011.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.StoreSearchTitleAdapter;
import com.jaldaza.NA1800011.databinding.ActivityStoreinfoSquareSearchBinding;
import com.jaldaza.NA1800011.model.StoreSearchParent;
import com.jaldaza.NA1800011.task.GetShopCountTask;
import com.jaldaza.NA1800011.viewmodel.StoreCategorySelectedListLiveData;
import com.fenneno.activity.BaseActivity;
import com.fenneno.task.ApiTask;

import java.util.ArrayList;

public class StoreSquareSearchActivity extends BaseActivity {
    private ActivityStoreinfoSquareSearchBinding binding;
    private StoreSearchTitleAdapter adapter;
    private ArrayList<StoreSearchParent> storeSearchParentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoreinfoSquareSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        overridePendingTransition(R.anim.non_animation, R.anim.non_animation);
        // The list from the intent goes to the adapter as is, and the search button later reads it
        // back through the adapter.
        storeSearchParentArrayList = getIntent().getParcelableArrayListExtra("str_search_list");
        adapter = new StoreSearchTitleAdapter(getBaseActivity(), storeSearchParentArrayList);
        binding.storeSearchTitleList.setAdapter(adapter);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreSquareSearchActivity.this.finish();

            }
        });

        //送信処理
        binding.goSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is "0" once a GetShopCountTask has reported zero or fewer shops, so the
                // button does nothing then; before any result arrives, the check depends on the
                // text the layout starts with.
                if (!binding.storeCount.getText().toString().equals("0")) {
                    // The listener registered on the shared StoreCategorySelectedListLiveData
                    // receives the adapter's current list before this screen finishes.
                    StoreCategorySelectedListLiveData.get().listener.onOperate(adapter.getStoreSearchParentArrayList());
                    SharedPreferences.Editor editor = getSharedPreferences().edit();
                    editor.putBoolean("is_after_searched", true);
                    // 非同期処理でデータを書き込む
                    editor.apply();
                    StoreSquareSearchActivity.this.finish();
                }
            }
        });

    }

    /**
     * Only GetShopCountTask results change this screen. For example, a count of 12 shows "12" with
     * the default button color, while a count of 0 or less shows "0" on a grey button.
     */
    @Override
    protected void onApiResultMain(ApiTask task) {
        super.onApiResultMain(task);
        if (task instanceof GetShopCountTask) {
            GetShopCountTask t = (GetShopCountTask) task;
            if (t.getCount() > 0) {
                binding.storeCount.setText("" + t.getCount());
                binding.goSearch.setBackgroundColor(getResources().getColor(R.color.COMMON_DEFAULT_BUTTON_COLOR));
            } else {
                binding.storeCount.setText("0");
                binding.goSearch.setBackgroundColor(Color.parseColor("#A3A3A3"));
            }
        }
    }
}
