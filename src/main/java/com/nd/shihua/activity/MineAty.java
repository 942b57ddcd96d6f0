/*
 * Shows the logged-in user's uploads in a grid fragment. onCreate sets the layout, shows a loading
 * dialog and starts the upload query through HttpPostUtils with a listener that is given this
 * activity. showUploads keeps a copy of the items, turns them into a string with
 * RecentUpload.uploadListToString and passes it to a new MineUploadGridFragment under the
 * "uploads" key. Analytics sessions are marked in onResume and onPause.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.fragment.MineUploadGridFragment;

import com.nd.shihua.httprequest.HttpPostUtils;
import com.nd.shihua.application.FlowerApplication;
import model.FlowerRecord;
import com.nd.shihua.items.RecentUpload;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineAty extends BaseActivity {
    private Context context;
    private LayoutInflater inflater;
    private LoadingDialog loadingDialog;

    private ArrayList<FlowerRecord> uploads = new ArrayList<>();

    private int page = 1;

    private List<RecentUpload.UploadItem> uploadInfos = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineAty.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_list);
        context = this;
        initInflater();
        showLoading("加载中..");
        HttpPostUtils.getMineUploads(new MineUploadQueryListener(this));
    }

    /**
     * Refills uploadInfos and adds a new grid fragment to R.id.container on each call; the
     * fragment gets the items as one string, not as objects.
     */
    void showUploads(List<RecentUpload.UploadItem> uploads) {
        uploadInfos.clear();
        uploadInfos.addAll(uploads);
        MineUploadGridFragment gridFragment = new MineUploadGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uploads", RecentUpload.uploadListToString(uploads));
        addFragment(R.id.container, gridFragment, bundle, null);
    }

    /**
     * The dialog is made on first use and then reused; a null or empty message keeps the text it
     * showed before.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.getTextView().setText(message);
        }
        loadingDialog.show();
    }

    /**
     * Must follow showLoading, which creates the dialog; before that the field is null.
     */
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initInflater() {
        inflater = LayoutInflater.from(this);
    }

    public static void showToast(String message) {
        // Uses the application context, so it can be called statically without an activity
        // instance.
        Toast.makeText(FlowerApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
