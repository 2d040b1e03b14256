package app.pos;

import android.content.Context;
import android.os.Bundle;

import app.assets.AssetLoadTask;
import app.elvavia.ElvaViaPlugin;
import app.printer.BluetoothPrinterPlugin;
import app.qualedex.QualedexPlugin;
import app.sdk.Retained;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import org.threeten.bp.zone.ZoneRulesInitializer;

import plugin.alfapay.AlfapayPlugin;
import plugin.scanner.ScannerPlugin;

/** The Flutter app's activity: sets up the zone rules and adds the plugins to the engine. */
@Retained
public class MainActivity extends FlutterActivity {
    private static boolean zoneRulesSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setZoneRules(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /** ThreeTenBP takes one initializer a process, before any rules are used. */
    private static synchronized void setZoneRules(Context context) {
        if (!zoneRulesSet) {
            ZoneRulesInitializer.setInitializer(new AssetLoadTask(context, "org/threeten/bp/TZDB.dat"));
            zoneRulesSet = true;
        }
    }

    /** Adds the plugins, as a Flutter app's generated plugin registrant does. */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new BluetoothPrinterPlugin());
        flutterEngine.getPlugins().add(new AlfapayPlugin());
        flutterEngine.getPlugins().add(new ElvaViaPlugin());
        flutterEngine.getPlugins().add(new QualedexPlugin());
        flutterEngine.getPlugins().add(new ScannerPlugin());
    }
}
