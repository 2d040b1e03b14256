// Stand-in: ML Kit's barcode enums; the formats and value types that ids map to.
package c.d.a.c.h.j;

public final class b1 {

    public enum BarcodeFormat {
        FORMAT_UNKNOWN, FORMAT_CODE_128, FORMAT_CODE_39, FORMAT_CODE_93, FORMAT_CODABAR,
        FORMAT_DATA_MATRIX, FORMAT_EAN_13, FORMAT_EAN_8, FORMAT_ITF, FORMAT_QR_CODE, FORMAT_UPC_A,
        FORMAT_UPC_E, FORMAT_PDF417, FORMAT_AZTEC
    }

    public enum ValueType {
        TYPE_UNKNOWN, TYPE_CONTACT_INFO, TYPE_EMAIL, TYPE_ISBN, TYPE_PHONE, TYPE_PRODUCT, TYPE_SMS,
        TYPE_TEXT, TYPE_URL, TYPE_WIFI, TYPE_GEO, TYPE_CALENDAR_EVENT, TYPE_DRIVER_LICENSE
    }
}
