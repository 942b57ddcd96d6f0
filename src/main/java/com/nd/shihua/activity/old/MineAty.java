/*
 * Shows the user's own uploads. onCreate inflates flower_list, opens a loading dialog and starts
 * HttpPostUtils.getMineUploads with a FlowerListCallback bound to this activity. showUploads then
 * copies the received items into uploadedFlowers and adds a MineUploadGridFragment into
 * R.id.container, passing it the items as one serialized string. showLoading and dismissLoading
 * share a single LoadingDialog that is created lazily, and showToast is a static helper that works
 * on the application context.
 */
package com.nd.shihua.activity.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.nd.shihua.httprequest.HttpPostUtils;

import com.nd.shihua.items.RecentUpload;

import model.FlowerInfo;

import com.nd.shihua.application.FlowerApplication;

import com.nd.shihua.R;
import com.nd.shihua.activity.BaseActivity;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.fragment.MineUploadGridFragment;

import java.util.ArrayList;
import java.util.List;

public class MineAty extends BaseActivity {
    private ArrayList<FlowerInfo> flowers = new ArrayList<FlowerInfo>();
    private LayoutInflater inflater;

    private LoadingDialog loadingDialog;
    private Context context;
    private int page = 1;
    private List<RecentUpload.UploadItem> uploadedFlowers = new ArrayList<RecentUpload.UploadItem>();

    /**
     * Static launcher, so a caller needs only an Activity; no extras are put on the Intent.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, MineAty.class);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_list);
        context = this;
        initInflater();


        showLoading("加载中..");
        HttpPostUtils.getMineUploads(new FlowerListCallback(this));
    }




    /**
     * Clearing before adding replaces the list rather than appending, so uploadedFlowers always
     * equals the latest result. Each call creates and adds a new fragment.
     */
    void showUploads(List<RecentUpload.UploadItem> uploads) {
        uploadedFlowers.clear();
        uploadedFlowers.addAll(uploads);

        MineUploadGridFragment mineUploadGridFragment = new MineUploadGridFragment();

        Bundle param = new Bundle();

        // The fragment receives the uploads as a string under the "uploads" key, produced by
        // RecentUpload.uploadListToString, not as objects.
        param.putString("uploads", RecentUpload.uploadListToString(uploads));
        addFragment(R.id.container, mineUploadGridFragment, param, null);
    }



    /**
     * One dialog is reused across calls. A null or empty message keeps whatever text the dialog
     * already shows.
     */
    public void showLoading(String message) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.getMessageView().setText(message);
        }
        loadingDialog.show();
    }

    /**
     * Needs an earlier showLoading call, because the dialog is only created there.
     */
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(this);
    }

    /**
     * Static and uses the application context, so it can be called without an Activity instance.
     */
    public static void showToast(final String str) {
        Toast.makeText(FlowerApplication.getContext(),
                str, Toast.LENGTH_SHORT).show();

    }
}
