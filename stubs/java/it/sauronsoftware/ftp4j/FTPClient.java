package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Stand-in for ftp4j's FTP client (not served by any registry here): a small working replacement
 * that hands each call on to commons-net's FTPClient and throws where the server refuses.
 */
public class FTPClient {
    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private boolean authenticated = false;

    /**
     * The ftp4j connect returns the server's welcome lines and reports a refusal as an
     * FTPException. Here the method returns nothing and a refusal comes as an IOException.
     */
    public void connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            ftp.disconnect();
            throw new IOException("FTP server refused the connection: " + ftp.getReplyString());
        }
        authenticated = false;
    }

    public void login(String user, String password) throws IOException {
        if (!ftp.login(user, password)) {
            throw new IOException("FTP login refused: " + ftp.getReplyString());
        }
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        ftp.enterLocalPassiveMode();
        authenticated = true;
    }

    public boolean isConnected() {
        return ftp.isConnected();
    }

    public boolean isAuthenticated() {
        return ftp.isConnected() && authenticated;
    }

    /**
     * ftp4j accepts a null listener, but here a null listener fails at started(). This stub also
     * never calls aborted().
     */
    public void download(String remoteFileName, File localFile, FTPDataTransferListener listener) throws IOException {
        InputStream in = ftp.retrieveFileStream(remoteFileName);
        if (in == null) {
            throw new IOException("FTP download refused: " + ftp.getReplyString());
        }
        listener.started();
        try (OutputStream out = new FileOutputStream(localFile)) {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                listener.transferred(n);
            }
        } catch (IOException e) {
            listener.failed();
            throw e;
        } finally {
            in.close();
        }
        if (!ftp.completePendingCommand()) {
            listener.failed();
            throw new IOException("FTP download failed: " + ftp.getReplyString());
        }
        listener.completed();
    }

    public void deleteFile(String path) throws IOException {
        if (!ftp.deleteFile(path)) {
            throw new IOException("FTP delete refused: " + ftp.getReplyString());
        }
    }
}
