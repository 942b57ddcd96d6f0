package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Who identified a flower as what (鉴定人列表). Extras: "items", the JSON array of
 * {userId, nickName, avatar, name} the server gave; "name", the flower's name; "id", the record's.
 */
public class CertifyUserListActivity extends BaseFragmentActivity {

    /** Opens the list from a raw reply whose returnData is that array; an empty one only shows emptyText. */
    static void show(Activity activity, String reply, String name, String id, String emptyText) {
        JSONArray items = null;
        try {
            items = new JSONObject(reply).optJSONArray("returnData");
        } catch (JSONException e) {
            // no list came: as an empty one
        }
        if (items == null || items.length() == 0) {
            Toast.makeText(activity, emptyText, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, CertifyUserListActivity.class)
                .putExtra("items", items.toString()).putExtra("name", name).putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certify_user_list;
    }

    @Override
    protected void initView() {
        CustomTitleView titleView = findView(R.id.customTitleView);
        titleView.setTitle(getIntent().getStringExtra("name"));
        List<String> rows = new ArrayList<String>();
        try {
            JSONArray items = new JSONArray(getIntent().getStringExtra("items"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                rows.add(item.optString("nickName") + "：" + item.optString("name"));
            }
        } catch (JSONException e) {
            showToast(e.getMessage());
        }
        ListView listView = findView(R.id.lvContent);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
