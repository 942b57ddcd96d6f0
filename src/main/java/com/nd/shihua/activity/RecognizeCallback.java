/*
 * Parses the JSON reply and merges its candidates with the current result and the list left by
 * earlier replies. Each flower name is kept once at its highest confidence, then sorted by
 * confidence descending, and the top entry becomes currentResult. The activity's matchResults,
 * currentResult and matchAdapter are rewritten on each reply. showCurrent is static and reads only
 * the activity's fields.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.cy.imagelib.ImageLoaderUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.shihua.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.Callback;
import model.MatchResult;

/**
 * The recognition service's reply for one picked picture. The candidates of every picture of the
 * pick are ranked together, each flower once at its best score: the best is shown as the result,
 * the others fill the list. Nothing matched shows "未识别".
 */
class RecognizeCallback implements Callback<String> {
    static final String UNKNOWN = "未识别";

    private final MainActivity activity;

    RecognizeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        // A non-zero code goes to onError with the server's msg, which also dismisses the loading
        // dialog.
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        if (reply.get("code").getAsInt() != 0) {
            onError(reply.get("msg").getAsString());
            return;
        }
        activity.loadingDialog.dismiss();
        // Earlier results of the same pick are folded back in, so replies for several pictures add
        // up instead of replacing each other.
        List<MatchResult> all = new ArrayList<MatchResult>(activity.matchResults);
        if (activity.currentResult != null) {
            all.add(activity.currentResult);
        }
        all.addAll(Arrays.asList(new Gson().fromJson(reply.get("returnData"), MatchResult[].class)));
        // LinkedHashMap keeps first-seen order. Only a strictly higher confidence replaces an
        // entry, so on a tie the first one stays. Example: rose 0.6, lily 0.8, rose 0.9 gives rose
        // 0.9 and lily 0.8.
        Map<String, MatchResult> best = new LinkedHashMap<String, MatchResult>();
        for (MatchResult result : all) {
            MatchResult known = best.get(result.flowerName);
            // Entries named UNKNOWN never enter the map, including a placeholder kept as
            // currentResult, so the placeholder is rebuilt only when no real match is left.
            if (!UNKNOWN.equals(result.flowerName) && (known == null || known.confidence < result.confidence)) {
                best.put(result.flowerName, result);
            }
        }
        List<MatchResult> ranked = new ArrayList<MatchResult>(best.values());
        Collections.sort(ranked, new Comparator<MatchResult>() {
            @Override
            public int compare(MatchResult a, MatchResult b) {
                // The arguments are reversed for descending order; Collections.sort is stable, so
                // ties keep the map's order.
                return Double.compare(b.confidence, a.confidence);
            }
        });
        // An empty ranking gets a placeholder, so remove(0) below always has an element.
        if (ranked.isEmpty()) {
            MatchResult unknown = new MatchResult();
            unknown.flowerName = UNKNOWN;
            unknown.resultText = "抱歉，我不认识它~";
            ranked.add(unknown);
        }
        // The top entry becomes the shown result; the rest, already sorted, replace the list.
        activity.currentResult = ranked.remove(0);
        activity.matchResults.clear();
        activity.matchResults.addAll(ranked);
        activity.matchAdapter.notifyDataSetChanged();
        showCurrent(activity);
    }

    @Override
    public void onError(String msg) {
        activity.loadingDialog.dismiss();
        MainActivity.showToast(msg);
    }

    /** Shows the activity's current result above the list. */
    static void showCurrent(MainActivity activity) {
        MatchResult result = activity.currentResult;
        activity.flowerNameView.setText(result.flowerName);
        activity.resultView.setText(result.resultText);
        // The placeholder has no confidence or image, so the score and check button are hidden and
        // a fixed icon is shown.
        if (UNKNOWN.equals(result.flowerName)) {
            activity.scoreView.setVisibility(View.GONE);
            activity.doCheckView.setVisibility(View.GONE);
            activity.thumbView.setImageResource(R.drawable.icon_wenhao);
        } else {
            activity.scoreView.setVisibility(View.VISIBLE);
            activity.doCheckView.setVisibility(View.VISIBLE);
            activity.scoreView.setText(activity.formatConfidence(result.confidence));
            // The default picture is set before loading starts, replacing the previous flower's
            // image.
            activity.thumbView.setImageResource(R.drawable.default_pic);
            ImageLoaderUtils.getInstance().loadImage(result.imageUrl, activity.thumbView);
        }
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.collapseView.setVisibility(View.VISIBLE);
    }
}
