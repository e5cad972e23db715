/*
 * Maps a scene ad request to a handler and launches the scene ad screen. createHandler picks a
 * report, default or open handler from the params type. It returns null for null params, a null
 * type, or a type that matches none of the three cases. trackAndLaunch wraps a parameter string in
 * JSON, routes it to SenceAdLaunchActivity with a fixed type, then sends a Sensors Data event
 * carrying the same parameter.
 */
package com.syvetor.business.scenead;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChainHandler;

public class SceneAdDispatcher {

    public SceneAdHandler createHandler(final SceneAdParams sceneAdParams) {
        if (sceneAdParams != null) {
            if (sceneAdParams.type != null) {
                SceneAdHandler sceneAdHandler = null;
                String location = sceneAdParams.type;
                // 65535 is the char form of -1 and means no match; the second switch has no case
                // for it, so the handler stays null.
                char caseIndex = 65535;
                // Each hash case is confirmed with equals because different strings can share a
                // hash; a hash hit with unequal text leaves caseIndex at 65535.
                switch (location.hashCode()) {
                    case 1071320014:
                        if (location.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            caseIndex = 0;
                            break;
                        }
                        break;
                    case -940242166:
                        if (location.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            caseIndex = 1;
                            break;
                        }
                        break;
                    case -1282364615:
                        if (location.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            caseIndex = 2;
                            break;
                        }
                        break;
                    default:
                        // 类型名按 SceneAdParams 取下标，未知类型得 -1 即 65535
                        caseIndex = (char) SceneAdParams.TYPES.indexOf(location);
                }
                // Index 0, 1 or 2 selects the matching handler; any other value falls through and
                // null is returned.
                switch (caseIndex) {
                    case 0:
                        sceneAdHandler = new SceneAdReportHandler();
                        break;
                    case 1:
                        sceneAdHandler = new SceneAdDefaultHandler();
                        break;
                    case 2:
                        sceneAdHandler = new SceneAdOpenHandler();
                        break;
                }
                return sceneAdHandler;
            }
        }
        return null;
    }

    public static void trackAndLaunch(String param) {
        // A JSONException from put is only printed, so navigation and tracking still run with
        // whatever the object holds.
        JSONObject sdkJson = new JSONObject();
        try {
            sdkJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text goes under ChainHandler.KEY_PARAM, which the activity's injector reads
        // back into its param field.
        ARouter.getInstance().build(SenceAdLaunchActivity.PATH)
                .withString(SenceAdLaunchActivity.KEY_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(ChainHandler.KEY_PARAM, sdkJson.toString()).
                navigation();

        JSONObject props = new JSONObject();
        try {
            props.put(StatisticsKeys.SCENE_PARAM, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), props);

    }

}
