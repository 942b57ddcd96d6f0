package com.nd.shihua.activity;

import android.view.View;

import java.util.ArrayList;

import com.nd.shihua.activity.view.LoadingDialog;

import model.FlowerInfo;
import model.FlowerRecord;
import net.ApiCallback;

/**
 * The nearby flowers of the map: pages, markers and the first one's window; then the location.
 * IdentifyActivity: the next page of flowers joins its pager, and the next load continues after it.
 */
class FlowerListCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private FlowerMapActivity activity;
    private IdentifyActivity identify;

    FlowerListCallback(FlowerMapActivity activity) {
        this.activity = activity;
    }

    FlowerListCallback(IdentifyActivity activity) {
        this.identify = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> list) {
        if (identify != null) {
            LoadingDialog.dismiss(identify.context);
            if (list.isEmpty()) {
                identify.showToast("没有更多了");
                return;
            }
            for (FlowerRecord record : list) {
                identify.flowers.add(info(record));
            }
            // records come newest first: the next page is the one after the last of them
            identify.flushId = Integer.parseInt(list.get(list.size() - 1).id);
            identify.adapter.notifyDataSetChanged();
            identify.loadingView.setVisibility(identify.viewPager.getCurrentItem() == identify.flowers.size() - 1 ? View.VISIBLE : View.GONE);
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        activity.flowers.clear();
        activity.flowers.addAll(list);
        activity.pagerAdapter.notifyDataSetChanged();
        activity.addMarkers(activity.flowers);
        activity.startLocation();
    }

    @Override
    public void onFailure(int code, String msg) {
        if (identify != null) {
            LoadingDialog.dismiss(identify.context);
            identify.showToast(msg);
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        activity.showToast(msg);
        activity.startLocation();
    }

    /** The record as the pager's page reads it; a record names no city, its address is the whole place. */
    private static FlowerInfo info(FlowerRecord record) {
        FlowerInfo info = new FlowerInfo();
        info.id = record.id;
        info.name = record.flowerName;
        info.city = "";
        info.address = record.address;
        info.imageUrl = record.imageUrl;
        info.brief = record.brief;
        info.lat = record.lat;
        info.lng = record.lng;
        info.uploadTime = record.uploadTime;
        info.identifyCount = record.certifyCount;
        info.checkStatus = record.checkStatus;
        info.checkResult = record.checkName;
        info.liked = record.likeStatus;
        info.user = record.user;
        return info;
    }
}
