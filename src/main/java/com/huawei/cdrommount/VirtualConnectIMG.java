/*
 * Wraps a ConsoleControllers instance as a VirtualConnect that mounts an image file, device type
 * 1, on a remote server's virtual media. Both connect overloads start the link, sleep 7 seconds,
 * and then let checkCdromVMConsole turn the console state into a result code and set vmmconnected.
 * When the link counts as created, a Swing timer checks it every second and disconnects once it is
 * gone. disconnect destroys the link but clears vmmconnected only 2 seconds later on a daemon
 * timer; the flag is volatile because timer threads write it.
 */
package com.huawei.cdrommount;

import com.huawei.cdrommount.manage.LogStreamManage;
import com.huawei.vm.console.management.ConsoleControllers;
import com.huawei.vm.virtualconnection.VirtualConnect;

import java.awt.event.ActionEvent;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Timer;

public class VirtualConnectIMG extends VirtualConnect
{
    /**
     * The only device type accepted; any other type gets 502.
     */
    private static final int IMG = 1;

    private static final int PORT_VALID_START = 1;

    private static final int PORT_VALID_END = 65535;

    /**
     * Result codes returned by connect and checkCdromVMConsole. Other non-zero values come from
     * the console's own state, and -1 from an exception in the eight-argument connect.
     */
    private static final int ERR_VIRCONN_OK = 0;

    private static final int ERR_VIRCONN_CONN_ALREADY_EXIST = 501;

    private static final int ERR_VIRCONN_PARA_TYPE_ERROR = 502;

    private static final int ERR_VIRCONN_PARA_IP_ERROR = 503;

    private static final int ERR_VIRCONN_PARA_PORT_ERROR = 504;

    private static final int ERR_VIRCONN_PARA_ISO_PATH_NULL = 505;

    private static final int ERR_VIRCONN_PARA_ISO_PATH_INVALID = 506;

    private static final int ERR_VIRCONN_CONN_NOT_EXIST = 507;

    private static final int ERR_VIRCONN_CREATE_FAILED_CONSOLE_NOT_ACTIVE = 508;

    private static final int ERR_VIRCONN_CREATE_FAILED_CONSOLE_STILL_IDLE = 509;

    /**
     * One controller per instance, holding the single IMG link that every method here works on.
     */
    private ConsoleControllers vmApplet = null;

    /**
     * Swing timer that watches a created link; null while no watcher exists.
     */
    private Timer imgVMlink = null;

    private volatile boolean vmmconnected = false;

    public VirtualConnectIMG()
    {
        vmApplet = new ConsoleControllers();
        vmApplet.setLanguage("en");
    }

    public VirtualConnectIMG(String threadName)
    {
        vmApplet = new ConsoleControllers(threadName);
        vmApplet.setLanguage("en");
    }

    @Override
    public String getErrMsg(int errCode)
    {
        // Translates a result code through the controller's own message table.
        return vmApplet.getStatement(errCode);
    }

    @Override
    public int connect(int type, String serverIp, int serverPort, long verifyID, String vmFile)
    {
        int nRet = ERR_VIRCONN_OK;

        // An existing connection is reported as 501 without touching the link.
        if (vmmconnected)
        {
            nRet = ERR_VIRCONN_CONN_ALREADY_EXIST;
        }
        else
        {
            if (IMG != type)
            {
                nRet = ERR_VIRCONN_PARA_TYPE_ERROR;
            }
            else
            {
                nRet = createVMLink(IMG, serverIp, serverPort, verifyID, vmFile);
            }
        }

        return nRet;
    }

