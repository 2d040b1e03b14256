// Stand-in: ML Kit's shared component; gives the barcode scanner factory by its class.
package c.d.c.a.c;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.Collections;
import java.util.Map;

public class i_2 {

    private static final i_2 INSTANCE = new i_2();

    private final Map<Class<?>, Object> components =
            Collections.singletonMap(
                    BarcodeScannerImpl.Factory.class, new BarcodeScannerImpl.Factory());

    public static i_2 getInstance() {
        return INSTANCE;
    }

    /**
     * The component of the class, or null when there is none.
     */
    public <T> T get(Class<T> cls) {
        return cls.cast(components.get(cls));
    }
}
