/*
 * Reports SharedPreferences values chosen by remote config. The "PreferenceReportParameter" string
 * is URL-decoded and parsed as a JSON array of objects with file_name, key and type. Each object
 * is turned into a DataItem whose key is the file name and the preference key joined by "__", and
 * whose value is the preference read as a string.
 */
package com.welvelix.common.dailyreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.welvelix.common.RemoteConfigSingleton;
import com.welvelix.common.ThLog;
import com.welvelix.report.FeatureHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceReportHandler implements FeatureHandler {

    private static final ThLog LOG = ThLog.create("PreferenceFeatureReportHandler");

    @Override
    public List<DataItem> collectItems(Context context) {
        List<DataItem> items = new ArrayList<>();

        // An empty parameter or any JSON error returns null rather than an empty list.
        String parameter = RemoteConfigSingleton.getInstance().getString("PreferenceReportParameter");
        if (TextUtils.isEmpty(parameter)) {
            LOG.error("Parameter for PreferenceReportParameter is empty.");
            return null;
        }

        // Uri.decode undoes percent-encoding in the parameter before it is parsed.
        parameter = Uri.decode(parameter);

        LOG.debug("PreferenceReportParameter: " + parameter);
        try {
            JSONArray jsonArray = new JSONArray(parameter);
            int count = jsonArray.length();
            for (int i = 0; i < count; ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // parseReportItem returns null for an entry with an empty field or an unknown
                // type, and that result is added as it is.
                DataItem dataItem = parseReportItem(context, jsonObject);
                items.add(dataItem);
            }
        } catch (JSONException e) {
            LOG.errorThrowable(e);
            return null;
        }

        return items;
    }

    private static DataItem parseReportItem(Context context, JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when a field is absent, which makes collectItems return
        // null for the whole array; a field that is present but empty only yields a null item.
        String fileName = jsonObject.getString("file_name");
        if (TextUtils.isEmpty(fileName)) {
            LOG.debug("FileName is empty");
            return null;
        }
        String key = jsonObject.getString("key");
        if (TextUtils.isEmpty(key)) {
            LOG.debug("Key is empty");
            return null;
        }
        String type = jsonObject.getString("type");
        if (TextUtils.isEmpty(type)) {
            LOG.debug("Type is empty");
            return null;
        }

        String valueStr = null;

        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            LOG.error("getSharedPreferences is null. FileName: " + fileName);
            return null;
        }

        // A key that is not stored is reported as "DEFAULT"; a key stored with a different type
        // throws ClassCastException, and its message becomes the reported value.
        if (!sharedPreferences.contains(key)) {
            valueStr = "DEFAULT";
        } else {
            try {
                // Type names must match exactly in lower case; for "string", the reported value
                // can be null.
                switch (type) {
                    case "string":
                        valueStr = sharedPreferences.getString(key, null);
                        break;
                    case "boolean":
                        valueStr = String.valueOf(sharedPreferences.getBoolean(key, false));
                        break;
                    case "int":
                        valueStr = String.valueOf(sharedPreferences.getInt(key, 0));
                        break;
                    case "long":
                        valueStr = String.valueOf(sharedPreferences.getLong(key, 0L));
                        break;
                    default:
                        LOG.error("Unknown type: " + type);
                        return null;
                }
            } catch (ClassCastException e) {
                LOG.errorThrowable(e);
                valueStr = "Exception: " + e.getMessage();
            }
        }

        // For example, file "settings" and key "theme" give the reported key "settings__theme".
        key = fileName + "__" + key;
        LOG.debug("Preference FeatureDataItem Key:" + key + "  value:" + valueStr);
        return new FeatureHandler.DataItem(key, valueStr);
    }

}
