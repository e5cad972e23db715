/*
 * Builds a JSON route from one fixed field plus params.data when present, then hands its text to
 * JsonRouter with the application context. A JSONException is printed and routing is skipped.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonRouter;

public class SceneAdReportHandler implements SceneAdHandler {

    @Override
    public void handle(Context context, SceneAdParams params) {
        JSONObject rootPath = new JSONObject();
        try {
            rootPath.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (params.data != null)
                rootPath.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.data);
            JsonRouter.route(context.getApplicationContext(), rootPath.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
