package com.dorberix.utils;

import android.content.Context;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Talks to a Star printer through the StarIO port: sends a finished command block inside a
 * checked block, or reads the printer's status. Both calls block, so callers run them off the main
 * thread, and both open the port and release it again before returning.
 */
public class StarPrinterCommunication {

    /**
     * The step a send stopped at. Both checked-block steps mean the printer is not ready (cover
     * open, no paper, offline); ErrorReadPort means it gave no answer after the data was written.
     */
    public enum Result {
        Success,
        ErrorOpenPort,
        ErrorBeginCheckedBlock,
        ErrorWritePort,
        ErrorReadPort,
        ErrorEndCheckedBlock
    }

    /**
     * Opens the port, checks the printer is online, writes the commands and waits for the printer
     * to report them printed. Null commands write nothing, so only the printer's readiness is
     * checked.
     */
    public static Result sendCommands(byte[] commands, String portName, String portSettings, int timeout, Context context) {
        StarIOPort port;
        try {
            port = StarIOPort.getPort(portName, portSettings, timeout, context);
        } catch (StarIOPortException e) {
            LogUtil.e("STAR_OPEN_PORT_FAILED " + e.getMessage());
            return Result.ErrorOpenPort;
        }
        Result result = Result.ErrorBeginCheckedBlock;
        try {
            StarPrinterStatus status = port.beginCheckedBlock();
            if (!status.offline) {
                result = Result.ErrorWritePort;
                if (commands != null) {
                    port.writePort(commands, 0, commands.length);
                }
                result = Result.ErrorReadPort;
                status = port.endCheckedBlock();
                result = status.offline ? Result.ErrorEndCheckedBlock : Result.Success;
            }
        } catch (StarIOPortException e) {
            LogUtil.e("STAR_SEND_FAILED " + result + " " + e.getMessage());
        } finally {
            release(port);
        }
        return result;
    }

    /**
     * The printer's current status, or null when the port cannot be opened or the printer does not
     * answer.
     */
    public static StarPrinterStatus retrieveStatus(String portName, String portSettings, int timeout, Context context) {
        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(portName, portSettings, timeout, context);
            return port.retreiveStatus();
        } catch (StarIOPortException e) {
            LogUtil.e("STAR_STATUS_FAILED " + e.getMessage());
            return null;
        } finally {
            release(port);
        }
    }

    private static void release(StarIOPort port) {
        if (port != null) {
            try {
                StarIOPort.releasePort(port);
            } catch (StarIOPortException e) {
                LogUtil.e("STAR_RELEASE_PORT_FAILED " + e.getMessage());
            }
        }
    }
}
