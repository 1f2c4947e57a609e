package com.braneza.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.braneza.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the old framework's fragments; they build their own views in onCreateView. A subclass
 * that registers for model answers overrides OnMessageResponse; the base ignores them.
 */
public class BaseFragment extends Fragment implements BusinessResponse {
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }
}
