/*
 * Extracts every entry of a zip archive into a target directory, creating it and any missing
 * parent folders. It can delete the archive once all entries are written. Each entry's path is
 * resolved canonically; if it lands outside the target, an IOException is thrown and the whole
 * extraction stops.
 */
package com.xd.yq.wx.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static void unzip(File zipFile, String descDir, boolean deleteAfter) throws IOException {    
        File pathFile = new File(descDir);    
        if(!pathFile.exists()){    
            pathFile.mkdirs();    
        }    
        String basePath = pathFile.getCanonicalPath();
        // The trailing separator makes the prefix check exact: with target /out, a file that
        // resolves to /out2/x must not pass as inside it.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
            
        // Names not marked as UTF-8 are read as GB2312.
        ZipFile zip = new ZipFile(zipFile, Charset.forName("GB2312"));  
        for(Enumeration entries = zip.entries(); entries.hasMoreElements();){    
            ZipEntry entry = (ZipEntry)entries.nextElement();    
            String zipEntryName = entry.getName();    
            InputStream in = zip.getInputStream(entry);    
                
            // 解压后的文件路径    
            String outPath = descDir+File.separator+zipEntryName;
            //判断路径是否存在,不存在则创建文件路径    
            File file = new File(outPath);    
            if (!file.getCanonicalPath().startsWith(basePath)) {
                in.close();
                zip.close();
                throw new IOException("Zip entry is outside of the target directory: " + zipEntryName);
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                in.close();
                continue;
            }
            if(!file.exists()) { 
                File parent = file.getParentFile();
                if(!parent.exists()) {    
                    parent.mkdirs();    
                }  
                file.createNewFile();  
            }    
            // An existing file is overwritten, because FileOutputStream truncates it.
            OutputStream out = new FileOutputStream(file);    
            byte[] buf1 = new byte[1024 * 1024];
            int len;    
            while((len=in.read(buf1))>0){    
                out.write(buf1,0,len);    
            }    
            in.close();    
            out.close();  
        }    
        zip.close();
        // The archive is deleted only after the loop finishes; an exception leaves it in place.
        if (deleteAfter) {
            zipFile.delete();
        }
    } 
}
