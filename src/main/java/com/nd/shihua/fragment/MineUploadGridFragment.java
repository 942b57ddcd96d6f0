/*
 * Inflates the uploads layout and fills its grid from the "uploads" argument, which
 * RecentUpload.jsonToUploadList turns back into UploadItem objects. BaseListAdapter hands
 * getItemView each position's item. The cell then loads the item's picture through
 * ImageLoaderUtils and shows its best match's name and score.
 */
package com.nd.shihua.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.nd.shihua.R;
import com.nd.shihua.items.RecentUpload;

import java.util.List;

/**
 * The user's uploads as a grid: each picture with its best match's name and score. The uploads come
 * as the JSON string of RecentUpload.uploadListToString under the argument "uploads".
 */
public class MineUploadGridFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_uploads, container, false);
        // The arguments bundle is dereferenced without a check, so the fragment must be created
        // with arguments.
        List<RecentUpload.UploadItem> uploads = RecentUpload.jsonToUploadList(getArguments().getString("uploads"));
        ((GridView) view.findViewById(R.id.grid)).setAdapter(new BaseListAdapter<RecentUpload.UploadItem>(getActivity(), uploads) {
            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent, RecentUpload.UploadItem item) {
                if (convertView == null) {
                    // A layout is inflated only when there is no cell to recycle. Passing false
                    // leaves attaching the view to the grid.
                    convertView = inflater.inflate(R.layout.item_mine_upload, parent, false);
                }
                // The score is shown with two decimals and a percent sign, as the value stands and
                // without multiplying it, e.g. 87.456 becomes "87.46%".
                ImageLoaderUtils.getInstance().loadImage(item.imageUrl, (ImageView) findView(convertView, R.id.image));
                ((TextView) findView(convertView, R.id.tvFlowerName)).setText(item.bestMatchName);
                ((TextView) findView(convertView, R.id.tvScore)).setText(String.format("%.2f%%", item.bestMatchScore));
                return convertView;
            }
        });
        return view;
    }
}
