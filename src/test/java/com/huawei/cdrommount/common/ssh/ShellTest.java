/*
 * Starts an Apache SSHD server on the loopback address before each test and stops it afterwards.
 * The server allows password login for root/secret12 and offers an interactive /bin/sh and an SFTP
 * subsystem rooted at a temporary folder. login builds an IPMIAndSNMPModel that points at this
 * server and hands it to the Shell constructor. The tests run a command, then upload, list,
 * download and delete a file. They also check two failures: a server without SFTP must be left
 * with no open session, and a wrong password must fail.
 */
package com.huawei.cdrommount.common.ssh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.sshd.common.channel.PtyMode;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InvertedShell;
import org.apache.sshd.server.shell.ProcessShell;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Shell commands and SFTP transfers through Shell, against an in-process SSH server.
 */
public class ShellTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SshServer server;

    private File remote;

    private Shell shell;

    @Before
    public void startServer() throws Exception
    {
        remote = folder.newFolder("remote");
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port, which login reads back with getPort.
        server.setPort(0);
        // The generated host key is kept in the temporary folder.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(folder.getRoot(), "host.ser").toPath()));
        server.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "secret12".equals(password));
        server.setShellFactory(new ProcessShellFactory("/bin/sh", "/bin/sh", "-i")
        {
            @Override
            protected InvertedShell createInvertedShell(ChannelSession channel)
            {
                // The factory is overridden only to hand out a ProcessShell whose terminal modes
                // can be changed.
                return new ProcessShell("/bin/sh", "-i")
                {
                    @Override
                    protected Map<PtyMode, Integer> resolveShellTtyOptions(Map<PtyMode, Integer> modes)
                    {
                        // as on a terminal, the carriage return that Shell sends ends the line
                        Map<PtyMode, Integer> tty = new EnumMap<PtyMode, Integer>(PtyMode.class);
                        tty.putAll(modes);
                        tty.put(PtyMode.ICRNL, 1);
                        return tty;
                    }
                };
            }
        });
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Server paths resolve inside remote, so "/" in the tests means that folder.
        server.setFileSystemFactory(new VirtualFileSystemFactory(remote.toPath()));
        server.start();
    }

    @After
    public void stopServer() throws Exception
    {
        // shell stays null when login threw, as in the failure tests.
        if (shell != null)
        {
            shell.disconnect();
        }
        server.stop();
    }

    private Shell login(String password) throws Exception
    {
        IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        model.setIPAddress("127.0.0.1");
        model.setSSHPort(String.valueOf(server.getPort()));
        model.setUserName("root");
        model.setUserPassword(password);
        // The Shell constructor connects and logs in, and it throws when that fails.
        return new Shell(model);
    }

    @Test
    public void runsCommandsAndTransfersFiles() throws Exception
    {
        shell = login("secret12");
        // $((6*7)) only becomes 42 if a shell evaluated it, so the output proves the command
        // really ran.
        assertTrue(shell.executeCommands(new String[] { "echo hello-$((6*7))" }));
        assertTrue(shell.getResponse().contains("hello-42"));

        File local = folder.newFile("upload.txt");
        Files.write(local.toPath(), "payload".getBytes(StandardCharsets.UTF_8));
        shell.upload("/", local.getPath(), true);
        assertEquals("payload", new String(Files.readAllBytes(new File(remote, "upload.txt").toPath()), StandardCharsets.UTF_8));

        // The filter ".TXT" still matches "upload.txt", so case is ignored when filtering.
        List<?> listed = shell.listFiles("/", ".TXT");
        assertEquals(Collections.singletonList("upload.txt"), listed);

        File saved = new File(folder.getRoot(), "saved.txt");
        shell.download("/", "upload.txt", saved.getPath());
        assertEquals("payload", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        shell.delete("/", "upload.txt", true);
        assertFalse(new File(remote, "upload.txt").exists());
    }

    @Test
    public void loginWithoutSftpLeavesNoSessionOpen() throws Exception
    {
        // With no subsystems the server cannot serve SFTP, and login is expected to throw.
        server.setSubsystemFactories(Collections.emptyList());
        try
        {
            login("secret12");
            throw new AssertionError("login without SFTP succeeded");
        }
        catch (Exception ex)
        {
            // Closing may lag behind the exception, so the session list is polled up to 50 times,
            // 100 ms apart, about 5 s in all.
            for (int wait = 0; wait < 50 && !server.getActiveSessions().isEmpty(); wait++)
            {
                Thread.sleep(100);
            }
            assertTrue(server.getActiveSessions().isEmpty());
        }
    }

    @Test
    public void wrongPasswordFailsToLogIn() throws Exception
    {
        try
        {
            login("wrong-pw");
        }
        catch (Exception ex)
        {
            // The authenticator rejects "wrong-pw", and the message must carry "Auth fail".
            assertTrue(ex.getMessage(), ex.getMessage().contains("Auth fail"));
            return;
        }
        // This line is reached only when login returned normally.
        throw new AssertionError("login with a wrong password succeeded");
    }
}
