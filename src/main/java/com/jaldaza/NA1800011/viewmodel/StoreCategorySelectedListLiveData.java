package com.jaldaza.NA1800011.viewmodel;

import com.jaldaza.NA1800011.model.StoreSearchParent;

import java.util.ArrayList;

/**
 * Hands the search screen's selection to the shop list that listens.
 */
public class StoreCategorySelectedListLiveData {

    private static final StoreCategorySelectedListLiveData INSTANCE = new StoreCategorySelectedListLiveData();

    /**
     * Holds one listener at a time. Setting it replaces the previous one, and it is null until
     * set.
     */
    public OnOperateListener listener;

    public interface OnOperateListener {
        void onOperate(ArrayList<StoreSearchParent> selected);
    }

    public static StoreCategorySelectedListLiveData get() {
        return INSTANCE;
    }
}
