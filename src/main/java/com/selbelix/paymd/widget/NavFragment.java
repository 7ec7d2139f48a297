/*
 * Runs a three-tab bottom bar over a host container. onCreateView creates the buttons, and the
 * host then calls setup() with a FragmentManager and a container id. After that, a tap or
 * select(index) goes to doSelect, which moves the selected state and lets doTabChanged hide the
 * old page and show the new one, adding it on first use. Pages are tagged with their class name,
 * so after recreation setup() finds the ones the FragmentManager kept instead of adding
 * duplicates. setup() walks mNavButtons, so it must follow onCreateView.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbelix.paymd.R;
import com.selbelix.paymd.finance.FinanceFragment;
import com.selbelix.paymd.life.NewLifeViewPageFragment;
import com.selbelix.paymd.me.MeFragment;

/**
 * Description: 主页底部导航：首页、金融、我的。页面放进 setup 给的容器，切换时隐藏旧的、显示新的。
 */
public class NavFragment extends Fragment implements View.OnClickListener {
    private NavButton[] mNavButtons;
    private NavButton mCurrentNavButton;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nav, container, false);
        NavButton home = (NavButton) root.findViewById(R.id.nav_item_home);
        NavButton finance = (NavButton) root.findViewById(R.id.nav_item_finance);
        NavButton me = (NavButton) root.findViewById(R.id.nav_item_me);
        home.init("首页", NewLifeViewPageFragment.class);
        finance.init("金融", FinanceFragment.class);
        me.init("我的", MeFragment.class);
        mNavButtons = new NavButton[]{home, finance, me};
        for (NavButton navButton : mNavButtons) {
            navButton.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // Only NavButtons are registered in onCreateView, so the check just guards the cast.
        if (v instanceof NavButton) {
            doSelect((NavButton) v);
        }
    }

    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mOnNavigationReselectListener = listener;
        // 恢复时把已有的页面放回各自的按钮并先隐藏，再默认选中首页
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (NavButton navButton : mNavButtons) {
            Fragment fragment = fragmentManager.findFragmentByTag(navButton.getFragmentTag());
            navButton.setFragment(fragment);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // Commits are queued in order, so this hide transaction runs before the one that select(0)
        // commits.
        ft.commit();
        select(0);
    }

    /**
     * Selects the tab at the index (0 首页, 1 金融, 2 我的); an index out of range does nothing.
     */
    public void select(int index) {
        // Before onCreateView, mNavButtons is null, so calls made then are ignored like an
        // out-of-range index.
        if (mNavButtons != null && index >= 0 && index < mNavButtons.length) {
            doSelect(mNavButtons[index]);
        }
    }

    private void doSelect(NavButton newNavButton) {
        NavButton oldNavButton = mCurrentNavButton;
        // Tapping the current tab changes nothing on screen; it only tells the reselect listener,
        // if one was given.
        if (oldNavButton == newNavButton) {
            if (mOnNavigationReselectListener != null) {
                mOnNavigationReselectListener.onReselect(newNavButton);
            }
            return;
        }
        if (oldNavButton != null) {
            // On the first selection there is no old button, so nothing is unselected or hidden.
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        doTabChanged(oldNavButton, newNavButton);
        mCurrentNavButton = newNavButton;
    }

    private void doTabChanged(NavButton oldNavButton, NavButton newNavButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNavButton != null && oldNavButton.getFragment() != null) {
            ft.hide(oldNavButton.getFragment());
        }
        Fragment fragment = newNavButton.getFragment();
        if (fragment == null) {
            // Created with no arguments through Fragment.instantiate, which needs a public
            // no-argument constructor on the page class.
            fragment = Fragment.instantiate(mContext, newNavButton.getClx().getName(), null);
            // Added under the class-name tag, which is what setup() looks up after recreation.
            ft.add(mContainerId, fragment, newNavButton.getFragmentTag());
            newNavButton.setFragment(fragment);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    public interface OnNavigationReselectListener {
        void onReselect(NavButton navButton);
    }
}
