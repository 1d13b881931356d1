/*
 * Opens one password-authenticated SSH session to the device described by an IPMIAndSNMPModel as
 * soon as it is constructed, with an interactive shell channel driven by Expect4j and an SFTP
 * channel on the same session. executeCommands waits on the shell before sending each line, then
 * echoes a marker string and waits for it, collecting output in a shared buffer that getResponse
 * drains. The SFTP methods share one channel whose remote working directory persists between
 * calls, since several of them cd before acting. disconnect closes both channels, the session and
 * the Expect4j wrapper.
 */
package com.huawei.cdrommount.common.ssh;

import com.huawei.cdrommount.common.GlobalStaticValue;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import expect4j.Closure;
import expect4j.Expect4j;
import expect4j.ExpectState;
import expect4j.matches.EofMatch;
import expect4j.matches.Match;
import expect4j.matches.RegExpMatch;
import expect4j.matches.TimeoutMatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * SSH shell and SFTP access for logging in to a machine.
 */
public class Shell {

    private Logger logger = new Logger(Shell.class);

    /**
     * Session of this Shell.
     */
    private Session session;

    /**
     * Channel of this Shell.
     */
    private ChannelShell channel;

    /**
     * Sftp Channel of this Shell.
     */
    private ChannelSftp sftpChannel;

    /**
     * Expect4j wrapper over the shell channel's streams; executeCommands returns false at once
     * while it is null.
     */
    private Expect4j expect = null;

    /**
     * Timeout given to the TimeoutMatch in executeCommands; since the marker closure calls
     * exp_continue, an expect call there is ended by this timeout or by EOF.
     */
    private static final long defaultTimeOut = 1000;

    /**
     * Output appended by the marker closure; cleared at the start of each executeCommands call and
     * by getResponse, so it holds at most the latest command batch.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Built-in constant for success of command execution.
     */
    public static final int COMMAND_EXECUTION_SUCCESS_OPCODE = -2;

    /**
     * BACKSLASH_R.
     */
    public static final String BACKSLASH_R = "\r";
    /**
     * BACKSLASH_N.
     */
    public static final String BACKSLASH_N = "\n";

    /**
     * COLON_CHAR.
     */
    public static final String COLON_CHAR = ":";
    /**
     * ENTER_CHARACTER.
     */
    public static String ENTER_CHARACTER = BACKSLASH_R;

    /**
     * MUST need lastCmd before perform echo
     */
    public static String lastCmd = "zzzzxxxxxyyyyyttttttzzzz";

    /**
     * LINUX_PROMPT_REGEX.
     */
    public static String[] linuxPromptRegEx = new String[]{lastCmd};

    /**
     * execute command error msg.
     */
    public static String[] errorMsg = {"could not acquire the config lock "};
 
    private String ip;
    private int port;
    private String user;
    private String password;
    
    private IPMIAndSNMPModel snmpModel = null;
    
    /**
     * Reads address, SSH port, user and password from the model and connects at once; a
     * non-numeric port makes Integer.parseInt throw before any connection is tried, and connection
     * failures propagate from getExpect, so no half-built Shell is returned.
     */
    public Shell(IPMIAndSNMPModel ipmiAndSNMPModel) throws Exception {
        snmpModel = ipmiAndSNMPModel;
        // Turns off java.util.logging output of the expect4j logger, a JVM-wide setting for every
        // user of that logger.
        java.util.logging.Logger.getLogger("expect4j").setLevel(Level.OFF);

        ip = snmpModel.getIPAddress();

        port = Integer.parseInt(snmpModel.getSSHPort());

        user = snmpModel.getUserName();
        
        password = snmpModel.getUserPassword();
        
        expect = getExpect();
    }

    /**
     * Closes the shell streams and channel, then the SFTP channel, the session and Expect4j in
     * that order; each step is skipped when its object is null, and an IOException from a stream
     * close stops the remaining steps.
     */
    public void disconnect() throws IOException, InterruptedException {
        if (channel != null) {
            channel.getOutputStream().close();
            channel.getInputStream().close();
            channel.disconnect();
        }

        if (sftpChannel != null) {
            sftpChannel.exit();
            sftpChannel.disconnect();
        }

        if (session != null) {
            session.disconnect();
        }

        if (null != expect) {
            expect.close();
        }
    }
    
    /**
     * Returns and clears the collected output with every occurrence of the marker removed;
     * replaceAll treats lastCmd as a regex, which matches literally while the marker holds only
     * letters.
     */
    public String getResponse() {
        String result = buffer.toString();
        buffer.setLength(0);
        return result.replaceAll(lastCmd, "");
    }

