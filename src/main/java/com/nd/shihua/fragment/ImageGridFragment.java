/*
 * Builds a three-column grid in code, with no layout file, from the FlowerPhoto list passed as the
 * serializable argument "img_urls". Each cell is an ImageView that shows default_pic until
 * ImageLoaderUtils fills in the photo from its imageUrl. With no arguments bundle at all, the grid
 * is simply empty.
 */
package com.nd.shihua.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.shihua.R;

import java.util.ArrayList;
import java.util.List;

import model.FlowerPhoto;

/**
 * A grid of the pictures given under "img_urls" (a list of FlowerPhoto).
 */
public class ImageGridFragment extends Fragment {

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there is no arguments bundle, an empty list stands in so the adapter counts zero.
        // The cast is unchecked, which the annotation above silences.
        final List<FlowerPhoto> photos = getArguments() == null ? new ArrayList<FlowerPhoto>()
                : (List<FlowerPhoto>) getArguments().getSerializable("img_urls");
        // The row height is a third of the screen width in pixels, e.g. 1080 / 3 = 360. With three
        // columns this makes cells of about that width.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public FlowerPhoto getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, so ids follow the list order.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Only new cells are set up here. A recycled cell already carries this height
                    // and crop mode.
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                // The placeholder goes in first so a recycled cell doesn't keep showing its
                // previous photo while the new one loads.
                image.setImageResource(R.drawable.default_pic);
                ImageLoaderUtils.getInstance().loadImage(getItem(position).imageUrl, image);
                return image;
            }
        });
        return grid;
    }
}
