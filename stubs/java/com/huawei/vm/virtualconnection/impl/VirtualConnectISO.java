package com.huawei.vm.virtualconnection.impl;

import com.huawei.vm.console.management.ConsoleControllers;
import com.huawei.vm.virtualconnection.VirtualConnect;

/**
 * STAND-IN for the virtual-media client library, which is not served: the CD-ROM (type 2)
 * connection, with the codes VirtualConnectIMG uses. ConsoleControllers builds its link before it
 * returns, so the state is read at once.
 */
public class VirtualConnectISO extends VirtualConnect
{
    private static final int CDROM = 2;

    private static final int ERR_VIRCONN_CONN_ALREADY_EXIST = 501;

    private static final int ERR_VIRCONN_PARA_TYPE_ERROR = 502;

    private static final int ERR_VIRCONN_PARA_PORT_ERROR = 504;

    private static final int ERR_VIRCONN_CONN_NOT_EXIST = 507;

    private ConsoleControllers vmApplet = new ConsoleControllers();

    private boolean vmmconnected = false;

    @Override
    public String getErrMsg(int errCode)
    {
        return vmApplet.getStatement(errCode);
    }

    @Override
    public int connect(int type, String serverIp, int serverPort, long verifyID, String vmFile)
    {
        byte[] codeKey = { (byte) (verifyID >> 24), (byte) (verifyID >> 16), (byte) (verifyID >> 8), (byte) verifyID };
        return link(type, serverIp, serverPort, codeKey, null, false, false, vmFile);
    }

    @Override
    public int connect(int deviceType, String ip, int port, byte[] connPasswdHex, byte[] connPasswdSalt,
            boolean isPbkdf2HMACNego, boolean bEncrypt, String imgPath)
    {
        return link(deviceType, ip, port, connPasswdHex, connPasswdSalt, isPbkdf2HMACNego, bEncrypt, imgPath);
    }

    private int link(int type, String ip, int port, byte[] key, byte[] salt, boolean pbkdf2, boolean encrypt,
            String file)
    {
        if (vmmconnected)
        {
            return ERR_VIRCONN_CONN_ALREADY_EXIST;
        }
        if (CDROM != type)
        {
            return ERR_VIRCONN_PARA_TYPE_ERROR;
        }
        if (port < 1 || port > 65535)
        {
            return ERR_VIRCONN_PARA_PORT_ERROR;
        }
        vmApplet.creatVMLink(CDROM, file, ip, port, key, salt, pbkdf2, encrypt, false, null, null, null, CDROM);
        if (vmApplet.isVMLinkCrt(CDROM))
        {
            vmmconnected = true;
            return 0;
        }
        int state = vmApplet.getConsoleState(CDROM);
        vmApplet.destroyVMLink(CDROM);
        return state;
    }

    @Override
    public int disconnect()
    {
        if (!vmmconnected)
        {
            return ERR_VIRCONN_CONN_NOT_EXIST;
        }
        vmApplet.destroyVMLink(CDROM);
        vmmconnected = false;
        return 0;
    }
}
