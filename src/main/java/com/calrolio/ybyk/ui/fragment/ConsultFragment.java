/*
 * Hosts a two-page pager, ConversationFragmentEx then FriendListFragment, under two tab views.
 * initView hides the back icon, sets the title, fills the pager through MyPagerAdapter with the
 * child fragment manager, and opens page 0. After that, onClick maps each tab's id to its page
 * through select.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.ui.adapter.MyPagerAdapter;
import com.calrolio.ybyk.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult tab: the conversation and the contact list, switched by the two tabs at its top.
 */
public class ConsultFragment extends BaseFragment {
    LinearLayout llConversation;
    LinearLayout llContactList;
    LinearLayout llSelect;
    NoScrollViewPager vpConsultContain;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvSubtitle;
    ImageView ivSendCircle;
    RelativeLayout rlNormalHead;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_consult;
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("咨询");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ConversationFragmentEx());
        fragments.add(new FriendListFragment());
        // The child fragment manager ties the pages to this fragment's own lifecycle.
        vpConsultContain.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        select(0);
    }

    /**
     * Keeps the tab highlight and the page in step. Index 0 is the conversation tab and first
     * page, and 1 is the contact tab and second page, matching the order of the fragment list.
     */
    private void select(int index) {
        llConversation.setSelected(index == 0);
        llContactList.setSelected(index == 1);
        vpConsultContain.setCurrentItem(index);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two tabs fall through and change nothing.
        switch (view.getId()) {
            case R.id.ll_conversation:
                select(0);
                break;
            case R.id.ll_contactList:
                select(1);
                break;
        }
    }
}
