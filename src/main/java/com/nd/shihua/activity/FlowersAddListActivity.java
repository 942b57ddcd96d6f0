/*
 * Lists flower tags and lets a logged-in user add a tag, by name, to the flower record whose id
 * arrives in the launch intent. start packs the id and position; initData binds the tag list to
 * TagListAdapter and attaches NameTextWatcher to the name field. Tapping the add button runs
 * confirmAdd, which sends logged-out users to LoginActivity and ignores an empty name. Otherwise
 * it opens a confirmation dialog whose listener receives the typed name. addTagToFlower and
 * createTag send their requests, and each callback receives this activity.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.joooonho.SelectableRoundedImageView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.ConfirmDialog;
import com.nd.shihua.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import model.FlowerTag;

/**
 *
 *标签列表页
 *
 */
public class FlowersAddListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CustomTitleView titleView;
    private LinearLayout addLayout;
    private EditText nameEdit;
    private TextView addButton;
    private ListView listView;

    TagListAdapter adapter;
    /**
     * Passed to TagListAdapter in initData as its data.
     */
    List<FlowerTag> tags = new ArrayList<>();
    private boolean loading = false;
    String flowerId;
    int position = 0;

    /**
     * Extra names shared by start and initData.
     */
    public static String keyValue = "KEY_VALUE";
    public static String keyId = "KEY_ID";
    public static String keyPosition = "KEY_POSITION";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_add;
    }

    @Override
    protected void initView() {
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        addLayout = (LinearLayout) findViewById(R.id.llAdd);
        nameEdit = (EditText) findViewById(R.id.etName);
        addButton = (TextView) findViewById(R.id.tvAdd);
        addButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lvContent);
        titleView.setTitle("添加标签");
    }

    public static void start(Activity activity, String flowerId, int position) {
        Intent intent = new Intent(activity, FlowersAddListActivity.class);
        intent.putExtra(keyId, flowerId);
        intent.putExtra(keyPosition, position);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Without extras, position falls back to 0 and flowerId is null.
        position = getIntent().getIntExtra(keyPosition, 0);
        adapter = new TagListAdapter(activity, tags);
        listView.setAdapter(adapter);
        flowerId = getIntent().getStringExtra(keyId);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    final void addTagToFlower(final String name) {
        // Sends the flowerId read in initData, so this only makes sense after initData has run.
        ApiClient.FlowerApi.addTag(flowerId, name, new AddTagCallback(this));
    }

    final void createTag(final String name) {
        ApiClient.FlowerApi.createTag(name, new TagCreateCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                // The raw text is passed without trimming, so a name made only of spaces does not
                // count as empty.
                confirmAdd(v, nameEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    private void confirmAdd(View anchor, final String name) {
        // Login is checked before the name, so a logged-out user is redirected even when the field
        // is empty.
        if (AppContext.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(name)) {
                ConfirmDialog.create(activity, anchor, "确定进行标签添加？", new ConfirmAddListener(this, name)).show();
            }
        } else {
            showToast("请先登录后，再进行标签添加！");
            LoginActivity.start(activity);
        }
    }

    public class TagListAdapter extends BaseListAdapter<FlowerTag> {

        public TagListAdapter(Context context, List<FlowerTag> tags) {
            super(context, tags);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, FlowerTag data) {
            // Rows are recycled: a new row is inflated only when convertView is null. Every field
            // and the click listener are rebound, so a reused row never keeps the previous tag's
            // data or target.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_name_add, null);
            }
            SelectableRoundedImageView ivFlower = (SelectableRoundedImageView) findView(convertView, R.id.ivFlower);
            TextView tvName = (TextView) findView(convertView, R.id.tvName);
            TextView tvDetail = (TextView) findView(convertView, R.id.tvDetail);
            // An empty image URL shows the default shape, so a recycled row does not keep its old
            // image.
            if (!TextUtils.isEmpty(data.imageUrl)) {
                ImageLoaderUtils.getInstance().loadImage(data.imageUrl, ivFlower);
            } else {
                ivFlower.setImageResource(R.drawable.shape_flower_default);
            }
            tvName.setText(data.name);
            tvDetail.setText(data.detail);
            convertView.setOnClickListener(new TagItemClickListener(this, data));
            return convertView;
        }
    }
}
