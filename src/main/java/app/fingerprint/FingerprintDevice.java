/*
 * Runs request/response exchanges with a device over a packet link. Each exchange configures the
 * link, sends a command packet, reads the reply and then ends the transaction. sendRequest first
 * calls readCount and goes on only when that reply's first byte is one. It then sends the capture
 * parameters followed by the result bytes and waits for a response using the caller's timeout. If
 * that wait returns 38 or 41, a cancel packet is sent inside the same transaction before it ends.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Handler;

import app.protocol.CommandCodes;
import app.support.LogUnit;

public class FingerprintDevice {

    CommLink link;
    CaptureEngine engine;
    /**
     * Holds the return value of the last cancelCapture call that sendRequest made.
     */
    int lastResult = 0;
    private Handler handler = null;

    public FingerprintDevice(Context context) {
        link = new CommLink(context);
        engine = new CaptureEngine(context);
    }

    public int cancelCapture() {
        LogUnit.logToHandler("L1_CMD_CANCEL_CAPTURE");
        LogUnit.logToHandler("zzSendPacket");
        int nRet = link.sendPacket(CommandCodes.CANCEL_CAPTURE, null, 0, (byte) 0, null);
        // Only a positive return from sendPacket counts as sent; zero or a negative value is
        // passed back to the caller unchanged.
        if (nRet <= 0) {
            LogUnit.logToHandler("zzSendPacket failed,nRet=" + nRet);
            return nRet;
        }
        LogUnit.logToHandler("zzRecvPacket");
        byte[] bResult = new byte[1];
        byte[] pbRecvPacketBuf = new byte[8192];
        int[] nRecvDataLen = new int[1];
        // Waits up to 100 for the reply; any payload is only logged as text, and the device's
        // status byte is logged but not returned.
        int retval3 = link.receivePacket(bResult, pbRecvPacketBuf, nRecvDataLen, 100, (byte) 0, null);
        if (retval3 != 0) {
            LogUnit.logToHandler("zzRecvPacket failed,nRet=" + retval3);
            LogUnit.logToHandler("bResult=" + bResult[0]);
            return retval3;
        } else if (nRecvDataLen[0] > 0) {
            byte[] strTmp = new byte[nRecvDataLen[0]];
            for (int i = 0; i < nRecvDataLen[0]; i++) {
                strTmp[i] = pbRecvPacketBuf[i];
            }
            LogUnit.logToHandler(new String(strTmp));
        }
        return retval3;
    }

    public int sendRequest(byte slot, CaptureParams captureParams, CaptureResult captureResult, byte[] response, int[] responseLen) {
        int[] userCount = new int[1];
        int retval = readCount(userCount);
        if (retval != 0) {
            return retval;
        }
        // Any count other than exactly one, including zero, stops here with 39 before anything is
        // sent.
        if (userCount[0] != 1) {
            return 39;
        }
        if (captureParams.getCount() < 1) {
            return 31;
        }
        int timeout = captureParams.getTimeout();
        int param1Len = captureParams.getData().length;
        int param2Len = captureResult.getBytes().length;
        // Parameter data comes first and result bytes follow it, so 4 and 6 bytes give a 10-byte
        // packet with the result starting at offset 4.
        byte[] nSendPacketBuf = new byte[param1Len + param2Len];
        for (int i = 0; i < param1Len; i++) {
            nSendPacketBuf[i] = captureParams.getData()[i];
        }
        for (int i2 = 0; i2 < param2Len; i2++) {
            nSendPacketBuf[param1Len + i2] = captureResult.getBytes()[i2];
        }
        LogUnit.logToHandler("iTimeOut=" + timeout);
        int retval2 = link.configure(CommandCodes.LINK_CONFIG_PRIMARY, CommandCodes.LINK_CONFIG_SECONDARY, 1);
        if (retval2 != 0) {
            return retval2;
        }
        LogUnit.logToHandler("zzSendPacket");
        int retval3 = link.sendPacket(CommandCodes.SEND_REQUEST, nSendPacketBuf, nSendPacketBuf.length, (byte) 0, null);
        if (retval3 <= 0) {
            LogUnit.logToHandler("zzSendPacket failed,nRet=" + retval3);
            link.endTransaction();
            return retval3;
        }
        LogUnit.logToHandler("zzSendPacket nRet=" + retval3);
        LogUnit.logToHandler("zzRecvL1Packet");
        byte[] bResult = new byte[1];
        int retval4 = link.receiveResponse(bResult, response, responseLen, timeout);
        LogUnit.logToHandler("zzRecvL1Packet,nRet=" + retval4);
        LogUnit.logToHandler("bResult=" + bResult[0]);
        // These are the same codes CaptureEngine.captureFingerprint returns for a cancel and a
        // timeout. cancelCapture neither configures nor ends the link itself, so it relies on the
        // transaction still being open here.
        if (retval4 == 38) {
            lastResult = cancelCapture();
        }
        if (retval4 == 41) {
            lastResult = cancelCapture();
        }
        link.endTransaction();
        // A transport error takes precedence; otherwise the device's status byte is returned,
        // widened from a signed byte.
        if (retval4 != 0) {
            return retval4;
        }
        return bResult[0];
    }

    public int getUserCount() {
        int[] userCount = new int[1];
        int retval = readCount(userCount);
        if (retval != 0) {
            // A status of 1 is reported as 100, and every other nonzero status is returned as is.
            // Callers therefore have to tell status codes and counts apart by value.
            if (retval == 1) {
                return 100;
            }
            return retval;
        }
        return userCount[0];
    }

    /**
     * Reads the count from the first payload byte as a signed byte and returns the device status
     * byte, not the count.
     */
    public int readCount(int[] userCount) {
        int retval = link.configure(CommandCodes.LINK_CONFIG_PRIMARY, CommandCodes.LINK_CONFIG_SECONDARY, 1);
        if (retval != 0) {
            return retval;
        }
        LogUnit.logToHandler("zzSendPacket");
        int retval2 = link.sendPacket(CommandCodes.GET_COUNT, null, 0, (byte) 0, null);
        if (retval2 <= 0) {
            LogUnit.logToHandler("zzSendPacket failed,nRet=" + retval2);
            link.endTransaction();
            return retval2;
        }
        LogUnit.logToHandler("zzRecvPacket");
        byte[] bResult = new byte[1];
        byte[] pbRecvPacketBuf = new byte[8192];
        int[] nPacketLen = new int[1];
        int retval3 = link.receivePacket(bResult, pbRecvPacketBuf, nPacketLen, 100, (byte) 0, null);
        if (retval3 != 0) {
            LogUnit.logToHandler("zzRecvPacket failed,nRet=" + retval3);
            LogUnit.logToHandler("bResult=" + bResult[0]);
            link.endTransaction();
            return retval3;
        }
        // With an empty payload, userCount keeps whatever the caller put in it; sendRequest passes
        // a zeroed array, so it then returns 39.
        if (nPacketLen[0] > 0) {
            userCount[0] = pbRecvPacketBuf[0];
            byte[] strTmp = new byte[nPacketLen[0]];
            for (int i = 0; i < nPacketLen[0]; i++) {
                strTmp[i] = pbRecvPacketBuf[i];
            }
            LogUnit.logToHandler(new String(strTmp));
        }
        link.endTransaction();
        return bResult[0];
    }

    /**
     * Only the link is closed here.
     */
    public void close() {
        link.close();
    }
}
