/*
 * Builds the explorer's person grid from a page of the latest flower records, one entry per
 * uploader in the order the records arrive; a failure shows the server's message.
 */
package com.nd.shihua.activity;

import android.widget.GridView;

import com.nd.shihua.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import model.FlowerRecord;
import model.PersonInfo;
import net.ApiCallback;

/** The people behind the latest flowers, each once. */
class ExplorerFlowerListCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final ExplorerActivity activity;

    ExplorerFlowerListCallback(ExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> flowers) {
        ArrayList<PersonInfo> people = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (FlowerRecord flower : flowers) {
            // The set's add returns false for a nickname already seen, so later records by the
            // same name are skipped, and records without a user are dropped; uploads by A, B, A
            // give the list A, B.
            if (flower.user != null && names.add(flower.user.nickName)) {
                PersonInfo person = new PersonInfo();
                person.name = flower.user.nickName;
                person.avatarUrl = flower.user.avatarUrl;
                people.add(person);
            }
        }
        GridView grid = activity.findView(R.id.personList);
        grid.setAdapter(activity.new PersonListAdapter(activity, people));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
