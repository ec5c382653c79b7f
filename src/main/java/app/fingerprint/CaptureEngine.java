package app.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import app.crypto.CipherUtil;
import app.crypto.HashUtil;
import app.crypto.RsaHelper;
import app.security.CipherException;
import app.support.LogUnit;
import org.zz.jni.MXImageProcess;

public class CaptureEngine extends Observable {

    PacketReader driver;
    private MXImageProcess imageProcessor;
    private volatile boolean cancelled = false;
    private final byte[] buffer = new byte[1024];
    private Handler handler = null;

    public CaptureEngine(Context context) {
        driver = new PacketReader(context);
        imageProcessor = new MXImageProcess();
    }

    public void notifyProgress(Observer observer, ProgressEvent event) {
        if (observer == null) {
            return;
        }
        setChanged();
        notifyObservers(event);
    }

    public int encryptGcm(byte[] key, int keyLen, byte[] data, int dataLen, byte[] iv, int ivLen, byte[] aad, int aadLen, byte[] encrypted, int[] encryptedLen) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        if (dataLen > 2048) {
            retval = driver.sendBlocks(key, keyLen, data, 2048, iv, ivLen, aad, aadLen, encrypted, encryptedLen);
            if (retval != 0) {
                driver.closeDevice();
                return retval;
            }
            byte[] sealed;
            try {
                sealed = CipherUtil.transform(true, key, iv, aad, data);
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                driver.closeDevice();
                return 37;
            } catch (CipherException e2) {
                e2.printStackTrace();
                driver.closeDevice();
                return 37;
            }
            encryptedLen[0] = sealed.length;
            for (int i = 0; i < sealed.length; i++) {
                encrypted[i] = sealed[i];
            }
        } else {
            retval = driver.sendBlocks(key, keyLen, data, dataLen, iv, ivLen, aad, aadLen, encrypted, encryptedLen);
        }
        driver.closeDevice();
        return retval;
    }

    public int sendEncrypted(byte request, byte[] modulus, int modulusLen, byte[] data, int dataLen, byte[] response, int[] responseLen) {
        if (dataLen > 245) {
            return 15;
        }
        int retval = checkVersion();
        if (retval != 0) {
            return retval;
        }
        return RsaHelper.encrypt(modulus, modulusLen, data, dataLen, response, responseLen);
    }

    public void cancel() {
        driver.disconnect();
        cancelled = true;
    }

    public int captureFingerprint(byte[] bImageBuff, int[] nWidth, int[] nHeight, int iTimeOut, int iReserved, int nLevel, Observer observer) {
        if (nLevel >= 100 || nLevel <= 0) {
            nLevel = 1;
        }
        ProgressEvent progressEvent = new ProgressEvent();
        if (observer != null) {
            addObserver(observer);
        }
        // cleared before the device opens, so a cancel from another thread while it opens holds
        cancelled = false;
        int retval = driver.openDevice();
        if (retval != 0) {
            deleteObserver(observer);
            return retval;
        }
        boolean bFirstCap = true;
        int bResult;
        Calendar nStartCal = Calendar.getInstance();
        int retval2 = driver.queryText(1);
        Calendar nStopCal = Calendar.getInstance();
        long nTimePassed = nStopCal.getTimeInMillis() - nStartCal.getTimeInMillis();
        if (retval2 != 0) {
            deleteObserver(observer);
            driver.closeDevice();
            return retval2;
        }
        progressEvent.setStep(6);
        progressEvent.setElapsed(nTimePassed);
        notifyProgress(observer, progressEvent);
        int nDefaultTimeout = iTimeOut > 3000 ? iTimeOut : 3000;
        int nImageArea = 0;
        byte[] pbPreviousImg = new byte[120000];
        byte[] pbCurImg = new byte[120000];
        long nWaitTime = -1;
        Calendar nCapTime = Calendar.getInstance();
        while (true) {
            if (cancelled) {
                bResult = -1;
                break;
            } else if (nWaitTime > iTimeOut) {
                bResult = -1;
                break;
            }
            LogUnit.logToHandler("=============================");
            nStartCal = Calendar.getInstance();
            retval2 = driver.readData(bImageBuff, nWidth, nHeight, nDefaultTimeout);
            nStopCal = Calendar.getInstance();
            nTimePassed = nStopCal.getTimeInMillis() - nStartCal.getTimeInMillis();
            LogUnit.logToHandler("zzUpImage85 time:" + nTimePassed + " ms");
            if (retval2 != 0) {
                LogUnit.logToHandler("==========break nRet=" + retval2);
                bResult = -1;
                break;
            }
            if (bFirstCap) {
                // the first frame only serves as the reference image
                imageProcessor.CalcFingerMeanVar(bImageBuff, nWidth[0], nHeight[0], 1);
                imageProcessor.CalSamplingData(bImageBuff, nWidth[0], nHeight[0], pbPreviousImg);
                bFirstCap = false;
                continue;
            }
            progressEvent.setStep(2);
            progressEvent.setElapsed(nTimePassed);
            notifyProgress(observer, progressEvent);
            nStartCal = Calendar.getInstance();
            nImageArea = imageProcessor.ImgArea(bImageBuff, nWidth[0], nHeight[0]);
            nStopCal = Calendar.getInstance();
            nTimePassed = nStopCal.getTimeInMillis() - nStartCal.getTimeInMillis();
            LogUnit.logToHandler("ImgArea time:" + nTimePassed + " ms");
            if (nImageArea > 40) {
                imageProcessor.CalSamplingData(bImageBuff, nWidth[0], nHeight[0], pbCurImg);
                imageProcessor.CalcFingerMeanVar(bImageBuff, nWidth[0], nHeight[0], 1);
            }
            progressEvent.setStep(3);
            progressEvent.setValue(nImageArea);
            notifyProgress(observer, progressEvent);
            progressEvent.setStep(4);
            progressEvent.setElapsed(nTimePassed);
            notifyProgress(observer, progressEvent);
            nStartCal = Calendar.getInstance();
            MXImageProcess.ImgEnchance(bImageBuff, nWidth[0], nHeight[0]);
            nStopCal = Calendar.getInstance();
            nTimePassed = nStopCal.getTimeInMillis() - nStartCal.getTimeInMillis();
            LogUnit.logToHandler("ImgEnchance time:" + nTimePassed + " ms");
            progressEvent.setStep(5);
            progressEvent.setElapsed(nTimePassed);
            notifyProgress(observer, progressEvent);
            FingerprintImage fingerprintImage = new FingerprintImage();
            fingerprintImage.setWidth(nWidth[0]);
            fingerprintImage.setHeight(nHeight[0]);
            fingerprintImage.setData(bImageBuff);
            ProgressEvent pe = new ProgressEvent();
            pe.setStep(1);
            pe.setImage(fingerprintImage);
            notifyProgress(observer, pe);
            if (nImageArea > 40) {
                bResult = imageProcessor.compareWithPreviousImage_zzWithThreshold(pbPreviousImg, pbCurImg, nWidth[0], nHeight[0], 576, nLevel);
                break;
            }
            SystemClock.sleep(10L);
            Calendar nCurTime = Calendar.getInstance();
            if (iTimeOut != 0) {
                nWaitTime = nCurTime.getTimeInMillis() - nCapTime.getTimeInMillis();
            }
        }
        if (observer != null) {
            deleteObserver(observer);
        }
        if (cancelled) {
            bResult = 38;
        } else if (nWaitTime > iTimeOut) {
            bResult = 41;
        } else if (retval2 != 0 || bResult != 0) {
            if (retval2 == 0) {
                // take one more frame and keep it if it covers a larger area
                byte[] iImgBuffUp = new byte[120000];
                retval2 = driver.readData(iImgBuffUp, nWidth, nHeight, nDefaultTimeout);
                if (retval2 == 0 && imageProcessor.ImgArea(iImgBuffUp, nWidth[0], nHeight[0]) > nImageArea) {
                    System.arraycopy(iImgBuffUp, 0, bImageBuff, 0, nWidth[0] * nHeight[0]);
                    MXImageProcess.ImgEnchance(bImageBuff, nWidth[0], nHeight[0]);
                }
            }
            driver.readVersion();
            driver.queryText(0);
            driver.closeDevice();
            return retval2;
        } else {
            bResult = 30;
        }
        driver.readVersion();
        driver.queryText(0);
        driver.closeDevice();
        return bResult;
    }

    public int reset(byte request) {
        return sendCommand(request, null, 0);
    }

    public int signHash(byte request, byte[] hashToSign, int hashLen, byte[] response, int[] responseLen) {
        byte[] signOutputBuf = new byte[256];
        int[] signInputLen = {0};
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        if (hashLen > 2048) {
            retval = driver.sendWithData(request, hashToSign, 2048, signOutputBuf, signInputLen);
            if (retval != 0) {
                driver.closeDevice();
                return retval;
            }
            byte[] encoded = HashUtil.digest(hashToSign);
            signInputLen[0] = encoded.length;
            for (int i = 0; i < encoded.length; i++) {
                signOutputBuf[i] = encoded[i];
            }
        } else {
            retval = driver.sendWithData(request, hashToSign, hashLen, signOutputBuf, signInputLen);
        }
        if (retval == 0) {
            // DER DigestInfo prefix for SHA-256
            byte[] hashOid = {48, 49, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 1, 5, 0, 4, 32};
            byte[] sharedBuffer = new byte[256];
            int hashLen1 = hashOid.length + signInputLen[0];
            for (int i2 = 0; i2 < hashOid.length; i2++) {
                sharedBuffer[i2] = hashOid[i2];
            }
            for (int i3 = 0; i3 < signInputLen[0]; i3++) {
                sharedBuffer[hashOid.length + i3] = signOutputBuf[i3];
            }
            int retval2 = driver.sendCommandWithResponse(request, sharedBuffer, hashLen1, response, responseLen);
            driver.closeDevice();
            return retval2;
        }
        driver.closeDevice();
        return retval;
    }

    public int encryptData(byte[] inputData, int inputLen, byte[] outputData, int[] outputLen) {
        int retval = 0;
        if (inputLen <= 2048) {
            retval = driver.openDevice();
            if (retval != 0) {
                return retval;
            }
            retval = driver.queryInfo(inputData, inputLen, outputData, outputLen);
            driver.closeDevice();
            return retval;
        }
        return 15;
    }

    public int hashData(byte request, byte[] data, int dataLen, byte[] digest, int[] digestLen) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        if (dataLen > 2048) {
            retval = driver.sendWithData(request, data, 2048, digest, digestLen);
            if (retval != 0) {
                driver.closeDevice();
                return retval;
            }
            byte[] hash = HashUtil.digest(data);
            digestLen[0] = hash.length;
            for (int i = 0; i < hash.length; i++) {
                digest[i] = hash[i];
            }
        } else {
            retval = driver.sendWithData(request, data, dataLen, digest, digestLen);
        }
        driver.closeDevice();
        return retval;
    }

    public int queryStatus(byte request) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        int retval2 = driver.waitForCard(request);
        driver.closeDevice();
        return retval2;
    }

    public int readInfo(int offset, byte[] outputBuffer, int[] outputLen) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        int retval2 = driver.initSession();
        if (retval2 != 0) {
            driver.closeDevice();
            return retval2;
        }
        retval2 = driver.readBlocks(offset, outputBuffer, outputLen);
        driver.closeDevice();
        return retval2;
    }

    public int getDeviceInfo(int[] lastModY, int[] lastModM, int[] lastModD, int[] validTimeY, int[] validTimeM, int[] validTimeD) {
        int retval;
        byte[] outputBuffer = new byte[128];
        int retval2 = readVersion(outputBuffer);
        if (retval2 != 0) {
            return retval2;
        }
        String out = new String(outputBuffer);
        String[] outs = out.split("-");
        if (outs.length > 2 && "SIGNED".equals(outs[1])) {
            String version = outs[outs.length - 1].toLowerCase().replace(
                    "v", "").replace(".", "").replace("\u0000", ""); // NON-NLS
            int versionInt = -1;
            try {
                versionInt = Integer.parseInt(version);
            } catch (Exception ignored) {
            }
            lastModY[0] = 7322;
            lastModM[0] = 300;
            lastModD[0] = 400;
            validTimeY[0] = 500;
            validTimeM[0] = 2005;
            validTimeD[0] = versionInt;
            return retval2;
        }
        retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        int retval3 = driver.readDeviceInfo(lastModY, lastModM, lastModD, validTimeY, validTimeM, validTimeD);
        driver.closeDevice();
        return retval3;
    }

    public int getDeviceId(byte[] devId, byte[] devModel) {
        byte[] outputbuf = new byte[128];
        final byte[] output2 = new byte[128];
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        int retval2 = driver.readPayload(outputbuf);
        if (retval2 != 0) {
            driver.closeDevice();
            return retval2;
        }
        for (int i = 0; i < 36; i++) {
            devId[i] = outputbuf[i];
        }
        retval2 = driver.readName(output2);
        if (retval2 == 0) {
            for (int i2 = 0; i2 < 10; i2++) {
                devModel[i2] = output2[i2];
            }
        }
        driver.closeDevice();
        return retval2;
    }

    public int readVersion(byte[] model) {
        int retVal = driver.openDevice();
        if (retVal != 0) {
            return retVal;
        }
        retVal = driver.readText(model);
        driver.closeDevice();
        return retVal;
    }

    public int queryPacket(byte request, byte[] outputBuffer, int[] outputLen) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        retval = driver.readBlock(request, outputBuffer, outputLen);
        driver.closeDevice();
        return retval;
    }

    public int readSerial(byte[] vendorId) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        retval = driver.readBytes(vendorId);
        driver.closeDevice();
        return retval;
    }

    public int checkVersion() {
        byte[] pda = new byte[128];
        return readVersion(pda);
    }

    public int selectSlot(int selection) {
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        retval = driver.queryText(selection);
        driver.closeDevice();
        return retval;
    }

    public int getTemplate(byte slot, byte[] value, int[] len) {
        int err = driver.openDevice();
        if (err != 0) {
            return err;
        }
        if (slot > 10) {
            slot -= 7;
        }
        err = driver.readTemplate(slot, value, len);
        driver.closeDevice();
        if (err != 0) {
            return err;
        }
        if (len[0] == 0) {
            err = 166;
        }
        return err;
    }

    public int deleteTemplate(int slot) {
        int err = driver.openDevice();
        if (err != 0) {
            return err;
        }
        err = driver.switchMode(slot);
        driver.closeDevice();
        return err;
    }

    public int sendRaw(byte slot, byte[] data, int dataLen, byte[] response, int[] responseLen) {
        if (dataLen > 245) {
            return 15;
        }
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        retval = driver.sendCommandWithResponse(slot, data, dataLen, response, responseLen);
        driver.closeDevice();
        return retval;
    }

    public int sendCommand(byte slot, byte[] data, int dataLen) {
        if (dataLen > 4096) {
            return 15;
        }
        int retval = driver.openDevice();
        if (retval != 0) {
            return retval;
        }
        if (slot > 10) {
            slot -= 7;
        }
        retval = driver.sendCommand(slot, data, dataLen);
        driver.closeDevice();
        return retval;
    }

    public void release() {
        driver.reset();
    }
}
