// Stand-in: ML Kit's list of barcode formats and its builder (y() starts, t(..) adds, h() builds).
package c.d.a.c.h.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class h4 implements k6 {

    private final List<y4> formats;

    private h4(List<y4> formats) {
        this.formats = Collections.unmodifiableList(formats);
    }

    public static a_2 y() {
        return new a_2();
    }

    public static final class a_2 {

        private final List<y4> formats = new ArrayList<>();

        public a_2 t(Iterable<? extends y4> values) {
            values.forEach(formats::add);
            return this;
        }

        public k6 h() {
            return new h4(new ArrayList<>(formats));
        }
    }
}
