package com.dorberix.utils;

import com.starmicronics.starioextension.StarIoExt;

/**
 * What the StarIO port and command builder need for each Star model, by the model number that
 * PrinterActivity saves under KEY_PRINTER_MODEL (0 mPOP ... 19 SM-L300). Desktop printers take
 * empty port settings; portable ones in StarPRNT mode "Portable", in ESC/POS mode "mini"; the
 * BSC10 "escpos". A number outside 0..19 (e.g. -1, no model picked) gets the desktop StarLine
 * defaults.
 */
public class StarPrinterModelCapability {

    private static final StarIoExt.Emulation[] EMULATIONS = {
            StarIoExt.Emulation.StarPRNT,       // 0 mPOP
            StarIoExt.Emulation.StarLine,       // 1 FVP10
            StarIoExt.Emulation.StarGraphic,    // 2 TSP100
            StarIoExt.Emulation.StarLine,       // 3 TSP650II
            StarIoExt.Emulation.StarLine,       // 4 TSP700II
            StarIoExt.Emulation.StarLine,       // 5 TSP800II
            StarIoExt.Emulation.StarDotImpact,  // 6 SP700
            StarIoExt.Emulation.EscPosMobile,   // 7 SM-S210i
            StarIoExt.Emulation.EscPosMobile,   // 8 SM-S220i
            StarIoExt.Emulation.EscPosMobile,   // 9 SM-S230i
            StarIoExt.Emulation.EscPosMobile,   // 10 SM-T300i/T300
            StarIoExt.Emulation.EscPosMobile,   // 11 SM-T400i
            StarIoExt.Emulation.StarPRNT,       // 12 SM-L200
            StarIoExt.Emulation.EscPos,         // 13 BSC10
            StarIoExt.Emulation.StarPRNT,       // 14 SM-S210i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 15 SM-S220i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 16 SM-S230i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 17 SM-T300i/T300 StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 18 SM-T400i StarPRNT
            StarIoExt.Emulation.StarPRNTL       // 19 SM-L300
    };

    private static final String[] PORT_SETTINGS = {
            "",         // 0 mPOP
            "",         // 1 FVP10
            "",         // 2 TSP100
            "",         // 3 TSP650II
            "",         // 4 TSP700II
            "",         // 5 TSP800II
            "",         // 6 SP700
            "mini",     // 7 SM-S210i
            "mini",     // 8 SM-S220i
            "mini",     // 9 SM-S230i
            "mini",     // 10 SM-T300i/T300
            "mini",     // 11 SM-T400i
            "Portable", // 12 SM-L200
            "escpos",   // 13 BSC10
            "Portable", // 14 SM-S210i StarPRNT
            "Portable", // 15 SM-S220i StarPRNT
            "Portable", // 16 SM-S230i StarPRNT
            "Portable", // 17 SM-T300i/T300 StarPRNT
            "Portable", // 18 SM-T400i StarPRNT
            "Portable"  // 19 SM-L300
    };

    public static String getPortSettings(int model) {
        return isKnown(model) ? PORT_SETTINGS[model] : "";
    }

    public static StarIoExt.Emulation getEmulation(int model) {
        return isKnown(model) ? EMULATIONS[model] : StarIoExt.Emulation.StarLine;
    }

    private static boolean isKnown(int model) {
        return model >= 0 && model < EMULATIONS.length;
    }
}
