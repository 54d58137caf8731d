/*
 * Stand-in for the CS10 POS device's SDK (vpos.apipackage): the checked exception its
 * PrintInit throws when the printer cannot be opened, carrying the device's error code.
 */
package vpos.apipackage;

public class PrintInitException extends Exception {

    private final int exceptionCode;

    public PrintInitException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
