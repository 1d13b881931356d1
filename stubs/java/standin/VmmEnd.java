package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the server's virtual-media service (a device): listens on 127.0.0.1 at the ports
 * it is given and takes the links of the ConsoleControllers stand-in, one at a time per port. Per
 * link it prints the device type, the key bytes and the image size, reads the 2048 bytes at
 * offset 32768 through the link, prints the ISO 9660 volume name found there, and prints when the
 * link closes. Usage: VmmEnd port [port ...]
 */
public class VmmEnd
{
    private static final Set<Integer> busyPorts = new HashSet<Integer>();

    public static void main(String[] args) throws IOException
    {
        for (String arg : args)
        {
            final ServerSocket server = new ServerSocket(Integer.parseInt(arg), 50, InetAddress.getByName("127.0.0.1"));
            new Thread(new Runnable()
            {
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            final Socket socket = server.accept();
                            new Thread(new Runnable()
                            {
                                public void run()
                                {
                                    serve(server.getLocalPort(), socket);
                                }
                            }).start();
                        }
                        catch (IOException ex)
                        {
                            print(server.getLocalPort(), "accept failed: " + ex);
                        }
                    }
                }
            }).start();
            print(server.getLocalPort(), "listening");
        }
    }

    private static void serve(int port, Socket socket)
    {
        boolean accepted = false;
        try
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            int type = in.readByte();
            byte[] key = new byte[in.readInt()];
            in.readFully(key);
            byte[] salt = new byte[in.readInt()];
            in.readFully(salt);
            long size = in.readLong();
            print(port, "link type " + type + " key " + hex(key) + " salt " + hex(salt) + " image size " + size);
            synchronized (busyPorts)
            {
                accepted = busyPorts.add(port);
            }
            if (!accepted)
            {
                print(port, "link refused: a link is already up");
                out.writeByte(1);
                out.flush();
                return;
            }
            out.writeByte(0);
            out.writeLong(32768);
            out.writeInt(2048);
            out.flush();
            byte[] sector = new byte[in.readInt()];
            in.readFully(sector);
            String magic = sector.length >= 72 ? new String(sector, 1, 5, Charset.forName("US-ASCII")) : "";
            if ("CD001".equals(magic))
            {
                print(port, "volume name " + new String(sector, 40, 32, Charset.forName("US-ASCII")).trim());
            }
            else
            {
                print(port, "no ISO 9660 volume at offset 32768 (" + sector.length + " bytes read)");
            }
            while (in.read() != -1)
            {
                // nothing more is asked; wait for the far side to close
            }
        }
        catch (IOException ex)
        {
            // the link dropped
        }
        finally
        {
            if (accepted)
            {
                synchronized (busyPorts)
                {
                    busyPorts.remove(port);
                }
                print(port, "link closed");
            }
            try
            {
                socket.close();
            }
            catch (IOException ex)
            {
                // already closed
            }
        }
    }

    private static String hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
        {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static synchronized void print(int port, String text)
    {
        System.out.println("[vmm " + port + "] " + text);
        System.out.flush();
    }
}
