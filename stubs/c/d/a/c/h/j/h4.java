// Stand-in: ML Kit's list of barcode formats and its builder.
package c.d.a.c.h.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class h4 implements k6 {

    private final List<y4> formats;

    private h4(List<y4> formats) {
        this.formats = Collections.unmodifiableList(formats);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final List<y4> formats = new ArrayList<>();

        public Builder addAll(Iterable<? extends y4> values) {
            values.forEach(formats::add);
            return this;
        }

        public k6 build() {
            return new h4(new ArrayList<>(formats));
        }
    }
}