    /**
     * Connects the session with GlobalStaticValue.session_connect_timeout before opening the shell
     * and SFTP channels on it.
     */
    private Expect4j getExpect() throws Exception {
        JSch jsch = new JSch();
        session = jsch.getSession(user, ip, port);
        session.setPassword(password.getBytes());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(GlobalStaticValue.session_connect_timeout);

        try {
            channel = (ChannelShell) session.openChannel("shell");
            Expect4j expect = new Expect4j(channel.getInputStream(), channel.getOutputStream());

            channel.connect();

            // The SFTP channel shares the session with the shell channel, so disconnecting the
            // session ends both.
            sftpChannel = (ChannelSftp) session.openChannel("sftp");
            sftpChannel.connect();

            return expect;
        } catch (Exception ex) {
            // the constructor fails, so no caller can disconnect this session later
            session.disconnect();
            throw ex;
        }
    }

    /**
     * Returns true only when every command was sent, the final marker wait did not return
     * COMMAND_EXECUTION_SUCCESS_OPCODE and the output contains no errorMsg entry. Example: for
     * {"ls"} it waits, sends ls and a carriage return, waits, sends the echo of the marker, then
     * waits once more for the echoed marker; the output stays in buffer for getResponse.
     */
    public boolean executeCommands(String[] commands) throws Exception {
        if (expect == null) {
            return false;
        }

        boolean result = false;
        buffer.setLength(0);
        // Closure for marker matches: appends the text seen so far to buffer and continues the
        // same expect call, so output keeps accumulating until EOF or timeout ends it.
        Closure closure = new Closure() {
            public void run(ExpectState expectState) throws Exception {
                buffer.append(expectState.getBuffer());
                expectState.exp_continue();
            }
        };

        List<Match> lstPattern = new ArrayList<Match>();
        // linuxPromptRegEx holds only the marker, so the list becomes marker, EOF and timeout; a
        // null or empty array leaves the list empty.
        String[] regEx = linuxPromptRegEx;
        if ((regEx != null) && (regEx.length > 0)) {
            synchronized (regEx) {
                for (String regexElement : regEx) {
                    RegExpMatch mat = null;
                    try {
                        mat = new RegExpMatch(regexElement, closure);
                        lstPattern.add(mat);
                    } catch (Exception e) {
                        // An invalid pattern ends the call with false before any command is sent.
                        return false;
                    }
                }
                // The EOF and timeout closures do nothing, so only marker matches add text to
                // buffer, and either one ends the expect call.
                lstPattern.add(new EofMatch(new Closure() {
                    public void run(ExpectState expectState) {
                    }
                }));

                lstPattern.add(new TimeoutMatch(defaultTimeOut, new Closure() {
                    public void run(ExpectState expectState) {
                    }
                }));
            }
        }
        result = true;
        // Each command is sent only after the preceding expect call returns; the first failed wait
        // or send makes the whole call return false.
        for (String strCmd : commands) {
            if (!cmdIsSuccess(lstPattern, strCmd)) {
                return false;
            }
        }

        // make sure the execute is finished
        if (!cmdIsSuccess(lstPattern, "echo " + lastCmd)) {
            return false;
        }
        
        // Waits for the echoed marker; checkResult maps the opcode to true for failure, hence the
        // negation.
        result = !checkResult(expect.expect(lstPattern));
        
        // The output is lowercased before the search, so errorMsg entries must be lowercase to be
        // found.
        String response = buffer.toString().toLowerCase();
        for (String msg : errorMsg) {
        	if (response.indexOf(msg) > -1) {
        		return false;
        	}
        }
        
        
        return result;
    }

