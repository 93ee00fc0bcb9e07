/*
 * Reads the intent's data address: the "title" query value becomes the title, and a last path
 * segment of "group" picks the group-chat layout. ConversationFragmentEx is added only on a fresh
 * start. The subtitle opens GroupManageActivity or EvaluateDocActivity, passing on the address's
 * targetId.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.ui.fragment.ConversationFragmentEx;

/**
 * A chat, opened by the IM SDK's conversation address. A group chat offers the group's management,
 * a private chat with a doctor the doctor's review.
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Uri uri = getIntent().getData();
        tvTitle.setText(uri.getQueryParameter("title"));
        tvSubtitle.setText("group".equals(uri.getLastPathSegment()) ? "群管理" : "评价");
        // After recreation the FragmentManager restores the old fragment, so adding another here
        // would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation, new ConversationFragmentEx())
                    .commit();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            // Checked again from the intent data, the same test that chose the subtitle text.
            boolean group = "group".equals(getIntent().getData().getLastPathSegment());
            // The same targetId is sent under the extra key each screen reads: "targetId" for
            // group management, "id" for the review.
            startActivity(new Intent(mcontext, group ? GroupManageActivity.class : EvaluateDocActivity.class)
                    .putExtra(group ? "targetId" : "id", getIntent().getData().getQueryParameter("targetId")));
        }
    }
}
