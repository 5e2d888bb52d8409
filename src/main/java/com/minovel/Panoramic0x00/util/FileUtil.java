/*
 * Static helpers that create, delete, rename, copy, write, read and list files and folders. They
 * work under the external storage root held in SDPATH, under the app's internal files directory,
 * or at paths the caller gives. Root-relative helpers build paths by plain string concatenation
 * onto SDPATH, so bare names are expected. Every folder deletion ends in the recursive
 * deleteFolder(File). createFolder(Context, ...) calls isExitSD first to choose external or
 * internal storage. Failures are mostly logged or printed, not thrown; only the methods that
 * declare IOException let it propagate.
 */
package com.minovel.Panoramic0x00.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    //获取SD卡的绝对路径
    private static String SDPATH = Environment.getExternalStorageDirectory()
            .getPath() + "/";
    /**
     * 判断SD卡是否插入
     */
    public static boolean isExitSD() {
        //判断SD卡是否插入
        String SDPATH = Environment.getExternalStorageState();//先去获取sd卡的状态
        // The local SDPATH shadows the field and holds a storage state, not a path; only
        // MEDIA_MOUNTED counts as inserted, so read-only media returns false.
        if (SDPATH != null && SDPATH.equals(Environment.MEDIA_MOUNTED)) {//已经插入
            return true;
        }
        return false;
    }
    /**
     * 在手机的SD卡根目录下创建一个文件夹
     */
    public static File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdir's result is ignored, and it does not create missing parents, so the returned File
        // exists only if the folder was made or was already there.
        dir.mkdir();
        return dir;
    }

    public static File createRootDirectory(String dirName) {
        // Works like createSDDir, but the external root is looked up again on each call instead of
        // taken from SDPATH.
        String externalRoot = Environment.getExternalStorageDirectory().toString() + "/";
        File dir = new File(externalRoot + dirName);
        dir.mkdir();
        return dir;
    }
    /**
     * 传入路径创建相应的文件夹
     */
    public static File createFolder(String path) {
        File file = new File(path);
        // An existing path is returned as is, even when it is a regular file rather than a folder.
        if(file.exists()){
            return file;
        }
        file.mkdir();
        return file;
    }
    /**
     * 在SD卡或手机内存中创建文件夹
     */
    public static File createFolder(Context context, String dirName) {
        File dir = null;
        if (isExitSD()) {//表示SD卡插入
            dir = createSDDir(dirName);//在sd卡根目录下创建这个文件夹
        } else {//手机内存：在应用的内部存储目录下创建这个文件夹
            // packageName holds the internal files directory path plus a slash, so dirName ends up
            // under the app's private storage.
            String packageName = context.getFilesDir().getPath() + "/";
            dir = new File(packageName + dirName);
            dir.mkdir();
        }
        Log.e("result", "文件夹的目录:" + dir.getPath());
        return dir;
    }
    public static File createOneFolder(File file,String dir){
        // Unlike createFolder(File, String), an existing child is returned as is instead of
        // getting a numbered sibling.
        File file1 = new File(file, dir);
        if(file1.exists()){
            return file1;
        }
        file1.mkdir();
        return file1;
    }
    /**
     * 文件的创建
     */
    //在手机内部创建一个文件
    public static File createInternalFile(Context context, String fileName) throws IOException {
        String packageName = context.getFilesDir().getPath() + "/";
        File file = new File(packageName + fileName);
        // createNewFile returns false without error when the file already exists, so an existing
        // file is returned untouched; a missing parent folder makes it throw.
        file.createNewFile();//在这个路径下面创建一个文件，名字:fileName
        return file;
    }
    //在sd卡中创建一个文件;
    public static File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }
    /**
     * 文件的删除
     */
    //删除SD卡根目录下的一个文件：参数是SD卡下面文件的名字：test.txt
    public static boolean deleteFile(String fileName) {
        File file = new File(SDPATH + fileName);
        // Missing paths and folders give false; delete's own result is not checked, so true means
        // only that a regular file was found.
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        file.delete();
        return true;
    }
    //删除指定路径下的文件
    public static boolean deleteFilePath(String path) {
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        file.delete();
        return true;
    }

    //删除SD卡下的指定文件夹
    public static boolean deleteDir(String dirName) {//dirName必须是sd卡根目录下的文件夹名字
        File file = new File(SDPATH + dirName);
        // Only existing folders reach the recursive delete, so a file name here gives false.
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        deleteFolder(file);
        return true;
    }
    //删除指定路径下的文件夹
    public static boolean deleteFolder(String path){
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        deleteFolder(file);
        return true;
    }
    //删除指定地址的文件夹
    public static void deleteFolder(File file){
        // Depth first: file children are deleted, every other child is recursed into, and the
        // folder goes last, because File.delete fails on a non-empty directory. listFiles gives
        // null for a plain file, so a file passed here is simply deleted.
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {//没有子目录,将文件本身删除;
            file.delete();
        } else {//目录下有子目录或文件, 遍历删除;
            for (File aFile : files) {
                if (aFile.exists() && aFile.isFile()) {//是文件则删除
                    aFile.delete();
                } else {//目录则进行嵌套
                    deleteFolder(aFile);
                }
            }
            file.delete();
        }
    }


    /**
     * 文件的创建和检修
     * 在指定目录下创建给定文件名的文件
     * */
    public boolean createFile(String path,String fileName) throws IOException{
        // A free fileName is created directly. Otherwise createSameNameFile picks fileName(1),
        // fileName(2) and so on; with a.txt and a.txt(1) present, a.txt(2) is created, the suffix
        // going after the extension.
        File file = new File(path,fileName);
        if(!file.exists()) {
            file.createNewFile();
            return true;
        }
        int i = 1;
        while(true){
            if(!new File(path,fileName+"("+i+")").exists()) break;
            i++;
        }
        return this.createSameNameFile(path, fileName);
    }

    /**
     * 为重名文件命名
     * @throws IOException
     * */
    public boolean createSameNameFile(String path,String fileName) throws IOException{
        // The counter starts at 1, so the unnumbered name is never tried here; true is returned
        // once the first free numbered name has been created.
        int i = 1;
        while(true){
            File finalFile = new File(path,fileName+"("+i+")");
            if(!finalFile.exists()){
                finalFile.createNewFile();
                break;
            }
            i++;
        }
        return (true);
    }

    /**
     * 在指定位置，创建指定文件夹
     * 名字相同的同级文件夹加(x)来进行区分
     * */
    public  static boolean createFolder(String path,String dir){
        // This is the folder form of createFile: the plain name is used if free, else the first
        // free dir(i); both branches return true whatever mkdir reports.
        File file = new File(path,dir);
        if(!file.exists()){
            file.mkdir();
            return true;
        }
        int i = 1;
        while(true){
            File finalFile =new File(path,dir+"("+i+")");
            if(!finalFile.exists()){
                finalFile.mkdir();
                break;
            }
            i++;
        }
        return true;
    }
    public  static File createFolder(File file,String dir){
        // Same numbering as above, but the folder actually chosen is returned, so callers learn
        // the suffix; the loop ends only by returning.
        File file1 = new File(file, dir);
        if(!file1.exists()){
            file1.mkdir();
            return file1;
        }
        int i = 1;
        while(true){
            File finalFile =new File(file, dir+"("+i+")");
            if(!finalFile.exists()){
                finalFile.mkdir();
                return finalFile;
            }
            i++;
        }
    }
    /**
     * 文件的重命名
     */
    //修改SD卡下文件的名字，newName:新文件的名字
    public boolean renameSDFile(String oldName, String newName) {
        // Both names are relative to SDPATH; renameTo's result is returned directly, and the move
        // can fail across file systems.
        File oldFile = new File(SDPATH + oldName);
        File newFile = new File(SDPATH + newName);
        return oldFile.renameTo(newFile);
    }
    //修改文件名
    public static boolean renameFile(String fileName, String newFileName) {
        File oldFile = new File(fileName);
        File newFile = new File(newFileName);
        return    oldFile.renameTo(newFile);
    }
    /**
       * 复制单个文件
       * @param oldFile 原文件 如：c:/fqf.txt
       * @param targetFile 复制后文件 如：f:/fqf.txt
       * @return boolean
       */
    public static boolean copyFileTo(File oldFile, File targetFile) throws IOException {
        // Directories are rejected up front. A missing source raises FileNotFoundException; a
        // missing target is created and an existing one is truncated.
        if (oldFile.isDirectory() || targetFile.isDirectory()) {
            return false;
        }
        int byteread; // 读取的字节数
        try (FileInputStream in = new FileInputStream(oldFile);
             FileOutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream and never 0 for a non-empty buffer, so testing > 0
            // ends the loop the same way.
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            out.flush();
        }
        return true;
    }
    /**
       * 复制整个文件夹内容
       * @param oldPath String 原文件路径 如：c:/fqf
       * @param newPath String 复制后路径 如：f:/fqf
       * @return boolean
       */
    public  static boolean copyFolder(String oldPath, String newPath) {
        try {
            // mkdirs also creates missing parents of newPath. An empty source returns false, and
            // any exception, including a missing source whose list() is null, is caught and turned
            // into false.
            new File(newPath).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File a=new File(oldPath);
            String[] file=a.list();
            File temp=null;
                if(file.length>0){//当文件下不为空时执行
                    for (String name : file) {
                        // The separator check avoids a doubled slash when joining the child name;
                        // the output path and the recursive call always join with "/".
                        if(oldPath.endsWith(File.separator)){
                            temp=new File(oldPath+name);
                        }else{
                            temp=new File(oldPath+File.separator+name);
                        }
                        if(temp.isFile()){
                            try (FileInputStream input = new FileInputStream(temp);
                                 FileOutputStream output = new FileOutputStream(newPath + "/" +
                                         (temp.getName()).toString())) {
                                byte[] b = new byte[1024 * 5];
                                int len;
                                while ( (len = input.read(b)) != -1) {
                                    output.write(b, 0, len);
                                }
                                output.flush();
                            }
                        }
                        if(temp.isDirectory()){//如果是子文件夹
                            // The recursive result is ignored, so an empty subfolder, which is
                            // created and then returns false, does not fail the parent copy.
                            copyFolder(oldPath+"/"+name,newPath+"/"+name);
                        }
                    }
                }else{
                    return false;
                }
            return true;
        }
        catch (Exception e) {
            Log.i("FileUtil", "copyFolder: 复制整个文件夹内容操作出错");
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        }
        return false;

    }
    //向path里面的文件里面写入字符串
    public static void saveFilePath(File file, String fileName, String str, boolean append) {
        // With append true the text is added to the end, with false the file is replaced. The text
        // is encoded in the platform default charset (UTF-8 on Android).
        File mFile = new File(file, fileName);
        Log.e("result", "创建的文件的路径:" + mFile.getPath());
        try (FileOutputStream out = new FileOutputStream(mFile, append)) {
            out.write(str.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //读取path里面的文件里面的字符串,传递进去的是整个文件夹+文件的名字
    public static String readFilePath(String filePath,String fileName) {
        try {
            // Returns null for a missing file or an I/O error, otherwise the whole file decoded in
            // the default charset. Chunks of 1024 bytes collect in a ByteArrayOutputStream so
            // decoding happens once; closing it before toByteArray is harmless because close has
            // no effect on that stream.
            File mFile=new File(filePath,fileName);
            if (!mFile.exists()) return null ;
            FileInputStream inStream = new FileInputStream(mFile);
            BufferedInputStream buffer = new BufferedInputStream(inStream);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] tempBytes = new byte[1024];
            int bytesRead = buffer.read(tempBytes);
            while (bytesRead!=-1) {
                outStream.write(tempBytes, 0, bytesRead);
                bytesRead = buffer.read(tempBytes);
            }
            buffer.close();
            outStream.close();
            String path = new String(outStream.toByteArray());
            Log.e("result", "读出来的内容:" + path);
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 关于内部文件的读写：（存放在/data/data/你的应用包名/files/）
     */
    //保存内容到内部文件
    public static void saveFile(Context context, String fileName, String content) {
        FileOutputStream out;
        try {
            // MODE_PRIVATE replaces any file of the same name in the app's internal files
            // directory instead of appending.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes());
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //读取内部文件的内容
    public static String readFile(Context context, String fileName) {
        // Unlike readFilePath, a missing file or a read error gives the fixed fallback text
        // instead of null, which callers cannot tell apart from a file holding that text.
        try (FileInputStream in = context.openFileInput(fileName)) {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.close();
            String content = new String(output.toByteArray());
            Log.e("result", "读出来的内容:" + content);
            return content;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "暂无内容";
    }
    //获取文件夹及其所有子文件夹下的文件地址
    public static List<String> getListFiles(File file){
        // Collects regular-file paths depth first, in listFiles order. An empty or unreadable top
        // folder gives null, not an empty list, and null results from nested calls are skipped.
        // Example: root/a.txt and root/sub/b.jpg give both paths, while a tree of only empty
        // subfolders gives an empty list.
        List<String> s =new ArrayList<>();
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {//空文件夹或无法列出返回null
            return null;
        } else {//目录下有子目录或文件, 遍历添加;
            for (File aFile : files) {
                if (aFile.isFile()) {//是文件则添加
                    s.add(aFile.getPath());
                } else {//目录则进行嵌套
                    List<String> subFiles = getListFiles(aFile);
                    if (subFiles != null) {
                        s.addAll(subFiles);
                    }
                }
            }
        }
        return s;
    }
}
