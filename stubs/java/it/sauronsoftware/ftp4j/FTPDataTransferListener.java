package it.sauronsoftware.ftp4j;

/**
 * Stand-in for ftp4j's transfer listener, which the FTP library (not served by any registry here)
 * calls as a transfer goes on.
 */
public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