    /**
     * Waits on the pattern list first, then sends the command and ENTER_CHARACTER; returns false
     * when the wait yields COMMAND_EXECUTION_SUCCESS_OPCODE or any step throws, in which case the
     * command was not sent or was sent without its Enter.
     */
    private boolean cmdIsSuccess(List<Match> objPattern, String strCommandPattern) {
        try {
            int intRetVal = expect.expect(objPattern);
            boolean isFailed = checkResult(intRetVal);
            if (isFailed) {
                return false;
            }
            expect.send(strCommandPattern);
            expect.send(ENTER_CHARACTER);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private boolean checkResult(int intRetVal) {
        // True when the expect call returned COMMAND_EXECUTION_SUCCESS_OPCODE;
        // callers treat this as a failure
        if (intRetVal == COMMAND_EXECUTION_SUCCESS_OPCODE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes the SFTP working directory to directory, then stores the local file there under its
     * own name. Any failure, including a missing local file, is logged and rethrown as
     * UMateException with a fixed message; the stream is closed in every case, and an exception
     * from that close is not wrapped.
     */
    public void upload(String directory, String uploadFile, boolean overwrite) throws Exception {
        FileInputStream inputStream = null;
        try {
            sftpChannel.cd(directory);
            File file = new File(uploadFile);
            inputStream = new FileInputStream(file);
            if (overwrite) {
                sftpChannel.put(inputStream, file.getName(), ChannelSftp.OVERWRITE);
            } else {
                sftpChannel.put(inputStream, file.getName());
            }
        } catch (Exception ex) {
            logger.error(ex);
            throw new UMateException("Upload file to device fail, please check space is enough or not.");
        } finally {
            if (null != inputStream) {
                inputStream.close();
            }
        }
    }

    /**
     * The remote path comes from targetFile: its parent becomes the working directory and its last
     * name the remote file name. Example: /opt/iso/a.iso cds to /opt/iso and writes a.iso, while a
     * bare a.iso has no parent and is written into whatever directory an earlier call left
     * current. Errors propagate unwrapped.
     */
    public void uploadFile(String targetFile, String uploadFile, boolean overwrite) throws Exception {
        FileInputStream inputStream = null;
        try {
            File tFile = new File(targetFile);
            if (tFile.getParentFile() != null) {
                String path = tFile.getParentFile().getPath();
                // On Windows File rewrites slashes as backslashes, so they are turned back into
                // slashes for the remote path.
                path = path.replace("\\", "/");
                sftpChannel.cd(path);
            }
            File file = new File(uploadFile);
            inputStream = new FileInputStream(file);
            if (overwrite) {
                sftpChannel.put(inputStream, tFile.getName(), ChannelSftp.OVERWRITE);
            } else {
                sftpChannel.put(inputStream, tFile.getName());
            }
        } finally {
            if (null != inputStream) {
                inputStream.close();
            }
        }

    }

    /**
     * downloadFile is resolved relative to directory after the cd; saveFile is created or
     * truncated before the transfer, so a failed get can leave an empty or partial local file.
     */
    public void download(String directory, String downloadFile, String saveFile) throws Exception {
        FileOutputStream outStream = null;
        try {
            sftpChannel.cd(directory);
            File file = new File(saveFile);
            outStream = new FileOutputStream(file);
            sftpChannel.get(downloadFile, outStream);
            outStream.flush();
        } finally {
            if (outStream != null) {
                outStream.close();
            }
        }
    }

    /**
     * With throwException false, any failure to change directory or remove the file is ignored;
     * otherwise the SFTP exception is rethrown as is.
     */
    public void delete(String directory, String deleteFile, boolean throwException) throws Exception {
        try {
            sftpChannel.cd(directory);
            sftpChannel.rm(deleteFile);
        } catch (Exception exp) {
            if (throwException) {
                throw exp;
            }
        }
    }

    /**
     * regex is trimmed and matched as a case-insensitive suffix of each file name, and matching
     * names come back as Strings, while a null or blank regex returns the LsEntry list of the
     * other overload. Example: " .ISO " becomes ".ISO" and matches "disk.iso".
     */
    public List listFiles(String directory, String regex) throws Exception {
        if(null == regex || "".equals(regex.trim())) {
            return listFiles(directory);
        } else {
            regex = regex.trim();
            List result = new ArrayList();
            List fileList = sftpChannel.ls(directory);
            Iterator iterator = fileList.iterator();
            ChannelSftp.LsEntry entry;
            while(iterator.hasNext()) {
                entry = (ChannelSftp.LsEntry) iterator.next();
                if(entry.getFilename().toLowerCase().endsWith(regex.toLowerCase())) {
                    result.add(entry.getFilename());
                }
            }
            return result;
        }
    }

    /**
     * Returns the JSch listing unchanged, with ChannelSftp.LsEntry elements; errors propagate.
     */
    public List listFiles(String directory) throws Exception {
        return sftpChannel.ls(directory);
    }

    /**
     * Same listing, but an SFTP error is logged at info level with the device address and null is
     * returned, so callers must check for null.
     */
    public List listFilesNoException(String directory) throws Exception {
        try {
            return sftpChannel.ls(directory);
        } catch (Exception ex) {
            logger.info(String.format("%s sftp error, msg:%s", snmpModel.getIPAddress(), ex.getMessage()));
            return null;
        }
    }

    /**
     * Any SftpException, such as when the directory already exists or its parent is missing, is
     * ignored, so callers cannot tell success from failure.
     */
    public void mkdir(String directory) {
        try {
            sftpChannel.mkdir(directory);
        } catch (SftpException e) {
            // failure to create the directory is ignored
        }
    }

    /**
     * @return the channel
     */
    public ChannelShell getChannel() {
        return channel;
    }

    /**
     * @return the sftpChannel
     */
    public ChannelSftp getSftpChannel() {
        return sftpChannel;
    }
}
