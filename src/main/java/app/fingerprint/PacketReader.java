/*
 * Sends commands to a device over a CommLink and reads back a one-byte result and, for many
 * commands, a data payload. Each public command method follows the same path: it builds a request,
 * sends it with link.sendPacket, waits with receivePacket, receivePacketEx or receiveData, copies
 * the reply into the caller's arrays and logs every step. Outputs come back through one-element
 * int arrays and caller-sized byte arrays. The methods share the link, the sessionKey array,
 * encMode and devHandle. openDevice comes first, then initSession or switchMode sets up the
 * session key that later commands pass to the link.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Handler;

import app.crypto.RsaHelper;
import app.protocol.CommandCodes;
import app.support.LogUnit;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

public class PacketReader {
    /**
     * Every send and receive goes through this one link, created in the constructor and never
     * replaced. It is package-private, so other classes in the package can also reach it.
     */
    CommLink link = null;
    /**
     * A transfer flag that only readBlocks passes to the link. Every other command passes a
     * literal 0x00 or 0x01. initSession sets it to 0x01 when the device reports a non-zero mode
     * and to 0x00 otherwise.
     */
    private byte encMode = 0;
    /**
     * Holds the 16-byte session key that is passed to most link calls. switchMode and initSession
     * copy a new key into this same array rather than replacing it. authenticate, readSerial and
     * getEncryptMode pass null instead of this key.
     */
    private byte[] sessionKey = new byte[16];
    /**
     * A value of -1 means no stored handle, so openDevice falls back to opening by vendor and
     * product id. closeDevice puts it back to -1.
     */
    private int devHandle = -1;
    private Handler handler = null;
    public PacketReader(Context context) {
        link = new CommLink(context);
    }

    /**
     * Decodes four bytes starting at offset as a little-endian int. For example, {0x01, 0x02,
     * 0x00, 0x00} gives 0x0201 = 513. The caller must ensure offset + 4 <= data.length, or the
     * array access throws ArrayIndexOutOfBoundsException.
     */
    public static int readInt(byte[] data, int offset) {
        int res = 0;
        for (int i = 0; i < 4; i++) {
            // The & 0xff stops a negative byte from sign-extending. Because each byte lands in its
            // own 8-bit slot, the += acts like a bitwise OR. A top byte of 0xff still yields a
            // negative int through normal int wrap-around.
            res += (data[i + offset] & 0xff) << (i * 8);
        }
        return res;
    }

    /**
     * Same little-endian decoding as readInt, but only for an array of exactly four bytes. Any
     * other length returns 0, which cannot be told apart from a real zero value.
     */
    public static int bytesToInt(byte[] data) {
        if (data.length == 4)
            return (data[0] & 0xff) | ((data[1] & 0xff) << 8) | ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 24);
        return 0;
    }

    /**
     * Encodes an int as four little-endian bytes, the inverse of readInt. For example, 300 =
     * 0x012C becomes {0x2C, 0x01, 0x00, 0x00}. Negative values keep their two's-complement bytes.
     */
    public static byte[] intToBytes(int i) {
        byte[] res = new byte[4];
        for (int k = 0; k < 4; k++) {
            res[k] = (byte) ((i >> (k * 8)) & 0xff);
        }
        return res;
    }

    /**
     * Copies as many bytes as the request, the source remainder and the destination room all
     * allow, and returns that count. For example, count 10 from offset 4 of an 8192-byte buffer
     * into 5 bytes of room copies min(10, 8188, 5) = 5.
     */
    private static int copyResponse(byte[] src, int srcOffset, int count, byte[] dst, int dstRoom) {
        int n = Math.min(count, Math.min(src.length - srcOffset, dstRoom));
        // A zero or negative count or room returns 0 here instead of reaching System.arraycopy,
        // which would throw on a negative length. This happens, for example, when a reply is
        // shorter than its 4-byte header and the caller passes size - 4.
        if (n <= 0)
            return 0;
        System.arraycopy(src, srcOffset, dst, 0, n);
        return n;
    }

    /*
                Function : Send command
                Input :
                   command            Command.
                   data               Data of request.
                   request_data_size  Request data size.
                Return :
                  <= 0  -   Link failed.
                  = 0   -   Successful.
                  > 0   -   Other error.
         */
    public int sendCommand(byte command, byte[] data, int request_data_size) {
        LogUnit.logToHandler("zzSendPacket");
        // The request is framed as one command byte, a 4-byte little-endian length, then the
        // payload. For example, command C with 3 data bytes gives the 8 bytes {C, 3, 0, 0, 0, d0,
        // d1, d2}. data must hold at least request_data_size bytes.
        byte[] Packet = new byte[request_data_size + 5];
        Packet[0] = command;
        byte[] temp = intToBytes(request_data_size);
        for (int i = 0; i < 4; i++)
            Packet[1 + i] = temp[i];
        for (int i = 0; i < request_data_size; i++)
            Packet[5 + i] = data[i];
        // A send result of zero or below is treated as a link failure and returned unchanged. Any
        // positive value counts as success and moves on to the receive.
        int nRet = link.sendPacket(CommandCodes.SEND_COMMAND, Packet, Packet.length, (byte) 0, sessionKey);
        if (nRet <= 0) {
            String strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        LogUnit.logToHandler("zzRecvPacket");
        byte[] bResult = new byte[1];
        // This is an 8 KiB scratch buffer whose contents are dropped. The caller of sendCommand
        // only gets the device's result byte.
        byte[] response_data = new byte[8 * 1024];
        int[] response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, response_data, response_data_size, 1000, true, (byte) 0, sessionKey);

        if (nRet != 0) {
            String strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        String strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        // bResult[0] is a signed Java byte, so a device code of 0x80 or above comes back as a
        // negative int. That overlaps the range the method comment gives for link failures.
        return bResult[0];
    }

    /*
                        Function : Open device, by the stored handle if there is one,
                                   else by vendor and product id.
     */
    public int openDevice() {
        LogUnit.logToHandler("zzOpenDev");

        // A stored handle takes priority. Without one, the device is looked up by the vendor and
        // product ids from CommandCodes.
        if (devHandle != -1)
            return link.openByHandle(devHandle);
        else
            return link.openByIds(CommandCodes.OPEN_VENDOR, CommandCodes.OPEN_PRODUCT, 1);
    }

    /*
    Function : Switch mode after setting up a new session key.
    Input :
       modeType   Mode to switch to.
    Return :
      <= 0  -   Link failed.
      = 0   -   Successful.
      > 0   -   Other error.
*/
    public int switchMode(int modeType)
    {
        int nRet = 0;
        // The buffer receives the device's serial reply, which authenticate then turns into an RSA
        // public key. pdwDataLen starts at the buffer size and keeps that value if the reply is
        // empty.
        byte[] data = new byte[512 + 2];
        int[] pdwDataLen = new int[1];
        pdwDataLen[0] = 512 + 2;

        // Key setup must go in this order: read the serial, make a key, authenticate, and only
        // then send the mode switch. Any non-zero status stops the sequence before later steps
        // touch the link.
        nRet = readSerial(data, pdwDataLen);
        if(nRet != 0){
            return nRet;
        }
        // The local array shadows the field. Copying its bytes into this.sessionKey changes the
        // contents of the shared array in place, so every later call that passes the field uses
        // the new key.
        byte[] sessionKey = randomBytes(16);
        System.arraycopy(sessionKey, 0, this.sessionKey, 0, sessionKey.length);
        // authenticate sends the new key RSA-encrypted without a session key. If it fails, the
        // mode switch is never sent. The field already holds the new key by this point either way.
        nRet = authenticate(data, pdwDataLen[0], sessionKey, sessionKey.length);
        if (nRet != 0) {
            return nRet;
        }
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] request_data = new byte[1];
        request_data[0] = (byte) modeType;
        // Unlike most commands, the mode switch is sent with flag 0x01 and the freshly installed
        // key. Its reply is read with the same flag and key.
        nRet = link.sendPacket(CommandCodes.SWITCH_MODE, request_data, request_data.length, (byte)0x01, this.sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[8 * 1024];
        int[] pdwResponseSize = new int[1];
        nRet = link.receivePacket(bResult, response_data, pdwResponseSize, 1000, (byte)0x01, this.sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                                Function : SendCommandWithResponse
                                Input :
                                   command            Command.
                                   data               Data of request.
                                   request_data_size  Request data size (at most 245).
                                Output :
                                   response_data       Data of response.
                                   response_data_size  Response data size.
                                Return :
                                  <= 0  -   Link failed.
                                  = 0   -   Successful.
                                  > 0   -   Other error.
     */
    public int sendCommandWithResponse(byte command, byte[] data, int request_data_size, byte[] response_data, int[] response_data_size) {
        // Requests over 245 bytes are refused with 0x14 before anything is sent. In that case the
        // link and the caller's output arrays are left untouched.
        if (request_data_size > 245)
            return 0x14;
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // Uses the same command/length/payload framing as sendCommand. The frame is sent under a
        // different link command code, and this method returns response data as well as the result
        // byte.
        byte[] Packet = new byte[request_data_size + 5];
        Packet[0] = command;
        byte[] temp = intToBytes(request_data_size);
        for (int i = 0; i < 4; i++)
            Packet[1 + i] = temp[i];
        for (int i = 0; i < request_data_size; i++)
            Packet[5 + i] = data[i];
        int nRet = link.sendPacket(CommandCodes.SEND_COMMAND_WITH_RESPONSE, Packet, Packet.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[8 * 1024];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        // The reply starts with a 4-byte little-endian length. response_data_size gets that
        // declared length, while the bytes copied are the received size minus 4, capped by
        // response_data.length. For example, 10 received bytes with header 6 give size 6 and copy
        // 6 bytes. An empty reply leaves response_data_size as the caller set it.
        if (tmp_response_data_size[0] > 0) {
            response_data_size[0] = readInt(tmp_response_data, 0);
            copyResponse(tmp_response_data, 4, tmp_response_data_size[0] - 4, response_data, response_data.length);

        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                                        Function : ReadData, retried once on result 0x0f.
                                        Output :
                                           image      Image read.
                                           width      Image width.
                                           height     Image height.
                                        Return :
                                          <= 0  -   Link failed.
                                          = 0   -   Successful.
                                          > 0   -   Other error.
     */
    public int readData(byte[] image, int[] width, int[] height,int timeoutMs) {
        byte command = CommandCodes.READ_DATA;
        // The command is retried exactly once when the first attempt returns 0x0f. The second
        // attempt's result is returned whatever it is.
        int nRet = transceive(command, image, width, height,timeoutMs);
        if (nRet == 0x0f)
            return transceive(command, image, width, height,timeoutMs);
        return nRet;
    }

    /**
     * Sends a bare command with no payload, then lets receiveData fill the image buffer and the
     * width and height outputs, waiting up to timeoutMs. It returns the link status when that is
     * non-zero, and otherwise the device's result byte.
     */
    public int transceive(byte command, byte[] image, int[] width, int[] height,int timeoutMs) {
        String strMessage;
        strMessage = "bCmd = " + command;
        LogUnit.logToHandler(strMessage);
        strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(command, null, 0, (byte) 0, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        nRet = link.receiveData(command, bResult, image, width, height,timeoutMs,(byte)0x00, sessionKey);
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        // On link status 41, readMessage fetches and logs a message from the device. Its own
        // result is ignored, and 41 is still returned by the check below.
        if (nRet == 41) {
            readMessage();
        }
        // A non-zero status from receiveData wins over the result byte. bResult[0] is only
        // returned when the link reports success.
        if (nRet != 0) {
            return nRet;
        }
        return bResult[0];
    }

    /*
                                                Function : Random bytes for a session key
                                                Input :
                                                   nLen   Number of bytes.
                                                Return :
                                                   nLen bytes in 1..126, none of them zero.
             */
    public byte[] randomBytes(int nLen) {
        // A new SecureRandom is made on each call. nextInt(127) yields 0 to 126, and a zero is
        // replaced by its index plus one. For example, a zero drawn at index 5 becomes 6, so a
        // 16-byte key has only values from 1 to 126.
        byte[] bResult = new byte[nLen];
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < nLen; i++) {
            bResult[i] = (byte) rand.nextInt(127);
            if (bResult[i] == 0) {
                bResult[i] = (byte) (i + 1);
            }
        }
        return bResult;
    }

    /**
     * Both disconnect and reset simply pass through to the link. Neither one changes devHandle,
     * encMode or sessionKey.
     */
    public void disconnect() {
        link.disconnect();
    }

    public void reset() {
        link.reset();
    }

    /*
                    Function : readBlocks
                    Input :
                       blockNum   Block number, sent as two bytes, low byte first.
                    Output :
                       response_data       Data of response.
                       response_data_size  Response data size.
                    Return :
                      <= 0  -   Link failed.
                      = 0   -   Successful.
                      > 0   -   Other error.
             */
    public int readBlocks(int blockNum, byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] data = new byte[2];

        // The block number goes out as two little-endian bytes. For example, 300 sends {44, 1}.
        // Bits above 65535 are lost, and a negative number gives Java's signed remainder and
        // quotient.
        data[0] = (byte) (blockNum % 256);
        data[1] = (byte) (blockNum / 256);
        // This is the only command that passes encMode. initSession therefore decides whether
        // block reads use the encrypted transfer mode.
        int nRet = link.sendPacket(CommandCodes.READ_BLOCKS, data, data.length, encMode, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[1024 *8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, encMode, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            // Block replies carry no length header. The raw reply is copied from offset 0, and
            // response_data_size becomes the number of bytes actually copied, capped by the
            // caller's buffer.
            response_data_size[0] = copyResponse(tmp_response_data, 0, tmp_response_data_size[0], response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : sendBlocks
                        Input :
                           data1..data4            Blocks of request data.
                           blockSize1..blockSize4  Block sizes; each block is sent after its size.
                        Output :
                           response_data       Data of response.
                           response_data_size  Response data size.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int sendBlocks(byte[] data1, int blockSize1,
                          byte[] data2, int blockSize2,
                          byte[] data3, int blockSize3,
                          byte[] data4, int blockSize4,
                          byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // The frame holds four blocks, each preceded by its 4-byte little-endian size, so there
        // are 16 bytes of headers. For example, sizes 2, 3, 0 and 1 give 6 + 16 = 22 bytes. A
        // zero-size block still has its header.
        byte[] Packet = new byte[blockSize1 + blockSize2 + blockSize3 + blockSize4 + 8 + 8];
        byte[] temp = intToBytes(blockSize1);
        for (int i = 0; i < 4; i++)
            Packet[0 + i] = temp[i];
        for (int i = 0; i < blockSize1; i++)
            Packet[4 + i] = data1[i];
        // temp_len tracks the next write offset. After block 1 it points just past that block's
        // data, where block 2's size header goes. Each later header and data copy moves it forward
        // in turn.
        int temp_len = blockSize1 + 4;
        temp = intToBytes(blockSize2);
        for (int i = 0; i < 4; i++)
            Packet[temp_len + i] = temp[i];
        temp_len += 4;
        for (int i = 0; i < blockSize2; i++)
            Packet[temp_len + i] = data2[i];
        temp_len += blockSize2;
        temp = intToBytes(blockSize3);
        for (int i = 0; i < 4; i++)
            Packet[temp_len + i] = temp[i];
        temp_len += 4;
        for (int i = 0; i < blockSize3; i++)
            Packet[temp_len + i] = data3[i];
        temp_len += blockSize3;
        temp = intToBytes(blockSize4);
        for (int i = 0; i < 4; i++)
            Packet[temp_len + i] = temp[i];
        temp_len += 4;
        for (int i = 0; i < blockSize4; i++)
            Packet[temp_len + i] = data4[i];
        int nRet = link.sendPacket(CommandCodes.SEND_BLOCKS, Packet, Packet.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        // Unlike the other commands, the reply buffer is sized from the request plus 64 bytes, not
        // a fixed 8 KiB. A large reply is therefore limited by how big the request was.
        byte[] tmp_response_data = new byte[Packet.length + 64];
        int[] tmp_response_data_size = new int[1];
        // Waits 3000 for the reply, three times the usual 1000. This gives the device longer to
        // respond to a multi-block request.
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 3000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            // The reply uses the same 4-byte length header as sendCommandWithResponse. The
            // declared length goes to response_data_size, and the rest of the reply is copied into
            // response_data, capped by its size.
            response_data_size[0] = readInt(tmp_response_data, 0);
            copyResponse(tmp_response_data, 4, tmp_response_data_size[0] - 4, response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : QueryInfo
                            Input :
                               data               Data of request.
                               request_data_size  Request data size.
                            Output :
                              response_data        Information of a device.
                              response_data_size   Response data size.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
             */
    public int queryInfo(byte[] data, int request_data_size, byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);

        // The caller's data goes out as-is with request_data_size as the count. Unlike
        // sendCommand, no command byte or length header is added.
        int nRet = link.sendPacket(CommandCodes.QUERY_INFO, data, request_data_size, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            // The reply has no length header. The whole reply is copied, and response_data_size
            // records how many bytes fit.
            response_data_size[0] = copyResponse(tmp_response_data, 0, tmp_response_data_size[0], response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : Close device.
     */
    public int closeDevice() {
        // The handle is cleared before closing, so the next openDevice opens by ids even if
        // closeDevice reports an error.
        devHandle = -1;
        return link.closeDevice();
    }

    /*
                            Function : Read message.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
     */
    public int readMessage() {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_MESSAGE, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        // Waits only 100 for the reply, as queryText and readVersion also do. Most other commands
        // wait 1000.
        nRet = link.receivePacket(bResult, response_data, response_data_size, 100, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        // The reply is only logged as text, decoded with the platform default charset. The caller
        // receives nothing but the result byte.
        if (response_data_size[0] > 0) {
            byte[] string = new byte[response_data_size[0]];
            for (int i = 0; i < response_data_size[0]; i++) {
                string[i] = response_data[i];
            }
            LogUnit.logToHandler(new String(string));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : Query text by index.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
     */
    public int queryText(int index) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] data = new byte[2];
        // Only the low byte of index is sent, because the count passed is 1 even though data has
        // two bytes. For example, index 300 sends 44.
        data[0] = (byte) (index);
        int nRet = link.sendPacket(CommandCodes.QUERY_TEXT, data, 1, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 100, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            byte[] string = new byte[response_data_size[0]];
            for (int i = 0; i < response_data_size[0]; i++) {
                string[i] = response_data[i];
            }
            LogUnit.logToHandler(new String(string));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : Read version.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
     */
    public int readVersion() {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // Like readMessage, this sends no payload and only logs the text reply. The caller gets
        // nothing but the result byte.
        int nRet = link.sendPacket(CommandCodes.READ_VERSION, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 100, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            byte[] string = new byte[response_data_size[0]];
            for (int i = 0; i < response_data_size[0]; i++) {
                string[i] = response_data[i];
            }
            LogUnit.logToHandler(new String(string));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : sendWithData
                            Input :
                               command            Command.
                               data               Data of request.
                               request_data_size  Request data size.
                            Output :
                              response_data       Data of response.
                              response_data_size  Response data size.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
                              > 0   -   Other error.
             */
    public int sendWithData(byte command, byte[] data, int request_data_size, byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // Builds the same command/length/payload frame as sendCommand, but without the 245-byte
        // limit of sendCommandWithResponse. The reply is parsed with a 4-byte length header.
        byte[] Packet = new byte[request_data_size + 5];
        Packet[0] = command;
        byte[] temp = intToBytes(request_data_size);
        for (int i = 0; i < 4; i++)
            Packet[1 + i] = temp[i];
        for (int i = 0; i < request_data_size; i++)
            Packet[5 + i] = data[i];
        int nRet = link.sendPacket(CommandCodes.SEND_WITH_DATA, Packet, Packet.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            response_data_size[0] = readInt(tmp_response_data, 0);
            copyResponse(tmp_response_data, 4, tmp_response_data_size[0] - 4, response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                            Function : authenticate
                            Input :
                               modulus   Public key data read from the device.
                               k         Session key, sent encrypted with that public key.
                            Return :
                              <= 0  -   Link failed.
                              = 0   -   Successful.
                              > 0   -   Other error (0x19: encryption failed).
             */
    public int authenticate(byte[] modulus, int size, byte[] k, int keySize) {
        // The RSA public key is built from the serial bytes read earlier. If encryption throws or
        // returns null, the method returns 0x19 before anything is sent.
        RSAPublicKey pKey = RsaHelper.toPublicKey(modulus);
        byte[] ret = null;
        try {
            ret = RsaHelper.encrypt(pKey, k);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0x19;
        }
        if (ret == null)
            return 0x19;
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // The encrypted key goes out with a null session key, as do the other two key-setup reads,
        // readSerial and getEncryptMode. Only after this step do callers rely on the new key.
        int nRet = link.sendPacket(CommandCodes.AUTHENTICATE, ret, ret.length, (byte)0x00, null);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, tmp_response_data_size, 1000, (byte)0x00, null);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                                    Function : readBlock
                                    Input :
                                       blockNo   Block number.
                                    Output :
                                       response_data       Data of response.
                                       response_data_size  Response data size.
                                    Return :
                                      <= 0  -   Link failed.
                                      = 0   -   Successful.
                                      > 0   -   Other error.
                     */
    public int readBlock(byte blockNo, byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] data = new byte[1];
        // Sends the block number as one byte. The reply is parsed with the 4-byte length header,
        // unlike readBlocks, which copies raw data.
        data[0] = blockNo;
        int nRet = link.sendPacket(CommandCodes.READ_BLOCK, data, data.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            // Reports the reply's declared length and copies the payload that follows the header,
            // capped by response_data.length.
            response_data_size[0] = readInt(tmp_response_data, 0);
            copyResponse(tmp_response_data, 4, tmp_response_data_size[0] - 4, response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : readSector
                        Input :
                           sectionNo   Sector number.
                        Output :
                           response_data       Data of response.
                           response_data_size  Response data size.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int readTemplate(byte sectionNo, byte[] response_data, int[] response_data_size) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] data = new byte[1];
        // Sends the section number as a single byte under the READ_SECTOR code. The reply is
        // handled like readBlock, with a 4-byte length header.
        data[0] = sectionNo;
        int nRet = link.sendPacket(CommandCodes.READ_SECTOR, data, data.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] tmp_response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, tmp_response_data, tmp_response_data_size, 1000, true, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (tmp_response_data_size[0] > 0) {
            response_data_size[0] = readInt(tmp_response_data, 0);
            copyResponse(tmp_response_data, 4, tmp_response_data_size[0] - 4, response_data, response_data.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                    Function : WaitForCard
                    Input :
                       timeout   Sent to the device; the reply is awaited for up to 17 s.
                    Return :
                      <= 0  -   Link failed.
                      = 0   -   Successful.
                      > 0   -   Other error.
             */
    public int waitForCard(byte timeout) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        byte[] data = new byte[1];
        // The timeout byte is sent to the device as the payload. The reply is awaited for up to
        // 17000 with the boolean argument false, where most other receivePacketEx calls pass true.
        data[0] = timeout;
        int nRet = link.sendPacket(CommandCodes.WAIT_FOR_CARD, data, data.length, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacketEx(bResult, response_data, response_data_size, 17000, false, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        // Any reply data is only logged as text. The caller receives just the result byte.
        if (response_data_size[0] > 0) {
            byte[] string = new byte[response_data_size[0]];
            for (int i = 0; i < response_data_size[0]; i++) {
                string[i] = response_data[i];
            }
            LogUnit.logToHandler(new String(string));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : readDeviceInfo
                        Output :
                           six values, each read as a 4-byte little-endian int.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int readDeviceInfo(int[] vendorid, int[] productid, int[] vendorVersion, int[] lanSupport, int[] endian, int[] speed) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_DEVICE_INFO, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        // The reply holds six consecutive little-endian ints at offsets 0, 4, 8, 12, 16 and 20.
        // For example, bytes {0x34, 0x12, 0, 0} at offset 0 give vendorid 0x1234 = 4660. The
        // outputs are written only when the reply is non-empty.
        if (response_data_size[0] > 0) {
            byte[] tmp_int = new byte[4];
            // The same 4-byte scratch array is reused for each field. Every arraycopy overwrites
            // it fully before bytesToInt reads it.
            System.arraycopy(response_data, 0, tmp_int, 0, 4);
            vendorid[0] = bytesToInt(tmp_int);
            System.arraycopy(response_data, 4, tmp_int, 0, 4);
            productid[0] = bytesToInt(tmp_int);
            System.arraycopy(response_data, 8, tmp_int, 0, 4);
            vendorVersion[0] = bytesToInt(tmp_int);
            System.arraycopy(response_data, 12, tmp_int, 0, 4);
            lanSupport[0] = bytesToInt(tmp_int);
            System.arraycopy(response_data, 16, tmp_int, 0, 4);
            endian[0] = bytesToInt(tmp_int);
            System.arraycopy(response_data, 20, tmp_int, 0, 4);
            speed[0] = bytesToInt(tmp_int);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : readName
                        Output :
                           name   Zero-terminated response data.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int readName(byte[] name) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_NAME, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            // The room is name.length - 1, which keeps one slot free for a zero terminator. For
            // example, an 8-byte name and a 20-byte reply copy 7 bytes and set name[7] = 0.
            int n = copyResponse(response_data, 0, response_data_size[0], name, name.length - 1);
            // With a zero-length name, the room is -1 and copyResponse returns 0, so this check
            // skips the terminator write that would throw.
            if (n < name.length)
                name[n] = 0;
            // Only the bytes actually copied are logged. The terminator and any older bytes after
            // it are left out.
            LogUnit.logToHandler(new String(name, 0, n));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : readPayload
                        Output :
                           payload   Response data.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int readPayload(byte[] payload) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_PAYLOAD, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            // The raw reply is copied up to payload.length. Neither the received size nor the
            // copied count is returned to the caller.
            copyResponse(response_data, 0, response_data_size[0], payload, payload.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                        Function : readText
                        Output :
                           text   Zero-terminated response data.
                        Return :
                          <= 0  -   Link failed.
                          = 0   -   Successful.
                          > 0   -   Other error.
             */
    public int readText(byte[] text) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_TEXT, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            // Uses the same truncate-and-terminate rule as readName. At most text.length - 1 bytes
            // are copied, followed by a zero byte.
            int n = copyResponse(response_data, 0, response_data_size[0], text, text.length - 1);
            if (n < text.length)
                text[n] = 0;
            LogUnit.logToHandler(new String(text, 0, n));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*

                    Function : readBytes
                    Output :
                       bytes   Response data.
                    Return :
                      <= 0  -   Link failed.
                      = 0   -   Successful.
                      > 0   -   Other error.
         */
    public int readBytes(byte[] bytes) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        int nRet = link.sendPacket(CommandCodes.READ_BYTES, null, 0, (byte)0x00, sessionKey);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, sessionKey);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0) {
            // The raw reply is copied up to bytes.length, and the copied count is not reported.
            copyResponse(response_data, 0, response_data_size[0], bytes, bytes.length);
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                    Function : getEncryptMode
                    Input :
                    Output :
                       encryptMode   Encrypt data transfer mode
                    Return :
                      <= 0  -   CommLink failed.
                      = 0   -   Successful.
                      > 0   -   Other error.

         */

    public int getEncryptMode(int[] iEncryptMode) {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // The key argument is null because this query runs before any session key is set up.
        int nRet = link.sendPacket(CommandCodes.GET_ENCRYPT_MODE, null, 0, (byte)0x00, null);
        if (nRet <= 0) {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] tmp_response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, tmp_response_data_size, 1000, (byte)0x00, null);
        if (nRet != 0) {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        // The first reply byte is read whatever the reply size is. It is sign-extended, so 0xff
        // becomes -1, which initSession still treats as non-zero.
        iEncryptMode[0] = response_data[0];
        strMessage = "iEncryptMode,nRet=" + iEncryptMode[0];
        LogUnit.logToHandler(strMessage);
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }

    /*
                    Function : initSession
                    Input :

                    Return :
                      <= 0  -   CommLink failed.
                      = 0   -   Successful.
                      > 0   -   Other error.

         */

    public int initSession() {
        int[] iEncryptMode = new int[1];
        // Any failure querying the mode stops here. In that case encMode and sessionKey keep their
        // previous values.
        int nRet = getEncryptMode(iEncryptMode);
        if (nRet != 0)
            return nRet;
        // a non-zero mode turns on session encryption
        if (iEncryptMode[0] == 0)
            encMode = 0x00;
        else
            encMode = 0x01;
        // When the mode is zero, nRet is still the 0 from getEncryptMode, so the method returns
        // success without touching the session key.
        if (encMode == 0x01) {
            byte[] data = new byte[512 + 2];
            int[] pdwDataLen = new int[1];
            pdwDataLen[0] = 512 + 2;
            // Follows the same serial, key, authenticate sequence as switchMode, but without
            // sending a mode switch afterwards.
            nRet = readSerial(data, pdwDataLen);
            if (nRet != 0) {
                return nRet;
            }
            byte[] sessionKey = randomBytes(16);
            // The new key is copied into the existing field array, so every later command passes
            // the new key.
            System.arraycopy(sessionKey, 0, this.sessionKey, 0, sessionKey.length);
            nRet = authenticate(data, pdwDataLen[0], sessionKey, sessionKey.length);
        }
        // Returns 0 for an unencrypted device, and otherwise the result of authenticate.
        return nRet;
    }

    /*
               Function : Read serial data, sent without encryption.
               Output :
                 text     Response data.
                 pdwLen   Response data size.
               Return :
                 <= 0  -   Link failed.
                 = 0   -   Successful.
    */
    public int readSerial(byte[] text, int[] pdwLen)
    {
        String strMessage = "zzSendPacket";
        LogUnit.logToHandler(strMessage);
        // The serial data is read before a session key exists, so both the send and the receive
        // pass null as the key.
        int nRet = link.sendPacket(CommandCodes.READ_SERIAL, null, 0, (byte)0x00, null);
        if (nRet <= 0)
        {
            strMessage = "zzSendPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }

        strMessage = "zzRecvPacket";
        LogUnit.logToHandler(strMessage);
        byte[] bResult = new byte[1];
        byte[] response_data = new byte[1024 * 8];
        int[] response_data_size = new int[1];
        nRet = link.receivePacket(bResult, response_data, response_data_size, 1000, (byte)0x00, null);
        if (nRet != 0)
        {
            strMessage = "zzRecvPacket failed,nRet=" + nRet;
            LogUnit.logToHandler(strMessage);
            return nRet;
        }
        if (response_data_size[0] > 0)
        {
            // pdwLen becomes the number of bytes copied, capped by text.length. An empty reply
            // leaves pdwLen at whatever the caller passed in.
            pdwLen[0] = copyResponse(response_data, 0, response_data_size[0], text, text.length);
            // Logs only the copied part of the reply. text gets no zero terminator, unlike in
            // readName and readText.
            LogUnit.logToHandler(new String(text, 0, pdwLen[0]));
        }
        strMessage = "zzRecvPacket,nRet=" + nRet;
        LogUnit.logToHandler(strMessage);
        strMessage = "bResult=" + bResult[0];
        LogUnit.logToHandler(strMessage);
        return bResult[0];
    }
}