    @Override
    public int connect(int deviceType, String ip, int port, byte[] connPasswdHex, byte[] connPasswdSalt,
            boolean isPbkdf2HMACNego, boolean bEncrypt, String imgPath)
    {
        try
        {
            if (vmmconnected)
            {
                return ERR_VIRCONN_CONN_ALREADY_EXIST;
            }

            if (IMG != deviceType)
            {
                return ERR_VIRCONN_PARA_TYPE_ERROR;
            }
            // The port must lie between 1 and 65535 before any link is attempted.
            if (port < PORT_VALID_START || port > PORT_VALID_END)
            {
                return ERR_VIRCONN_PARA_PORT_ERROR;
            }

            try
            {
                LogStreamManage.log(IMG + "," + imgPath + "," + ip + "," + port + "," + connPasswdHex + ","
                        + connPasswdSalt + "," + isPbkdf2HMACNego + "," + bEncrypt + "\n");
                // Exceptions here are only logged; the result still comes from the console check
                // after the wait.
                vmApplet.creatVMLink(IMG, imgPath, ip, port, connPasswdHex, connPasswdSalt, isPbkdf2HMACNego, bEncrypt,
                        false, null, null, null, IMG);
            }
            catch (Exception ex)
            {
                LogStreamManage.log("VMLink:" + ex + "\n");
            }
            try
            {
                // Fixed 7-second wait before the link state is read; an interrupt is printed and
                // the check runs early.
                Thread.sleep(7000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return checkCdromVMConsole();

        }
        catch (Exception e)
        {
            // Any other exception in this overload yields -1.
            return -1;
        }
    }

    @Override
    public int disconnect()
    {
        int nRet = ERR_VIRCONN_OK;
        // With no connection this returns 507 and does nothing else.
        if (!vmmconnected)
        {
            System.out.println("[vmm] vmm connection not exists.");
            nRet = ERR_VIRCONN_CONN_NOT_EXIST;
        }
        else
        {
            disconnectVMLink(IMG);
        }

        return nRet;
    }

    private int createVMLink(int deviceType, String serverIP, int serverPort, long certifyID, String imagePath)
    {
        // Packs the low 32 bits of certifyID big-endian; for example, 258 gives {0, 0, 1, 2}, and
        // any higher bits are dropped.
        byte[] codeKey = new byte[4];
        codeKey[0] = (byte) ((certifyID >> 24) & 0xFF);
        codeKey[1] = (byte) ((certifyID >> 16) & 0xFF);
        codeKey[2] = (byte) ((certifyID >> 8) & 0xFF);
        codeKey[3] = (byte) (certifyID & 0xFF);

        try
        {
            LogStreamManage.log(deviceType + "," + imagePath + "," + serverIP + "," + serverPort + "," + codeKey + "\n");
            // This form passes no salt and turns off PBKDF2 negotiation and encryption, unlike the
            // byte-array connect.
            vmApplet.creatVMLink(deviceType, imagePath, serverIP, serverPort, codeKey, null, false, false,
                    false, null, null, null, IMG);
        }
        catch (Exception ex)
        {
            LogStreamManage.log("VMLink:" + ex + "\n");
        }
        try
        {
            Thread.sleep(7000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return checkCdromVMConsole();
    }

    private void disconnectVMLink(int deviceType)
    {
        if (deviceType == IMG)
        {
            vmApplet.destroyVMLink(deviceType);
            // vmmconnected stays true for 2 seconds after the link is destroyed, so a connect in
            // that window still returns 501; the daemon timer does not keep the JVM alive.
            final java.util.Timer disconnectTimer = new java.util.Timer("cdrom disconnectVMLink", true);
            TimerTask task = new TimerTask()
            {
                public void run()
                {
                    vmmconnected = false;
                    // one run only: the timer's thread ends with it
                    disconnectTimer.cancel();
                }
            };
            disconnectTimer.schedule(task, 2000);
        }
    }

    private int checkCdromVMConsole()
    {
        int state_code = ERR_VIRCONN_OK;
        // There are three outcomes. isConsoleOK false with a created link counts as success.
        // isConsoleOK false without a link destroys it and returns the console state. isConsoleOK
        // true also returns the state. A state of 0 in either failure becomes 508 or 509, so a
        // failure is never reported as 0.
        if (!vmApplet.isConsoleOK(IMG))
        {
            if (vmApplet.isVMLinkCrt(IMG))
            {
                final java.util.Timer checkTimer = new java.util.Timer("cdrom checkVMConsole", true);
                TimerTask task = new TimerTask()
                {
                    public void run()
                    {
                        // one run only: the timer's thread ends with it
                        checkTimer.cancel();
                        // The Swing timer is made once and restarted on later connects while the
                        // field still holds it.
                        if (null == imgVMlink)
                        {
                            imgVMlink = new Timer(1000, doImgVMlink());
                        }
                        imgVMlink.start();
                    }
                };
                checkTimer.schedule(task, 800);
                // Set at once, before the 800 ms task starts the watcher.
                vmmconnected = true;
                state_code = ERR_VIRCONN_OK;
            }
            else
            {
                vmmconnected = false;
                vmApplet.destroyVMLink(IMG);
                state_code = vmApplet.getConsoleState(IMG);
                if (ERR_VIRCONN_OK == state_code)
                {
                    state_code = ERR_VIRCONN_CREATE_FAILED_CONSOLE_NOT_ACTIVE;
                    System.out.println("[vmm] Create vmm failed,console leaves idle state but still not active.");
                }
            }
        }
        else
        {
            vmmconnected = false;
            state_code = vmApplet.getConsoleState(IMG);
            if (ERR_VIRCONN_OK == state_code)
            {
                state_code = ERR_VIRCONN_CREATE_FAILED_CONSOLE_STILL_IDLE;
                System.out.println("[vmm] Create vmm failed,console initialization failed,still in idle state.");
            }
        }
        return state_code;
    }

    /**
     * Runs every second on the Swing event thread; once the link is gone it stops and drops the
     * timer, then calls disconnectVMLink, which clears vmmconnected 2 seconds later.
     */
    private Action doImgVMlink()
    {
        Action action = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                if (!vmApplet.isVMLinkCrt(IMG))
                {
                    imgVMlink.stop();
                    imgVMlink = null;
                    disconnectVMLink(IMG);
                }
            }
        };
        return action;
    }
}
