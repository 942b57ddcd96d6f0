/*
 * Lists photos of one flower as a grid. start() rejects an empty name with a toast. onCreate sets
 * the title, shows a loading dialog and requests the images through FlowerImagesCallback.
 * showFlowers copies the received list into the field and adds an ImageGridFragment that carries
 * it under img_urls. hideLoading dismisses the dialog created by showLoading, so it needs an
 * earlier showLoading call.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.fragment.ImageGridFragment;

import api.ApiClient.FlowerApi;
import com.nd.shihua.application.FlowerApplication;
import model.FlowerPhoto;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 花卉图片列表页面
 */
public class FlowerListAty extends BaseActivity {

    CustomTitleView titleView;

    private String flowerName;

    private List<FlowerPhoto> flowers = new ArrayList<FlowerPhoto>();

    /**
     * 启动花卉图片列表页面
     * 
     * @param flowerName 花的名字
     */
    public static void start(Activity context, String flowerName) {
        if (TextUtils.isEmpty(flowerName)) {
            showToast("亲，您还没选择花呢");
        } else {
            Intent intent = new Intent(context, FlowerListAty.class);
            intent.putExtra("flower_name", flowerName);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, or the platform throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_list);
        context = this;
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        flowerName = getIntent().getStringExtra("flower_name"); // 花的名字
        titleView.setTitle(flowerName + " - 拍照识花"); // 标题栏
        initInflater();
        showLoading("加载中..");
        loadFlowers();
    }

    private void loadFlowers() {
        FlowerApi.getFlowerImages(flowerName, new FlowerImagesCallback(this));
    }

    void showFlowers(List<FlowerPhoto> flowers) {
        // Clear-then-add keeps a single list object, so every bundle holds the same field
        // instance.
        this.flowers.clear();
        this.flowers.addAll(flowers);
        ImageGridFragment imgsCarousel = new ImageGridFragment();
        Bundle bundle = new Bundle();
        // The cast works because the field is an ArrayList, which is Serializable.
        bundle.putSerializable("img_urls", (Serializable) this.flowers);
        // Each call adds one more fragment to the container without a back stack entry, so
        // BaseActivity.finish closes the screen directly.
        addFragment(R.id.container, imgsCarousel, bundle, null);
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示加载中的界面
     * 
     */
    public void showLoading(String msg) {
        // The dialog is created once and reused; an empty msg keeps the text it already shows.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.getMessageView().setText(msg);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载中的界面
     * 
     */
    public void hideLoading() {
        // loadingDialog is set only in showLoading, which onCreate calls before loading starts.
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    Context context;

    private LayoutInflater inflater;

    private void initInflater() {
        inflater = LayoutInflater.from(this);
    }

    public static void showToast(String s) {
        Toast.makeText(FlowerApplication.getContext(), s, Toast.LENGTH_SHORT).show();
    }

}
