/*
 * A fragment whose one helper returns its host activity as a BaseActivity, or null while detached;
 * any other host type throws ClassCastException.
 */
package com.jaldaza.NA1800011.fragment;

import androidx.fragment.app.Fragment;

import com.fenneno.activity.BaseActivity;

/**
 * Hosts a StaffShopSelectDialog.
 */
public class StaffFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
