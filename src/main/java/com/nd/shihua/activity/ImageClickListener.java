/*
 * Serves two screens. In the user's identify list it opens the viewer over every record's image at
 * the tapped one; on the main screen it opens the viewer over the picked files, starting at the
 * first. Each constructor sets only one of the two fields, so one branch runs.
 */
package com.nd.shihua.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import model.FlowerRecord;

/**
 * A photo of the user's list opens the photo viewer over all the list's photos at that one.
 */
class ImageClickListener implements View.OnClickListener {
    private MyIdentifyListActivity.IdentifyAdapter identifyAdapter;
    private MainActivity main;

    ImageClickListener(MyIdentifyListActivity.IdentifyAdapter adapter) {
        this.identifyAdapter = adapter;
    }

    /** MainActivity: the picked pictures open in the photo viewer at the shown one. */
    ImageClickListener(MainActivity activity) {
        this.main = activity;
    }

    @Override
    public void onClick(View v) {
        if (identifyAdapter != null) {
            MyIdentifyListActivity activity = (MyIdentifyListActivity) v.getContext();
            // The grid's position for the tapped view indexes the adapter's list; a view no longer
            // in the grid gives INVALID_POSITION and the tap is ignored.
            int position = activity.refreshGrid.getRefreshableView().getPositionForView(v);
            if (position == AdapterView.INVALID_POSITION)
                return;
            ArrayList<String> photos = new ArrayList<>();
            for (FlowerRecord record : identifyAdapter.getList())
                photos.add(record.imageUrl);
            PhotoviewActivity.start(activity, photos, position, PhotoviewActivity.FROM_MY_IDENTIFY);
        }
        if (main != null && main.pickedPaths != null && !main.pickedPaths.isEmpty()) {
            ArrayList<String> photos = new ArrayList<>();
            for (String path : main.pickedPaths)
                photos.add(android.net.Uri.fromFile(new java.io.File(path)).toString());
            PhotoviewActivity.start(main, photos, 0, PhotoviewActivity.FROM_MY_IDENTIFY);
        }
    }
}
