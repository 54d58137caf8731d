/*
 * Copies a ticket's fields into a TicketQrModel, serializes it with Gson and has ZXing encode that
 * text as a QR bit matrix. Each module is then mapped to a pixel of an ARGB bitmap, and an
 * encoding failure is logged and turned into null.
 */
package com.dorberix.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorberix.model.TicketOfficeModel;
import com.dorberix.model.TicketQrModel;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The QR code printed on an office ticket: the ticket's TicketQrModel as JSON (with its short field
 * names), drawn black on white.
 */
public class QrUtil {

    /**
     * Requested width and height in pixels; ZXing may return a larger matrix, so the bitmap takes
     * its size from the matrix.
     */
    private static final int QR_SIZE = 250;

    /** The ticket's QR code, or null when it cannot be encoded. */
    public static Bitmap getTicketCode(TicketOfficeModel ticket) {
        TicketQrModel qr = new TicketQrModel();
        qr.setId(String.valueOf(ticket.getId()));
        qr.setPassengerType(ticket.getPassengerType());
        qr.setFromStopId(ticket.getFromStopId());
        qr.setToStopId(ticket.getToStopId());
        qr.setFinalPrice(ticket.getFinalPrice());
        qr.setSaleTime(ticket.getSaleTime());
        qr.setRedeemed(ticket.getRedeemed());
        qr.setBusId(ticket.getBusId());
        qr.setSellerId(ticket.getSellerId());
        qr.setLineId(ticket.getLineId());
        qr.setJourneyId(ticket.getJourneyId());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(new Gson().toJson(qr), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major: pixel (x, y) goes to index y * width + x, e.g. width 250 puts (3, 2) at
            // 503, matching the stride setPixels reads with.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here, so callers get null rather than an exception.
            LogUtil.e("QR_NOT_MADE " + e.getMessage());
            return null;
        }
    }
}
