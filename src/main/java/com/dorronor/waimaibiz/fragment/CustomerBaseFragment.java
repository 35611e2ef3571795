/*
 * Tracks whether the fragment is shown to the user and calls the subclass's loadData each time it
 * becomes visible; onPrepare and onInvisible are empty hooks.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class CustomerBaseFragment extends Fragment {
    protected boolean visible = false;


    public void onPrepare() {

    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so visible matches the stored value; loadData
        // may therefore run before any view exists.
        if (this.getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }
}
