/*
 * Shows a message center: a pull-to-refresh list of messages requested 20 at a time. initData
 * builds MessageAdapter over messages, closes any LoadingDialog2 for this activity, requests the
 * page held in page through a MessageListCallback that is given this activity, and then attaches a
 * MessageRefreshListener. Rows show each message's text.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joooonho.SelectableRoundedImageView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;

import model.MessageItem;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CustomTitleView customTitle;

    PullToRefreshListView messageList;
    TextView emptyText;

    MessageAdapter adapter;
    List<MessageItem> messages = new ArrayList<>();
    /**
     * Page number sent by loadMessages; it starts at 1 and is not changed in this class.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        customTitle = (CustomTitleView) findViewById(R.id.customTitleView);
        messageList = (PullToRefreshListView) findViewById(R.id.lvContent);
        emptyText = (TextView) findViewById(R.id.tvEmpty);

        customTitle.setTitleText("消息中心");
    }

    @Override
    protected void initData() {
        adapter = new MessageAdapter(activity, messages);
        messageList.setAdapter(adapter);
        // Runs before the first request, so any loading dialog tied to this activity is gone when
        // the list starts loading.
        LoadingDialog2.dismiss(activity);
        loadMessages();
        messageList.setOnRefreshListener(new MessageRefreshListener(this));
    }

    final void loadMessages() {
        // Asks for 20 messages of the current page; the callback gets this activity to deliver the
        // result.
        ApiClient.FlowerApi.getMessages(20, page, new MessageListCallback(this));
    }

    private void loadMessageItem(String mesId) {
        ApiClient.FlowerApi.getMessageDetail(mesId, new MessageDetailCallback(this));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public class MessageAdapter extends BaseListAdapter<MessageItem> {

        public MessageAdapter(Context context, List<MessageItem> data) {
            super(context, data);
        }

        @Override
        protected View getItemView(int i, View view, ViewGroup viewGroup, MessageItem messageItem) {
            // A row view is inflated only when no recycled one is given.
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            SelectableRoundedImageView flowerImage = (SelectableRoundedImageView) findView(view, R.id.ivFlower);
            TextView messageText = (TextView) findView(view, R.id.tvMessage);
            ImageView newImage = (ImageView) findView(view, R.id.ivNew);
            messageText.setText(messageItem.text);
            return view;
        }
    }
}
