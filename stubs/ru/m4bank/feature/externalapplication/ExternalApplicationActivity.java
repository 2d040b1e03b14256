// Stand-in for the external payment app (ru.m4bank.softpos.alfakz and .halyk): answers every operation as done.
package ru.m4bank.feature.externalapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;

/**
 * Answers as soon as it is created: it copies the target package, operation type and input into a
 * JSON result marked SUCCESS, then finishes.
 */
public class ExternalApplicationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        JsonObject result = new JsonObject();
        result.addProperty("app", request.getComponent().getPackageName());
        result.addProperty("operationType", request.getStringExtra("ru.m4bank.ExternalApplication.OperationTypeKey"));
        result.addProperty("input", request.getStringExtra("ru.m4bank.ExternalApplication.InputDataKey"));
        result.addProperty("status", "SUCCESS");
        setResult(RESULT_OK, new Intent().putExtra("ru.m4bank.ExternalApplication.ResultDataKey", result.toString()));
        finish();
    }
}
