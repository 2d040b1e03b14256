package com.google.mlkit.vision.barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

/**
 * A Barcode Scanner which detects barcodes within an image.
 *
 */
public interface BarcodeScanner extends LifecycleObserver, Closeable {

    /**
     * Detects barcodes within an image.
     */
    Task<List<Barcode>> process(c.d.c.b.a.a_2 image);

    /**
     * Closes this scanner to free up resources.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

}
