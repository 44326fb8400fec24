/*
 * Sends one named analytics event with its parameters as a JSON object.
 */
package com.calsanex.sdk_module_i;

import org.json.JSONObject;

public interface IAnaly {
    void AnalysisLog(String eventName, JSONObject jparam);
}
