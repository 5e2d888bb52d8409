/*
 * Walks an FTP server's folder tree with Apache Commons Net and adds every .mp4 and .jpg file to
 * the shared lists on MyApplication. Callers log in with loginFTP, pass the client and a start
 * path to ListFTP, then call ftpClose. ListFTP moves the client's working directory into each
 * subfolder and back, so that directory is shared state for the whole walk. countlevel keeps a
 * dash prefix for the current depth in the level field.
 */
package com.minovel.Panoramic0x00.util;

import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.model.PathModel;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class GetFTP {
    public String level="";
    /**
     * GBK is set before connecting so Chinese file names in replies decode correctly. The port is
     * always 21. A refused login disconnects and throws.
     */
    public FTPClient loginFTP(String addr, String usr, String pwd) throws IOException {
        FTPClient ftp = new FTPClient();
        ftp.setControlEncoding("GBK");//中文支持
        ftp.connect(addr,21);
        try {
            if (!ftp.login(usr, pwd))
                throw new IOException("FTP login refused: " + ftp.getReplyString());
        } catch (IOException e) {
            ftp.disconnect();
            throw e;
        }
        return ftp;
    }

    public void  ftpClose(FTPClient ftp){
        try {
            // logout is sent before disconnect; the isConnected check skips disconnecting a client
            // the server has already dropped.
            ftp.logout();
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
        catch (IOException ioe) {

            ioe.printStackTrace();
            System.exit(1);
        }
    }

    public void ListFTP(FTPClient ftp, String enterpath) {
        try {
            FTPFile[] fs = ftp.listFiles(enterpath);
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].isDirectory()) {
                    if ((!(fs[i].getName().equals("."))) && (!(fs[i].getName().equals("..")))) {
                        String path = ftp.printWorkingDirectory();
                        path = path + "/" + fs[i].getName();
                        ftp.setFileType(FTP.BINARY_FILE_TYPE);
                        countlevel(ftp.printWorkingDirectory());
                        // Subfolders that cannot be entered are skipped. File paths below are
                        // built from enterpath, not the working directory, so enterpath must name
                        // the folder being listed.
                        if (ftp.changeWorkingDirectory(path)) {
                            ListFTP(ftp, path);
                            ftp.changeToParentDirectory();
                        }
                    }
                } else {
                    countlevel(ftp.printWorkingDirectory());
                    //文件返回路径
                    if(fs[i].getName().length()>=4&&(fs[i].getName().toUpperCase().endsWith(".MP4")||fs[i].getName().toUpperCase().endsWith(".JPG"))) {
                        MyApplication.files.add(fs[i].getName());
                        PathModel pathModel = new PathModel();
                        pathModel.setPath(enterpath+"/"+fs[i].getName());
                        pathModel.setName(fs[i].getName());
                        pathModel.setSize(fs[i].getSize());
                        MyApplication.mList.add(pathModel);
                    }
                }
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            System.exit(1);
        }
    }

    public void countlevel(String s){
        int i=0,j=0;
        // Counts slashes and sets level to two dashes per slash, except for the root "/", which
        // gives an empty prefix. Example: "/DCIM/100" has 2 slashes, so level becomes "----".
        for(i=0;i<s.length();i++){
            if(s.charAt(i)=='/')
                j++;
        }
        level="";
        if(!(j==1&&s.length()==1)) {
            for(i=0;i<j;i++)
                level+="--";
        }
    }

    public static void main(String[] args) throws Exception {
        GetFTP t = new GetFTP();
        FTPClient ftp = t.loginFTP(MyApplication.cam_ip, "root", "YOUR_FTP_PASSWORD");
        t.ListFTP(ftp, ftp.printWorkingDirectory());
        t.ftpClose(ftp);
    }
}
