package com.huawei.vm.virtualconnection;

/**
 * STAND-IN for the virtual-media client library, which is not served: only the members this
 * project calls. A virtual-media connection to a server; every method answers an int code, 0 when
 * done.
 */
public abstract class VirtualConnect
{
    /**
     * text for a code that connect or disconnect answered
     */
    public abstract String getErrMsg(int errCode);

    /**
     * connect with a verify id as the key
     */
    public abstract int connect(int type, String serverIp, int serverPort, long verifyID, String vmFile);

    /**
     * connect with a temporary key and its salt
     */
    public abstract int connect(int deviceType, String ip, int port, byte[] connPasswdHex, byte[] connPasswdSalt,
            boolean isPbkdf2HMACNego, boolean bEncrypt, String imgPath);

    /**
     * drop the connection
     */
    public abstract int disconnect();
}
