/*
 * Mutable holder for one SFTP listing entry: the bare file name, the long listing line and the
 * JSch SftpATTRS object, each stored and read through plain accessors.
 */
package com.huawei.cdrommount.common.ssh;

import com.jcraft.jsch.SftpATTRS;

public class SftpLsEntry {

    private String filename;
    private String longname;
    private SftpATTRS attrs;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getLongname() {
        return longname;
    }

    public void setLongname(String longname) {
        this.longname = longname;
    }

    public SftpATTRS getAttrs() {
        return attrs;
    }

    public void setAttrs(SftpATTRS attrs) {
        this.attrs = attrs;
    }
    
}
