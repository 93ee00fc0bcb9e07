/*
 * Stand-in for the IM SDK (io.rong), which is not served and whose service can't be had here: the
 * conversation view of the address its activity was opened with; it shows who the conversation
 * is with. No messages travel without the IM service.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        Uri uri = getUri();
        view.setText(uri == null ? "" : uri.getQueryParameter("title"));
        return view;
    }

    public Uri getUri() {
        return getActivity() == null ? null : getActivity().getIntent().getData();
    }

    public void onReadReceiptStateClick(Message message) {
    }

    public void onWarningDialog(String msg) {
        new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
