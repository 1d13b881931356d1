package com.huawei.vm.console.management;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the virtual-media client library, which is not served: only the members this
 * project calls. It keeps one console per device index. creatVMLink opens the image, connects over
 * TCP to the server's virtual-media port and sends the device type, the key, the salt and the
 * image size (type byte, int length and key bytes, int length and salt bytes, long size). When
 * the far end answers 0 the link is up, and a thread answers its read requests (long offset, int
 * length) with an int count and that many bytes of the image until the link closes.
 */
public class ConsoleControllers
{
    /**
     * console states, besides the 501..509 codes of the connections
     */
    public static final int STATE_IMAGE_OPEN_FAILED = 510;

    public static final int STATE_CONNECT_FAILED = 511;

    public static final int STATE_LINK_REFUSED = 512;

    private static final int CONNECT_TIMEOUT = 5000;

    private String threadName = "vm link";

    private String language = "en";

    private final Map<Integer, Console> consoles = new HashMap<Integer, Console>();

    public ConsoleControllers()
    {
    }

    public ConsoleControllers(String threadName)
    {
        this.threadName = threadName;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    /**
     * English text for a code; there are no other languages here
     */
    public String getStatement(int code)
    {
        switch (code)
        {
            case 0:
                return "Success.";
            case 501:
                return "Virtual media connection already exists.";
            case 502:
                return "Device type error.";
            case 503:
                return "Server IP error.";
            case 504:
                return "Server port out of range.";
            case 505:
                return "Image path is empty.";
            case 506:
                return "Image path is invalid.";
            case 507:
                return "Virtual media connection does not exist.";
            case 508:
                return "Console left the idle state but is not active.";
            case 509:
                return "Console is still in the idle state.";
            case STATE_IMAGE_OPEN_FAILED:
                return "Image file cannot be opened.";
            case STATE_CONNECT_FAILED:
                return "Cannot connect to the virtual media service of the server.";
            case STATE_LINK_REFUSED:
                return "The server refused the virtual media link.";
            default:
                return "Unknown error " + code + " (" + language + ").";
        }
    }

    /**
     * Builds the link before it returns; on failure the console keeps the reason as its state.
     */
    public void creatVMLink(int deviceType, String imagePath, String ip, int port, byte[] key, byte[] salt,
            boolean isPbkdf2HMACNego, boolean bEncrypt, boolean option, Object option1, Object option2,
            Object option3, int index)
    {
        destroyVMLink(index);
        Console console = new Console();
        console.tried = true;
        synchronized (consoles)
        {
            consoles.put(index, console);
        }
        try
        {
            console.image = new RandomAccessFile(new File(imagePath), "r");
        }
        catch (Exception ex)
        {
            console.state = STATE_IMAGE_OPEN_FAILED;
            return;
        }
        try
        {
            console.socket = new Socket();
            console.socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            console.socket.setSoTimeout(CONNECT_TIMEOUT);
            DataOutputStream out = new DataOutputStream(console.socket.getOutputStream());
            out.writeByte(deviceType);
            writeBytes(out, key);
            writeBytes(out, salt);
            out.writeLong(console.image.length());
            out.flush();
            DataInputStream in = new DataInputStream(console.socket.getInputStream());
            if (in.readByte() != 0)
            {
                console.state = STATE_LINK_REFUSED;
                console.close();
                return;
            }
            console.socket.setSoTimeout(0);
        }
        catch (IOException ex)
        {
            console.state = STATE_CONNECT_FAILED;
            console.close();
            return;
        }
        console.up = true;
        Thread thread = new Thread(console, threadName);
        thread.setDaemon(true);
        thread.start();
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException
    {
        if (null == bytes)
        {
            out.writeInt(0);
            return;
        }
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public void destroyVMLink(int index)
    {
        Console console = get(index);
        if (null != console)
        {
            console.close();
        }
    }

    /**
     * true while the console is still idle: no link was tried since it was made
     */
    public boolean isConsoleOK(int index)
    {
        Console console = get(index);
        return null == console || !console.tried;
    }

    public boolean isVMLinkCrt(int index)
    {
        Console console = get(index);
        return null != console && console.up;
    }

    /**
     * the reason the last link failed, 0 if none is known
     */
    public int getConsoleState(int index)
    {
        Console console = get(index);
        return null == console ? 0 : console.state;
    }

    private Console get(int index)
    {
        synchronized (consoles)
        {
            return consoles.get(index);
        }
    }

    /**
     * one link and the image it serves
     */
    private static class Console implements Runnable
    {
        volatile boolean tried = false;

        volatile boolean up = false;

        volatile int state = 0;

        RandomAccessFile image;

        Socket socket;

        public void run()
        {
            try
            {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                byte[] buffer = new byte[0];
                while (true)
                {
                    long offset = in.readLong();
                    int length = in.readInt();
                    if (buffer.length < length)
                    {
                        buffer = new byte[length];
                    }
                    int count = 0;
                    if (offset >= 0 && offset < image.length())
                    {
                        image.seek(offset);
                        count = Math.max(0, image.read(buffer, 0, length));
                    }
                    out.writeInt(count);
                    out.write(buffer, 0, count);
                    out.flush();
                }
            }
            catch (Exception ex)
            {
                // the far end or destroyVMLink closed the link
            }
            finally
            {
                close();
            }
        }

        synchronized void close()
        {
            up = false;
            try
            {
                if (null != socket)
                {
                    socket.close();
                }
                if (null != image)
                {
                    image.close();
                }
            }
            catch (IOException ex)
            {
                // already closed
            }
        }
    }
}
