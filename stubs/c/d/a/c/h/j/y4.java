// Stand-in: ML Kit's barcode format enum, the entries of the h4 format list.
package c.d.a.c.h.j;

public enum y4 {
    CODE_128, CODE_39, CODE_93, CODABAR, DATA_MATRIX, EAN_13, EAN_8, ITF, QR_CODE, UPC_A, UPC_E,
    PDF417, AZTEC
}
